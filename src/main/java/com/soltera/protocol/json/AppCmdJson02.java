/*
 * Reply body for 0x02; result stays false when the JSON omits it.
 */
package com.soltera.protocol.json;

public class AppCmdJson02 {
	private boolean result;

	public boolean isResult() {
		return result;
	}
}
