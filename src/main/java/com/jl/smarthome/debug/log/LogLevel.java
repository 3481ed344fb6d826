/*
 * Log priorities with numeric codes running from 0 for Verbose to 6 for UnKnow; fromValue maps a
 * code back to its level.
 */
package com.jl.smarthome.debug.log;

public enum LogLevel {
	Verbose(0), Debug(1), Info(2), Warn(3), Error(4), Assert(5), UnKnow(6);
	private final int value;

	private LogLevel(int value) {
		this.value = value;
	}

	public static LogLevel fromValue(int value) {
		// Any code outside 0 to 5, including 6 itself, keeps this default; for example,
		// fromValue(7) and fromValue(-1) both give UnKnow.
		LogLevel level = LogLevel.UnKnow;
		switch (value) {
		case 0:
			level = LogLevel.Verbose;
			break;
		case 1:
			level = LogLevel.Debug;
			break;
		case 2:
			level = LogLevel.Info;
			break;
		case 3:
			level = LogLevel.Warn;
			break;
		case 4:
			level = LogLevel.Error;
			break;
		case 5:
			level = LogLevel.Assert;
			break;
		}
		return level;
	}

	public int getValue() {
		return value;
	}
}
