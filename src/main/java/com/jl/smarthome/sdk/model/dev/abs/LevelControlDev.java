/*
 * ZBDevInfo subtype with a single private on_off string and no accessors for it.
 */
package com.jl.smarthome.sdk.model.dev.abs;

public class LevelControlDev extends ZBDevInfo {

	private static final long serialVersionUID = -1676259242011679306L;
	private String on_off;
}
