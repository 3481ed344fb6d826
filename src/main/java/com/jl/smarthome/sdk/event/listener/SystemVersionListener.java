/*
 * Callback for the "get_version" op, whose annotation names String, the type of the version
 * parameter passed with seq.
 */
package com.jl.smarthome.sdk.event.listener;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;

@OpHandler(ops = { "get_version" }, handler = String.class)
public abstract interface SystemVersionListener extends IListener {
	public abstract void onSystemVersionBack(String seq,
			String version);
}
