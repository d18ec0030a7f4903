package com.soltera.protocol.app;

// Updates the schedule task with the same id.
public class AppCmd20 extends AppCmd18 {
	public AppCmd20() {
		super(0x20);
	}
}
