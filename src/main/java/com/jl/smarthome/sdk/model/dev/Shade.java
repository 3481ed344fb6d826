/*
 * Declares a LevelControlDev subtype that adds no fields of its own and is tagged with op key
 * model_0X0200.
 */
package com.jl.smarthome.sdk.model.dev;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.model.dev.abs.LevelControlDev;

@OpHandler(ops = "model_0X0200")
public class Shade extends LevelControlDev {

	private static final long serialVersionUID = -7261144457345412825L;

}
