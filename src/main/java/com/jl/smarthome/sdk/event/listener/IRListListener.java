/*
 * Callback tagged with the "get_irlist" op, delivering a seq string and an array of IR ids.
 */
package com.jl.smarthome.sdk.event.listener;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;

@OpHandler(ops = { "get_irlist" })
public abstract interface IRListListener extends IListener {
	public abstract void onIRListBack(String seq, int[] irIds);
}
