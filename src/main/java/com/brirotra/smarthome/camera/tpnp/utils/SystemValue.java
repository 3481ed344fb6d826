/*
 * Static holder that PlayActivity reads in onCreate; values stay until overwritten.
 */
package com.brirotra.smarthome.camera.tpnp.utils;

/**
 * 全屏播放(PlayActivity)的摄像头：打开之前写入
 */
public class SystemValue {
	public static String deviceId;
	public static String deviceName;
	public static String devicePass;
}
