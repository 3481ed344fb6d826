/*
 * Holds the process-wide Log, which is a ConsoleLog set at class load, and the debug switch that
 * ConsoleLog checks before printing anything.
 */
package com.jl.smarthome.debug.log;

public class LogFactory {

	public static Log log = null;
	public static boolean debug = true;

	static {
		log = new ConsoleLog();
	}

	public static void enableDebug(boolean enable) {
		LogFactory.debug = enable;
	}

	public static Log getLog() {
		return log;
	}

}
