/*
 * Pairs a scene entry with the device state it applies. Being Serializable lets it travel as an
 * Intent extra, which the scene editor tests rely on.
 */
package com.soltera.objects;

import com.soltera.devices.Devices;

import java.io.Serializable;

public class ItemSceneDevices implements Serializable {
	private SceneDevices scenedev;
	private Devices ctrlinfo;

	public ItemSceneDevices(SceneDevices scenedev, Devices ctrlinfo) {
		this.scenedev = scenedev;
		this.ctrlinfo = ctrlinfo;
	}

	public SceneDevices getScenedev() {
		return scenedev;
	}

	public Devices getCtrlinfo() {
		return ctrlinfo;
	}
}
