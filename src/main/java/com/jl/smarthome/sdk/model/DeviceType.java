/*
 * Maps each device kind to a fixed int code read through getValue; for example, DimmableLight
 * gives 257 and Shade gives 2.
 */
package com.jl.smarthome.sdk.model;

public enum DeviceType {
	ZBCoordinator (7),
	MainsOnOff (256),
	SubOnOff (259),
	Shade (2),
	Scene (4),
	DimmableLight (257),
	SmartOutlet (4352),
	DoorLock (10),
	ColorLight (258),
	PersonIR (4355),
	IRRepeater (8),
	IRControl (6);
	
	private int value;
	private DeviceType(int value){this.value = value;}
	public int getValue(){return this.value;}
}
