/*
 * Extends ZBDevInfo with an on_off string, passed through unchecked by getOnOff and setOnOff; the
 * sensor subtypes add their own flags.
 */
package com.jl.smarthome.sdk.model.dev.abs;

public class SensorDev extends ZBDevInfo {

	private static final long serialVersionUID = -8263370695555308078L;
	private String on_off;

	public String getOnOff() {
		return on_off;
	}

	public void setOnOff(String on_off) {
		this.on_off = on_off;
	}
}
