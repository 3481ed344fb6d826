/*
 * Callback for the "callback_0" op, matching the HeartBeat model's tag; it receives a seq string
 * and a HeartBeat.
 */
package com.jl.smarthome.sdk.event.listener.cb;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.HeartBeat;

@OpHandler(ops = { "callback_0" })
public abstract interface HeartBeatListener extends IListener {
	public abstract void onHeartBeatCB(String seq, HeartBeat heartBeat);
}
