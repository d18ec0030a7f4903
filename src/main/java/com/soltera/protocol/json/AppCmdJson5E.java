package com.soltera.protocol.json;

/**
 * A query for a device's records: from and to are local times, tz the local offset in minutes.
 */
public class AppCmdJson5E {
	private String devid;
	private String from;
	private String to;
	private String func;
	private String datatype;
	private int tz;

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public void setTz(int tz) {
		this.tz = tz;
	}
}
