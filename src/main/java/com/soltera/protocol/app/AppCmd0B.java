package com.soltera.protocol.app;

import com.soltera.devices.Devices;

// A device's state from the server.
public class AppCmd0B extends AppProtocal {
	public AppCmd0B(String body) {
		super(0x0B, body, Devices.class);
	}

	public Devices getDevices() {
		return (Devices) json;
	}
}
