package com.jl.smarthome.debug.log;

import java.text.SimpleDateFormat;

public interface Log {
	/**
	 * One formatter shared by every implementation; SimpleDateFormat is not thread-safe, so each
	 * use locks it. "HH" is the 24-hour clock.
	 */
	public final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss -> ");

	public void debug(String tagLevel, String message);

	public void error(String tagLevel, String message);

	public void info(String tagLevel, String message);

	public void log(LogLevel level, String tagLevel, String message);

	public void verbose(String tagLevel, String message);

	public void warn(String tagLevel, String message);

	public void wtf(String tagLevel, String message);
}
