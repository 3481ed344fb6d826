/*
 * Opens the system share chooser with plain text such as "shcid=<gateway ID>&devid=42" for device
 * 42.
 */
package com.brirotra.smarthome.ui.utils;

import android.content.Context;
import android.content.Intent;

import com.jl.smarthome.sdk.config.Config;

/**
 * 分享设备：把网关ID和设备ID交给系统的分享选择器
 */
public class OneKeyShare {

	public static void showShare(Context context, int devId) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "shcid=" + Config.getConfig().getShcID() + "&devid=" + devId);
		Intent chooser = Intent.createChooser(intent, "分享");
		// This flag is needed when the given context is not an Activity, such as the application.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
