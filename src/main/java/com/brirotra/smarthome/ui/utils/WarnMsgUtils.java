package com.brirotra.smarthome.ui.utils;

public class WarnMsgUtils {

	public static String getWarnMsgTitle(int warn_type) {
		String rest = "未知告警";
		if (warn_type == 101) {
			rest = "红外告警";
		} else if (warn_type == 102) {
			rest = "门磁告警";
		} else if (warn_type == 103) {
			rest = "门锁告警";
		} else if (warn_type == 201) {
			rest = "水浸告警";
		} else if (warn_type == 401) {
			rest = "煤气告警";
		} else if (warn_type == 601) {
			rest = "红外栅栏告警";
		}
		return rest;
	}

	public static String getWarnMsgDesc(int warn_type, String ext) {
		String rest = "";
		if (warn_type == 101) {
			rest = "检测到有人入侵.";
		} else if (warn_type == 102) {
			rest = "门磁被打开了.";
		} else if (warn_type == 103) {
			rest = "门锁被编号为:"+ext+"的用户打开了.";
		} else if (warn_type == 401) {
			rest = "煤气泄漏了.";
		} else if (warn_type == 201) {
			rest = "请检查水龙头是否关闭.";
		} else if (warn_type == 601) {
			rest = "检测到有人入侵.";
		}
		return rest;
	}
}
