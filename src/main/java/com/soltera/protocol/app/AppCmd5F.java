/*
 * Parses a 0x5F reply into its list of device history rows.
 */
package com.soltera.protocol.app;

import com.soltera.protocol.json.AppCmdJson5F;

public class AppCmd5F extends AppProtocal {
	public AppCmd5F(String body) {
		super(0x5F, body, AppCmdJson5F.class);
	}

	public AppCmdJson5F getAppJson5F() {
		return (AppCmdJson5F) json;
	}
}
