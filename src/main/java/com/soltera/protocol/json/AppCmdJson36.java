/*
 * Body that 0x36 and 0x3A send: the scene id, the enabled flag and the device with its state.
 */
package com.soltera.protocol.json;

import com.soltera.devices.Devices;

public class AppCmdJson36 {
	private String sceneid;
	private boolean enabled;
	private Devices dev;

	public AppCmdJson36(String sceneid, boolean enabled, Devices dev) {
		this.sceneid = sceneid;
		this.enabled = enabled;
		this.dev = dev;
	}
}
