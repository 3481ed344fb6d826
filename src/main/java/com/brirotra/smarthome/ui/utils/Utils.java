/*
 * Reads ANDROID_ID through MyApp.context, so callers need no Context of their own.
 */
package com.brirotra.smarthome.ui.utils;

import android.provider.Settings;

import com.brirotra.smarthome.MyApp;

public class Utils {

	/**
	 * 本机唯一标识(ANDROID_ID), 上传手机位置时作为shcid
	 */
	public static String getPhoneID() {
		return Settings.Secure.getString(MyApp.context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
