package com.soltera.protocol.app;

import com.soltera.devices.Devices;

// The new state that a device is to take.
public class AppCmd0A extends AppProtocal {
	public AppCmd0A() {
		super(0x0A, null, null);
	}

	public void send(Devices dev) {
		sendJson(dev);
	}
}
