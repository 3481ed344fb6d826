/*
 * Static update settings, plus the installed version read from the package manager.
 */
package com.brirotra.smarthome.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.brirotra.smarthome.MyApp;

/**
 * 本程序的版本, 及升级文件所在的服务器(云端的update目录)
 */
public class Config {
	/** 服务器上的安装包名, 由version.json的appName给出 */
	public static String UPDATE_APKNAME = "";
	/** 下载后保存的文件名 */
	public static String UPDATE_SAVENAME = "";

	public static String getUpdateSvr() {
		return "http://" + MyApp.CLOUD_IP + ":8888/jlcloud/update/";
	}

	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns -1 when the package cannot be found, which is below any real version code.
			return -1;
		}
	}

	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty name when the package cannot be found.
			return "";
		}
	}
}
