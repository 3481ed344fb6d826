/*
 * Callback interface tagged with the "get_bindlist" op; onBindListBack receives a seq string and a
 * list of BindData entries.
 */
package com.jl.smarthome.sdk.event.listener;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.BindData;

import java.util.ArrayList;

@OpHandler(ops = { "get_bindlist" })
public abstract interface BindListListener extends IListener {
	public abstract void onBindListBack(String seq,
			ArrayList<BindData> bindList);
}
