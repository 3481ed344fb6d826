package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek recogniser's error codes (cloud speech service that can't be had).
 */
public class ErrorCode {
	public static final int SUCCESS = 0;
	/** Nothing was said before the front end point (VAD_BOS) ran out. */
	public static final int MSP_ERROR_NO_DATA = 10118;
}
