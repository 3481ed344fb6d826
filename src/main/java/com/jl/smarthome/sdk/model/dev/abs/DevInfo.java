/*
 * Serializable root of every device info type here; it declares no fields of its own.
 */
package com.jl.smarthome.sdk.model.dev.abs;

import java.io.Serializable;

public class DevInfo implements Serializable {
	private static final long serialVersionUID = -6445296910794658158L;
}
