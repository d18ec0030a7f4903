package com.soltera.protocol.app;

import com.soltera.devices.Devices;
import com.soltera.objects.ItemScheduleTask;
import com.soltera.objects.ScheduleTask;

// Adds a schedule task; the server gives it a new id.
public class AppCmd18 extends AppProtocal {
	public AppCmd18() {
		this(0x18);
	}

	protected AppCmd18(int cmdCode) {
		super(cmdCode, null, null);
	}

	public void send(ScheduleTask task, Devices dev) {
		sendJson(new ItemScheduleTask(task, dev));
	}
}
