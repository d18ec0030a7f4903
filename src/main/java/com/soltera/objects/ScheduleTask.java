package com.soltera.objects;

import java.io.Serializable;

/**
 * A timed action. The server keeps hour, minute and days in UTC; an empty id marks a new task.
 */
public class ScheduleTask implements Serializable {
	private String id = "";
	private int hour;
	private int minute;
	private boolean enabled = true;
	private boolean repeated;
	private boolean[] day = new boolean[7];

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isRepeated() {
		return repeated;
	}

	public void setRepeated(boolean repeated) {
		this.repeated = repeated;
	}

	public boolean[] getDay() {
		return day;
	}
}
