/*
 * Parses a 0x37 reply, the answer to 0x36, into its result flag.
 */
package com.soltera.protocol.app;

import com.soltera.protocol.json.AppCmdJson37;

public class AppCmd37 extends AppProtocal {
	public AppCmd37(String body) {
		super(0x37, body, AppCmdJson37.class);
	}

	public AppCmdJson37 getAppCmdJson37() {
		return (AppCmdJson37) json;
	}
}
