/*
 * Declares a LevelControlDev subtype that adds no fields of its own and is tagged with op key
 * model_0X0101.
 */
package com.jl.smarthome.sdk.model.dev;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.model.dev.abs.LevelControlDev;

@OpHandler(ops = "model_0X0101")
public class DimmableLight extends LevelControlDev {
	private static final long serialVersionUID = -791702275770384756L;
}
