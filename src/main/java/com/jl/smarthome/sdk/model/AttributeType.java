/*
 * Maps each attribute kind to a fixed lowercase string that getValue returns, so Level gives
 * "level" and ARGB gives "argb".
 */
package com.jl.smarthome.sdk.model;

public enum AttributeType {
	OnOff ("on_off"),
	Alarm ("alarm"),
	Level ("level"),
	ARGB ("argb"),
	Status ("status"),
	Current ("current"),
	Power ("power"),
	Energy ("energy"),
	Voltage ("voltage"),
	Occupy ("occupy");
	
	private String value;
	private AttributeType(String value){this.value = value;}
	public String getValue(){return this.value;}
}
