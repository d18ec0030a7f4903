package com.soltera.appvars;

import com.soltera.devices.Devices;

import java.util.ArrayList;

/**
 * The account's devices as the server last sent them. Callers get clones only.
 */
public class SynListDevs {
	private static final ArrayList<Devices> devs = new ArrayList<Devices>();

	public static synchronized ArrayList<Devices> getClone() {
		ArrayList<Devices> list = new ArrayList<Devices>();
		for (Devices dev : devs) {
			list.add(dev.clone());
		}
		return list;
	}

	public static synchronized Devices getDevCloneById(String id) {
		for (Devices dev : devs) {
			if (dev.getId().equals(id)) {
				return dev.clone();
			}
		}
		return null;
	}

	// Replaces the device with the same id, or adds it.
	public static synchronized void update(Devices dev) {
		for (int i = 0; i < devs.size(); i++) {
			if (devs.get(i).getId().equals(dev.getId())) {
				devs.set(i, dev);
				return;
			}
		}
		devs.add(dev);
	}
}
