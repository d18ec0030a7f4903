/*
 * Body of the 0x1C schedule query, which carries only the device id.
 */
package com.soltera.protocol.json;

public class AppCmdJson1C {
	private String devid;

	public AppCmdJson1C(String devid) {
		this.devid = devid;
	}
}
