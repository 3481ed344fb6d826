/*
 * Maps an alarm type code from the SDK's WarnType constants to a Chinese title and description for
 * display. Both methods test the same six types, each in its own order.
 */
package com.brirotra.smarthome.ui.utils;

import com.jl.smarthome.sdk.consts.WarnType;

public class WarnMsgUtils {

	public static String getWarnMsgTitle(int warn_type) {
		// Any code outside the six checked types keeps this generic unknown-alarm title.
		String rest = "未知告警";
		if (warn_type == WarnType.WT_OCCUPY) {
			rest = "红外告警";
		} else if (warn_type == WarnType.WT_DOORSENSOR) {
			rest = "门磁告警";
		} else if (warn_type == WarnType.WT_DOORLOCK) {
			rest = "门锁告警";
		} else if (warn_type == WarnType.WT_WATER) {
			rest = "水浸告警";
		} else if (warn_type == WarnType.WT_CO) {
			rest = "煤气告警";
		} else if (warn_type == WarnType.WT_IR) {
			rest = "红外栅栏告警";
		}
		return rest;
	}

	public static String getWarnMsgDesc(int warn_type, String ext) {
		// Unknown types give an empty description instead of a fallback text.
		String rest = "";
		if (warn_type == WarnType.WT_OCCUPY) {
			rest = "检测到有人入侵.";
		} else if (warn_type == WarnType.WT_DOORSENSOR) {
			rest = "门磁被打开了.";
		} else if (warn_type == WarnType.WT_DOORLOCK) {
			// ext is placed into the text as the number of the user who opened the lock; a null
			// ext shows as the text null.
			rest = "门锁被编号为:"+ext+"的用户打开了.";
		} else if (warn_type == WarnType.WT_CO) {
			rest = "煤气泄漏了.";
		} else if (warn_type == WarnType.WT_WATER) {
			rest = "请检查水龙头是否关闭.";
		} else if (warn_type == WarnType.WT_IR) {
			// WT_IR reuses the same intrusion text as WT_OCCUPY.
			rest = "检测到有人入侵.";
		}
		return rest;
	}
}
