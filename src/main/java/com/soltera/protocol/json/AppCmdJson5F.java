/*
 * Body of a 0x5F reply; rows stays null when the JSON omits it.
 */
package com.soltera.protocol.json;

import com.soltera.objects.DeviceHistoryRow;

import java.util.ArrayList;

public class AppCmdJson5F {
	private ArrayList<DeviceHistoryRow> rows;

	public ArrayList<DeviceHistoryRow> getRows() {
		return rows;
	}
}
