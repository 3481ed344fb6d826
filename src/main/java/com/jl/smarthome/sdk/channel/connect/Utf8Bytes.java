package com.jl.smarthome.sdk.channel.connect;

/**
 * Finds where the complete UTF-8 characters in a read buffer end.
 */
public class Utf8Bytes {
	/**
	 * Returns the length of data[0..len) that ends on a character boundary; an incomplete last
	 * character is left for the next read, invalid bytes are not held back.
	 */
	public static int validLength(byte[] data, int len) {
		// Looks back at most three bytes, since a character has at most three bytes after its lead
		// byte.
		for (int i = len - 1; i >= 0 && i >= len - 3; i--) {
			int b = data[i] & 0xFF;
			if ((b & 0xC0) == 0x80) {
				continue;
			}
			// E.g. len 10 ending E4 B8: the lead is at 8 and needs 3 bytes, so 8 is returned.
			int need = b >= 0xF0 ? 4 : b >= 0xE0 ? 3 : b >= 0xC0 ? 2 : 1;
			return i + need > len ? i : len;
		}
		// Three trailing continuation bytes with no lead among them are invalid, and len is
		// returned.
		return len;
	}
}
