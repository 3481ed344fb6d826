/*
 * Declares a ZBDevInfo subtype with no fields of its own and no op tag.
 */
package com.jl.smarthome.sdk.model.dev;

import com.jl.smarthome.sdk.model.dev.abs.ZBDevInfo;

public class IASZone extends ZBDevInfo {

	private static final long serialVersionUID = 689311154910502854L;

}
