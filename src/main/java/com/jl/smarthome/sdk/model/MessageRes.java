/*
 * Turns int status codes into Result objects: four negative error codes map to fixed messages, and
 * the sign of a code decides success.
 */
package com.jl.smarthome.sdk.model;

public class MessageRes {
	public static final int STATUS_SCUCESS = 1;
	public static final int ERROR_TIMEOUT = -4;
	public static final int ERROR_CHANNEL_INVALIDATE = -3;
	public static final int ERROR_NET = -2;
	public static final int ERROR_SYSTEM = -1;

	public static String getErrorMessage(int code) {
		// Any code outside the four negatives keeps this default, including STATUS_SCUCESS, so a
		// code of 1 yields "unknow error" with success true in getResult.
		String msg = "unknow error";
		switch (code) {
		case ERROR_SYSTEM:
			msg = "system error";
			break;
		case ERROR_NET:
			msg = "network error";
			break;
		case ERROR_CHANNEL_INVALIDATE:
			msg = "channel is invalidate.";
			break;
		case ERROR_TIMEOUT:
			msg = "time out.";
			break;
		}
		return msg;
	}

	public static Result getResult(int code) {
		Result result = new Result();
		result.setCode(code);
		result.setMessage(getErrorMessage(code));
		// A negative code sets success to false, and zero or more sets true; for example, -2 gives
		// success false with "network error".
		if (code < 0) {
			result.setSuccess(false);
		} else {
			result.setSuccess(true);
		}
		return result;
	}

	/**
	 * Fills an existing Result the same way getResult builds a new one; the seq and op fields are
	 * left as they were.
	 */
	public static void setResult(Result result, int code) {
		result.setCode(code);
		result.setMessage(getErrorMessage(code));
		if (code < 0) {
			result.setSuccess(false);
		} else {
			result.setSuccess(true);
		}
	}
}
