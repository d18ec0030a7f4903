package com.soltera.protocol.app;

import com.soltera.protocol.json.AppCmdJson1C;

// Asks for a device's schedule tasks; the server answers with 0x1D.
public class AppCmd1C extends AppProtocal {
	public AppCmd1C() {
		super(0x1C, null, null);
	}

	public void send(String devid) {
		sendJson(new AppCmdJson1C(devid));
	}
}
