/*
 * Extends SensorDev with two plain boolean flags, alarm and enable, each with its own getter and
 * setter, and is tagged with op key model_0X0302.
 */
package com.jl.smarthome.sdk.model.dev;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.model.dev.abs.SensorDev;

@OpHandler(ops = "model_0X0302")
public class PersonIR extends SensorDev {
	private static final long serialVersionUID = 6830282651948328106L;
	/**
	 * Both flags start false until a setter is called.
	 */
	private boolean alarm;
	private boolean enable;

	public boolean isAlarm() {
		return alarm;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setAlarm(boolean alarm) {
		this.alarm = alarm;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

}
