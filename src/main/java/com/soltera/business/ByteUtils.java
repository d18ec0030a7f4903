/*
 * Helpers for MD5 digests and for hex text.
 */
package com.soltera.business;

import java.security.MessageDigest;

public class ByteUtils {
	public static String innerStr = "com00";

	/**
	 * Returns the 16-byte MD5 of the string's UTF-8 bytes.
	 */
	public static byte[] getMD5Array(String s) throws Exception {
		return MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
	}

	public static String printHexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; b != null && i < b.length; i++) {
			// Two uppercase hex digits per byte, so 16 bytes give 32 characters; null input gives
			// an empty string.
			sb.append(String.format("%02X", b[i]));
		}
		return sb.toString();
	}
}
