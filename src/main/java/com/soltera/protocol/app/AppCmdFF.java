/*
 * Parses a 0xFF frame into its integer code; parse builds it for that code.
 */
package com.soltera.protocol.app;

import com.soltera.protocol.json.AppCmdJsonFF;

public class AppCmdFF extends AppProtocal {
	public AppCmdFF(String body) {
		super(0xFF, body, AppCmdJsonFF.class);
	}

	public AppCmdJsonFF getAppCmdJsonFF() {
		return (AppCmdJsonFF) json;
	}
}
