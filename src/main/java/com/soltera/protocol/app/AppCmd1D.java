/*
 * Parses a 0x1D reply into its rows of schedule tasks paired with devices.
 */
package com.soltera.protocol.app;

import com.soltera.protocol.json.AppCmdJson1D;

public class AppCmd1D extends AppProtocal {
	public AppCmd1D(String body) {
		super(0x1D, body, AppCmdJson1D.class);
	}

	public AppCmdJson1D getAppCmdJson1D() {
		return (AppCmdJson1D) json;
	}
}
