package com.soltera.devices;

/**
 * Metering switch (0x13). An envtemp of 100 or 102 is a command that the server passes to the device.
 */
public class DevType13 extends Devices {
	private int envtemp;
	private float ttpower;
	private float kw;
	private float voltage;
	private float current;

	public void setEnvtemp(int envtemp) {
		this.envtemp = envtemp;
	}

	public float getTtpower() {
		return ttpower;
	}

	public float getKw() {
		return kw;
	}

	public float getVoltage() {
		return voltage;
	}

	public float getCurrent() {
		return current;
	}
}
