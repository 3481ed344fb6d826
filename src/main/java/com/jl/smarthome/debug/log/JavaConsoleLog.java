/*
 * A plain Java Log that prints to System.out. Every level method funnels into log, which prefixes
 * the time while holding the shared formatter's lock and prints the line.
 */
package com.jl.smarthome.debug.log;

import java.util.Date;

public class JavaConsoleLog implements Log {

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
		Date date = new Date();
		synchronized (sdf) {
			message = sdf.format(date) + message;
		}
		// Neither the level nor the tag appears in the printed line; only the time and the message
		// do.
		System.out.println(message);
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
