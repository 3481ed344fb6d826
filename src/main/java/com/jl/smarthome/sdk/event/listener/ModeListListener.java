/*
 * Callback interface tagged with the "get_modelist" op; onModeListBack receives a seq string and a
 * list of Mode objects.
 */
package com.jl.smarthome.sdk.event.listener;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.Mode;

import java.util.ArrayList;

@OpHandler(ops = { "get_modelist" })
public abstract interface ModeListListener extends IListener {
	public abstract void onModeListBack(String seq,
			ArrayList<Mode> modes);
}
