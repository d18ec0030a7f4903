/*
 * Parses a 0x3B reply, the answer to 0x3A, into its result flag.
 */
package com.soltera.protocol.app;

import com.soltera.protocol.json.AppCmdJson3B;

public class AppCmd3B extends AppProtocal {
	public AppCmd3B(String body) {
		super(0x3B, body, AppCmdJson3B.class);
	}

	public AppCmdJson3B getAppCmdJson3B() {
		return (AppCmdJson3B) json;
	}
}
