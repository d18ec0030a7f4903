/*
 * Body of a 0xFF frame; code stays 0 when the JSON omits it.
 */
package com.soltera.protocol.json;

public class AppCmdJsonFF {
	private int code;

	public int getCode() {
		return code;
	}
}
