/*
 * Shows a device's name, id and hex type code. They are read from SynListDevs each time updateUI
 * runs: on every resume and on each 0x0B update for this device.
 */
package com.soltera.devsactivity;

import android.os.Bundle;
import android.widget.TextView;

import com.com00.activity.R;
import com.soltera.appvars.SynListDevs;
import com.soltera.devices.Devices;

// The device's name, id and type.
public class DevInfoActivity extends DevTAllSettingActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be set before super.onCreate, which calls setContentView(layoutResId).
		mContext = this;
		layoutResId = R.layout.layout_dev_info;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void updateUI(Object obj) {
		Devices dev = SynListDevs.getDevCloneById(devid);
		// -1 means the device is missing; the toast has already been shown and the old text stays.
		// %02X turns type 20 into 0x14.
		if (validDevObject(mContext, dev) != -1) {
			((TextView) findViewById(R.id.tvDevInfo)).setText(
					dev.getName() + "\n" + dev.getId() + "\n" + String.format("0x%02X", dev.getType()));
		}
	}
}
