/*
 * Declares a ZBDevInfo subtype that adds no fields of its own and is tagged with op key
 * model_0X10000.
 */
package com.jl.smarthome.sdk.model.dev;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.model.dev.abs.ZBDevInfo;

@OpHandler(ops = "model_0X10000")
public class AC extends ZBDevInfo {
	private static final long serialVersionUID = -6300937813246981970L;
}
