package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek recogniser's error (cloud speech service that can't be had).
 */
public class SpeechError extends Exception {
	/**
	 * The code is reachable only through getPlainDescription here; the iFlytek class also offers
	 * getErrorCode.
	 */
	private final int code;

	public SpeechError(int code, String description) {
		super(description);
		this.code = code;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + "(错误码:" + code + ")" : getMessage();
	}
}
