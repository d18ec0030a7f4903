/*
 * Body of a 0x1D reply; rows stays null when the JSON omits it.
 */
package com.soltera.protocol.json;

import com.soltera.objects.ItemScheduleTask;

import java.util.ArrayList;

public class AppCmdJson1D {
	private ArrayList<ItemScheduleTask> rows;

	public ArrayList<ItemScheduleTask> getRows() {
		return rows;
	}
}
