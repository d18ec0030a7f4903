/*
 * Fallback schedule screen for device types with no schedule editor: it shows the generic
 * placeholder layout, and its save button only closes the screen.
 */
package com.soltera.devschedule;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.com00.activity.R;
import com.soltera.objects.ItemScheduleTask;

public class DevNoScheduleActivity extends DevScheduleActivity
{
	private String TAG = "DevNoScheduleActivity";
	@Override
	protected void makeDevView4Type(ScrollView parentLayout, ItemScheduleTask schedTask)
	{
		parentLayout.removeViews(0, parentLayout.getChildCount());
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.layout_schedule_include_unknow, null);
		LinearLayout childLayout = (LinearLayout) view.findViewById(R.id.linearLayoutTime2CtrlAddDevCmd);
		parentLayout.addView(childLayout);

		// Nothing is built or sent here; save just finishes the activity.
		buttonTimePickerSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
