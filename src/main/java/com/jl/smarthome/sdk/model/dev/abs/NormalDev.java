/*
 * ZBDevInfo subtype that adds no fields of its own.
 */
package com.jl.smarthome.sdk.model.dev.abs;

public class NormalDev extends ZBDevInfo {
	private static final long serialVersionUID = -8579870388309444554L;

}
