package com.soltera.devsactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.com00.activity.R;

/**
 * Picks the on/off state of each way: "reqArray" holds one byte per way (1 for on), and the result
 * carries the picked states as "resArray".
 */
public class DevT05StatusPicker extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_scenario_dev_add_include_dev00);
		final byte[] states = getIntent().getByteArrayExtra("reqArray");
		addWayBoxes(this, (LinearLayout) findViewById(R.id.llWays), states);
		findViewById(R.id.buttonSceneEditAddOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("resArray", states));
				finish();
			}
		});
	}

	// A check box per way that keeps states[way] at 1 while checked.
	public static void addWayBoxes(Context ct, LinearLayout llWays, final byte[] states) {
		for (int i = 0; i < states.length; i++) {
			final int way = i;
			CheckBox cb = new CheckBox(ct);
			cb.setText(String.valueOf(i + 1));
			cb.setChecked(states[i] != 0);
			cb.setOnCheckedChangeListener((button, isChecked) -> states[way] = (byte) (isChecked ? 1 : 0));
			llWays.addView(cb);
		}
	}
}
