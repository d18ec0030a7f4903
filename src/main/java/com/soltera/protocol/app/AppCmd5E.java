/*
 * Sends a device records query as code 0x5E, through one JSON object kept per instance.
 */
package com.soltera.protocol.app;

import com.soltera.protocol.json.AppCmdJson5E;

// Asks for a device's records; the server answers with 0x5F.
public class AppCmd5E extends AppProtocal {
	public AppCmd5E() {
		super(0x5E, null, null);
		// The object is built here because a null body parses nothing. send overwrites five of its
		// fields on each call, and datatype keeps whatever was last set through getAppJson5E.
		json = new AppCmdJson5E();
	}

	public AppCmdJson5E getAppJson5E() {
		return (AppCmdJson5E) json;
	}

	public void send(String devid, String from, String to, String func, int tz) {
		AppCmdJson5E json5E = getAppJson5E();
		json5E.setDevid(devid);
		json5E.setFrom(from);
		json5E.setTo(to);
		json5E.setFunc(func);
		json5E.setTz(tz);
		sendJson(json5E);
	}
}
