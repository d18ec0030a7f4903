/*
 * Reply body for 0x37; result stays false when the JSON omits it.
 */
package com.soltera.protocol.json;

public class AppCmdJson37 {
	private boolean result;

	public boolean isResult() {
		return result;
	}
}
