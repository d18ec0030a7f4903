package com.soltera.business;

import com.com00.activity.R;

public class CvMapping {
	// Maps the code of a server refusal (0xFF) to its message.
	public static int getResIdByIdx(int code) {
		switch (code) {
		case 1:
			return R.string.cv_not_logged_in;
		case 2:
			return R.string.cv_unknown_device;
		default:
			return R.string.cv_general;
		}
	}
}
