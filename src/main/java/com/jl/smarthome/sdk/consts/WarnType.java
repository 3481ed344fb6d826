/*
 * Integer warning codes grouped by hundreds, with the first group running from 101 to 103.
 */
package com.jl.smarthome.sdk.consts;

public class WarnType {
	
	public static final int WT_OCCUPY = 101;
	public static final int WT_DOORSENSOR = 102;
	public static final int WT_DOORLOCK = 103;
	
	public static final int WT_WATER = 201;
	
	public static final int WT_CO = 401;
	
	public static final int WT_IR = 601;

}
