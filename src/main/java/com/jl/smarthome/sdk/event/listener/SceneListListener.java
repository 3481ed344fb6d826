/*
 * Callback for the "get_scenelist" op; its annotation also names int[] as the handler type,
 * matching the scene parameter.
 */
package com.jl.smarthome.sdk.event.listener;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;

@OpHandler(ops = { "get_scenelist" }, handler = int[].class)
public abstract interface SceneListListener extends IListener {
	public abstract void onSceneListBack(String seq,
			int[] scene);
}
