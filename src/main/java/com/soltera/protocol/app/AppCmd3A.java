package com.soltera.protocol.app;

// Updates a scene device; the server answers with 0x3B.
public class AppCmd3A extends AppCmd36 {
	public AppCmd3A() {
		super(0x3A);
	}
}
