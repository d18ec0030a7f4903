/*
 * Small shared helpers for short toasts and for day ranges.
 */
package com.soltera.business;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
	public static void showToast(Context ct, int resId) {
		Toast.makeText(ct, resId, Toast.LENGTH_SHORT).show();
	}

	// Type 0 is today, from 00:00:00 to 23:59:59 local time.
	public static String[] getTimeRangeByType(int type) {
		// The day is formatted in the default time zone, so the two strings differ only in their
		// time part.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		return new String[] { day + " 00:00:00", day + " 23:59:59" };
	}
}
