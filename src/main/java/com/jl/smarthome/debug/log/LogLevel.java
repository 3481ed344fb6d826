package com.jl.smarthome.debug.log;

/**
 * Numeric values mirror ordinal order, 0 to 6.
 */
public enum LogLevel {
	Verbose(0), Debug(1), Info(2), Warn(3), Error(4), Assert(5), UnKnow(6);
	private final int value;

	private LogLevel(int value) {
		this.value = value;
	}

	/**
	 * Maps 0..5 to levels; any other value, including 6, yields UnKnow.
	 */
	public static LogLevel getArmMode(int value) {
		LogLevel mode = LogLevel.UnKnow;
		switch (value) {
		case 0:
			mode = LogLevel.Verbose;
			break;
		case 1:
			mode = LogLevel.Debug;
			break;
		case 2:
			mode = LogLevel.Info;
			break;
		case 3:
			mode = LogLevel.Warn;
			break;
		case 4:
			mode = LogLevel.Error;
			break;
		case 5:
			mode = LogLevel.Assert;
			break;
		}
		return mode;
	}

	public int getValue() {
		return value;
	}
}
