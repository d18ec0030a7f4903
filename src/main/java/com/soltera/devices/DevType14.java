package com.soltera.devices;

/**
 * Air-conditioner remote (0x14): mode 0xb0..0xb4, fan 0xa0..0xa3, envtemp 127 when there is no room
 * sensor.
 */
public class DevType14 extends Devices {
	private boolean on;
	private int mode;
	private int fan;
	private int settemp;
	private int envtemp;

	public boolean isOn() {
		return on;
	}

	public void setOn(boolean on) {
		this.on = on;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getFan() {
		return fan;
	}

	public void setFan(int fan) {
		this.fan = fan;
	}

	public int getSettemp() {
		return settemp;
	}

	public void setSettemp(int settemp) {
		this.settemp = settemp;
	}

	public int getEnvtemp() {
		return envtemp;
	}
}
