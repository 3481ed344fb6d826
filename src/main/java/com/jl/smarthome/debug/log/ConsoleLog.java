/*
 * Writes messages to Android logcat. Each named method fixes a LogLevel and calls log, which
 * returns at once when LogFactory.debug is false. Otherwise log prefixes the current time and
 * calls the android.util.Log method that matches the level.
 */
package com.jl.smarthome.debug.log;

import java.util.Date;

public class ConsoleLog implements Log {
	public void debug(String tagLevel, String message) {
		log(LogLevel.Debug, tagLevel, message);
	}

	public void error(String tagLevel, String message) {
		log(LogLevel.Error, tagLevel, message);
	}

	public void info(String tagLevel, String message) {
		log(LogLevel.Info, tagLevel, message);
	}

	public void log(LogLevel level, String tagLevel, String message) {
		if(!LogFactory.debug){
			return;
		}
		Date date = new Date();
		// The formatter is shared by every Log implementation, so it is locked while formatting.
		synchronized (sdf) {
			message = sdf.format(date) + message;
		}
		// Levels map one to one, with Assert going to wtf; UnKnow matches no branch, so nothing is
		// printed for it.
		if (level == LogLevel.Verbose) {
			android.util.Log.v(tagLevel, message);
		}
		if (level == LogLevel.Debug) {
			android.util.Log.d(tagLevel, message);
		}
		if (level == LogLevel.Info) {
			android.util.Log.i(tagLevel, message);
		}
		if (level == LogLevel.Warn) {
			android.util.Log.w(tagLevel, message);
		}
		if (level == LogLevel.Error) {
			android.util.Log.e(tagLevel, message);
		}
		if (level == LogLevel.Assert) {
			android.util.Log.wtf(tagLevel, message);
		}
	}

	public void verbose(String tagLevel, String message) {
		log(LogLevel.Verbose, tagLevel, message);
	}

	public void warn(String tagLevel, String message) {
		log(LogLevel.Warn, tagLevel, message);
	}

	public void wtf(String tagLevel, String message) {
		log(LogLevel.Assert, tagLevel, message);
	}

}
