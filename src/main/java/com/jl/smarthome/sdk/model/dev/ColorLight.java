package com.jl.smarthome.sdk.model.dev;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.model.dev.abs.LevelControlDev;

/**
 * Bound to op model_0X0102; a level-control light whose colour is set with set_rgb.
 */
@OpHandler(ops = "model_0X0102")
public class ColorLight extends LevelControlDev {
	/**
	 * Fixed, so serialized instances stay readable as the class changes.
	 */
	private static final long serialVersionUID = 3516427640238862155L;
}
