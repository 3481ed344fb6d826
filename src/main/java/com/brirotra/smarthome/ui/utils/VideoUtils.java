/*
 * Stores per-camera viewing preferences in the application's "camera" preference group through
 * SPUtils. Each value is keyed by a fixed prefix plus the camera or device id, so each camera
 * keeps its own sound, speed-priority and channel settings.
 */
package com.brirotra.smarthome.ui.utils;

import com.brirotra.smarthome.MyApp;

public  class VideoUtils {
	
	public static void enableSound(String ipc_Id,boolean enable){
		// The key is "enableSound_" plus the id; a null id gives the suffix "null", so every null
		// id shares one slot.
		SPUtils.setApplicationBooleanValue(MyApp.context, "camera", "enableSound_"+ipc_Id, enable);
	};
	public static boolean isEnableSound(String ipc_Id){
		return SPUtils.getApplicationBooleanValue(MyApp.context, "camera", "enableSound_"+ipc_Id, false);
	};
	
	/**
	 * 速度和质量 选择 优先
	 */
	public static void enableSpeedPrior(String ipc_Id,boolean enable) {
		SPUtils.setApplicationBooleanValue(MyApp.context, "camera", "isSpeedPrior_"+ipc_Id, enable);
	}
	
	public static boolean isEnableSpeedPrior(String ipc_Id) {
		return SPUtils.getApplicationBooleanValue(MyApp.context, "camera", "isSpeedPrior_"+ipc_Id, false);
	}
	
	/**
	 * 
	 * @param enable 是否启用远程对讲
	 */
	public static void enableAllSound(boolean enable){
	};
	
	/**
	 * 判断是否启用远程对讲模式
	 */
	public static boolean isEnableAllSound(){
		// Reads one key with no id suffix, so every camera gets the same answer; it defaults to
		// false.
		return SPUtils.getApplicationBooleanValue(MyApp.context, "camera", "enableSound", false);
	};
	
	public static void setIpCameraChannel(String deviceId,String Channel){
		SPUtils.setApplicationStringValue(MyApp.context, "camera", "channel_"+deviceId, Channel);
	}
	public static String getIpCameraChannel(String deviceId){
		// Falls back to "channel1" when no channel has been stored for this device.
		return SPUtils.getApplicationStringValue(MyApp.context, "camera", "channel_"+deviceId, "channel1");
	}
}
