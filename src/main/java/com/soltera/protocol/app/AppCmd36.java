package com.soltera.protocol.app;

import com.soltera.devices.Devices;
import com.soltera.protocol.json.AppCmdJson36;

// Adds a device with its action to a scene; the server answers with 0x37.
public class AppCmd36 extends AppProtocal {
	public AppCmd36() {
		this(0x36);
	}

	protected AppCmd36(int cmdCode) {
		super(cmdCode, null, null);
	}

	public void send(String sceneid, boolean enabled, Devices dev) {
		sendJson(new AppCmdJson36(sceneid, enabled, dev));
	}
}
