/*
 * Declares an OnOffDev subtype that adds no fields of its own and is tagged with op key
 * model_0X0407.
 */
package com.jl.smarthome.sdk.model.dev;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.model.dev.abs.OnOffDev;

@OpHandler(ops = "model_0X0407")
public class WarnDevice extends OnOffDev {

	private static final long serialVersionUID = 689311154910502854L;

}
