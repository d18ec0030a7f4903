/*
 * A scene id with an enabled flag. Only the flag can change after construction, so the id fixes
 * which scene an entry belongs to.
 */
package com.soltera.objects;

import java.io.Serializable;

public class SceneDevices implements Serializable {
	private String sceneid;
	private boolean enabled;

	public SceneDevices(String sceneid, boolean enabled) {
		this.sceneid = sceneid;
		this.enabled = enabled;
	}

	public String getSceneid() {
		return sceneid;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
