/*
 * Pairs a schedule task with its device. 0x18 and 0x20 send it and 0x1D replies list it, under the
 * JSON keys task and dev that the annotations set.
 */
package com.soltera.objects;

import com.google.gson.annotations.SerializedName;
import com.soltera.devices.Devices;

import java.io.Serializable;

public class ItemScheduleTask implements Serializable {
	@SerializedName("task")
	private ScheduleTask schedinfo;
	@SerializedName("dev")
	private Devices ctrlinfo;

	public ItemScheduleTask(ScheduleTask schedinfo, Devices ctrlinfo) {
		this.schedinfo = schedinfo;
		this.ctrlinfo = ctrlinfo;
	}

	public ScheduleTask getSchedinfo() {
		return schedinfo;
	}

	public Devices getCtrlinfo() {
		return ctrlinfo;
	}
}
