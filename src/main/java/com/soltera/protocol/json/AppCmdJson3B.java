/*
 * Reply body for 0x3B; result stays false when the JSON omits it.
 */
package com.soltera.protocol.json;

public class AppCmdJson3B {
	private boolean result;

	public boolean isResult() {
		return result;
	}
}
