package com.jl.smarthome.sdk.model.dev;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.model.dev.abs.ZBDevInfo;

/**
 * Bound to op model_0XFFFF; an IP camera reached by its uuid with its own user and password.
 */
@OpHandler(ops = "model_0XFFFF")
public class IPCamera extends ZBDevInfo {
	/**
	 * Fixed, so serialized instances stay readable as the class changes.
	 */
	private static final long serialVersionUID = -2650271954403735219L;
	private String uuid;
	private String username;
	private String password;

	public String getUuid() {
		return uuid;
	}
	public String getUsername() {
		return username;
	}
	public String getPassword() {
		return password;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
