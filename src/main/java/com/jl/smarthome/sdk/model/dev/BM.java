/*
 * Declares a ZBDevInfo subtype that adds no fields of its own and is tagged with op key
 * model_0X10002.
 */
package com.jl.smarthome.sdk.model.dev;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.model.dev.abs.ZBDevInfo;

@OpHandler(ops = "model_0X10002")
public class BM extends ZBDevInfo {
	private static final long serialVersionUID = 9045403472366515840L;
}
