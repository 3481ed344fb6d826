package com.jl.smarthome.sdk.model;

/**
 * Move direction of a level control; toString gives the value sent as "direction".
 */
public enum Direction {
	UP ("up"),
	DOWN ("down");

	private String value;
	private Direction(String value){this.value = value;}
	@Override
	public String toString(){return this.value;}
}
