/*
 * Declares a ZBDevInfo subtype that adds no fields of its own and is tagged with op key
 * model_0X0008.
 */
package com.jl.smarthome.sdk.model.dev;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.model.dev.abs.ZBDevInfo;

@OpHandler(ops = "model_0X0008")
public class IRRepeater extends ZBDevInfo {
	private static final long serialVersionUID = -2681487450547618171L;
}
