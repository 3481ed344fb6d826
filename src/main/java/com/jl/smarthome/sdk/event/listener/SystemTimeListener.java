/*
 * Callback for the "get_time" op, whose annotation names String, the type of the time parameter.
 */
package com.jl.smarthome.sdk.event.listener;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;

@OpHandler(ops = { "get_time" }, handler = String.class)
public abstract interface SystemTimeListener extends IListener {
	public abstract void onSystemTimeBack(String seq, String time);
}
