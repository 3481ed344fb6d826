/*
 * Callback tagged with the "fw_channel_status" op, delivering a seq string and an int status.
 */
package com.jl.smarthome.sdk.event.listener;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;

@OpHandler(ops = { "fw_channel_status" })
public abstract interface ChannelStatuslListener extends IListener {
	public abstract void onChannelStatusBack(String seq, int status);
}
