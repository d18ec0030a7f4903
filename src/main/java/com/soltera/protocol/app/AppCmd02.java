/*
 * Parses a 0x02 frame body into its result flag; AppProtocal.parse builds it for that code.
 */
package com.soltera.protocol.app;

import com.soltera.protocol.json.AppCmdJson02;

public class AppCmd02 extends AppProtocal {
	public AppCmd02(String body) {
		super(0x02, body, AppCmdJson02.class);
	}

	public AppCmdJson02 getAppCmdJson02() {
		return (AppCmdJson02) json;
	}
}
