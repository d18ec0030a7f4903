/*
 * Outgoing only: send serializes user and password as JSON under code 0x01.
 */
package com.soltera.protocol.app;

import com.soltera.protocol.json.AppCmdJson01;

// Login.
public class AppCmd01 extends AppProtocal {
	public AppCmd01() {
		super(0x01, null, null);
	}

	public void send(String user, String pass) {
		sendJson(new AppCmdJson01(user, pass));
	}
}
