/*
 * Extends ZBDevInfo with a single boolean arm flag and its getter and setter, and is tagged with
 * op key model_0X0007.
 */
package com.jl.smarthome.sdk.model.dev;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.model.dev.abs.ZBDevInfo;

@OpHandler(ops = "model_0X0007")
public class ZBCoordinator extends ZBDevInfo {
	private static final long serialVersionUID = -3000677376834231016L;

	/**
	 * Starts false until setArm is called.
	 */
	private boolean arm;

	public boolean isArm() {
		return arm;
	}

	public void setArm(boolean arm) {
		this.arm = arm;
	}

}
