/*
 * Holds one row of a 0x5F history reply; Gson fills its fields, since no setter or constructor
 * does.
 */
package com.soltera.objects;

import java.io.Serializable;

public class DeviceHistoryRow implements Serializable {
	private String key;
	private String datatype;
	private GasData4T12 data;

	public String getKey() {
		return key;
	}

	public String getDatatype() {
		return datatype;
	}

	public GasData4T12 getData() {
		return data;
	}
}
