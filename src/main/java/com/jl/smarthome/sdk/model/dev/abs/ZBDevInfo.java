/*
 * Extends DevInfo with the identity fields shared by every ZBDevInfo subtype: nwk_addr, ieee, ep,
 * model_id, rssi and an int dev_mode. Each field has a plain getter and setter that store values
 * as given, with no parsing. All of these are strings except dev_mode.
 */
package com.jl.smarthome.sdk.model.dev.abs;

public class ZBDevInfo extends DevInfo {
	/**
	 * Java serialization compares this value when reading objects, so changing it makes earlier
	 * serialized forms fail to load.
	 */
	private static final long serialVersionUID = 4209839167530779750L;
	/**
	 * These fields are protected, so subclasses can read them directly without going through the
	 * getters.
	 */
	protected String nwk_addr;
	protected String ieee;
	protected int dev_mode;
	protected String ep;
	protected String model_id;
	protected String rssi;
	public int getDev_mode() {
		return dev_mode;
	}
	public String getEp() {
		return ep;
	}
	public String getIeee() {
		return ieee;
	}
	public String getModel_id() {
		return model_id;
	}
	public String getNwk_addr() {
		return nwk_addr;
	}
	public String getRssi() {
		return rssi;
	}
	public void setDev_mode(int dev_mode) {
		this.dev_mode = dev_mode;
	}
	public void setEp(String ep) {
		this.ep = ep;
	}
	public void setIeee(String ieee) {
		this.ieee = ieee;
	}
	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}
	public void setNwk_addr(String nwk_addr) {
		this.nwk_addr = nwk_addr;
	}
	public void setRssi(String rssi) {
		this.rssi = rssi;
	}


}
