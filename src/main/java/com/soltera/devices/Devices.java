package com.soltera.devices;

import com.soltera.devsactivity.DevInfoActivity;

import java.io.Serializable;

/**
 * A device of the account with its power ways. It serves every type that has no class of its own.
 */
public class Devices implements Serializable, Cloneable {
	protected String id;
	protected int type;
	protected String name;
	protected int powerways;
	protected boolean[] power = new boolean[0];

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getPowerways() {
		return powerways;
	}

	public boolean getPowerByWay(int way) {
		return power[way];
	}

	public void updateByWayNo(int way) {
		power[way] = !power[way];
	}

	// One byte per way, 1 for on.
	public byte[] composeRealAttr() {
		byte[] attr = new byte[powerways];
		for (int i = 0; i < powerways; i++) {
			attr[i] = (byte) (power[i] ? 1 : 0);
		}
		return attr;
	}

	public void decomposeRealAttr(byte[] attr) {
		for (int i = 0; i < powerways && i < attr.length; i++) {
			power[i] = attr[i] != 0;
		}
	}

	public Class<?> getInfoClass() {
		return DevInfoActivity.class;
	}

	@Override
	public Devices clone() {
		try {
			Devices dev = (Devices) super.clone();
			dev.power = power.clone();
			return dev;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	// The spinner shows the name.
	@Override
	public String toString() {
		return name;
	}
}
