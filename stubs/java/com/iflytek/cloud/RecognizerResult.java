package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek recogniser's result (cloud speech service that can't be had): the JSON text.
 */
public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
