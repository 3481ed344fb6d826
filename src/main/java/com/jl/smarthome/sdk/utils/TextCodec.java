package com.jl.smarthome.sdk.utils;

/**
 * Decoding of the hidden constants is not done here: the text's own bytes are returned unchanged.
 */
public class TextCodec {
	public static byte[] decode(String text) {
		// Uses the platform's default charset, so non-ASCII text may give different bytes on
		// different platforms.
		return text.getBytes();
	}
}
