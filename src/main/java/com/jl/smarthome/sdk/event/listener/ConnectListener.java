/*
 * Callback tagged with the "fw_connect" op, delivering a seq string and an int channel type.
 */
package com.jl.smarthome.sdk.event.listener;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;

@OpHandler(ops = { "fw_connect" })
public abstract interface ConnectListener extends IListener {
	public abstract void onConnectBack(String seq, int channelType);
}
