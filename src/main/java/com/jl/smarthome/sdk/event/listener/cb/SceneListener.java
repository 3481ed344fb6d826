/*
 * Callback for the "callback_3" op, matching the SceneExe model's tag, and receives a seq string
 * and a SceneExe.
 */
package com.jl.smarthome.sdk.event.listener.cb;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.SceneExe;

@OpHandler(ops = { "callback_3" })
public abstract interface SceneListener extends IListener {
	public abstract void onSceneExe(String seq, SceneExe sceneExe);
}
