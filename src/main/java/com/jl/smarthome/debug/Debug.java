/*
 * Static logging front end. The tag constants name the subsystem a message comes from, and each of
 * d, e, i, v and w hands its tag and message to the error method of the Log obtained from
 * LogFactory when the class loads. A separate static flag is stored by setEnable and read back by
 * isEnable.
 */
package com.jl.smarthome.debug;

import com.jl.smarthome.debug.log.Log;
import com.jl.smarthome.debug.log.LogFactory;

public class Debug {
	public final static String TAG_LEVEL_API = "api";
	public final static String TAG_LEVEL_CACHE = "cache";
	public final static String TAG_LEVEL_CHANNEL = "channel";
	public final static String TAG_LEVEL_FRAMEWORK = "framework";
	public final static String TAG_LEVEL_PROTOCOL = "protocol";
	public final static String TAG_LEVEL_UI = "ui";
	public final static String TAG_LEVEL_EVENT = "event";

	private static Log log;
	private static boolean enable;
	static {
		// This runs once, at class load, so a later reassignment of the public LogFactory.log
		// field is not seen here.
		log = LogFactory.getLog();
	}

	public static void d(String tagLevel, String message) {
		log.error(tagLevel, message);
	}

	public static void e(String tagLevel, String message) {
		log.error(tagLevel, message);
	}

	public static void i(String tagLevel, String message) {
		log.error(tagLevel, message);
	}

	public static boolean isEnable() {
		return enable;
	}

	public static void setEnable(boolean enable) {
		Debug.enable = enable;
	}

	public static void v(String tagLevel, String message) {
		log.error(tagLevel, message);
	}

	public static void w(String tagLevel, String message) {
		log.error(tagLevel, message);
	}
}
