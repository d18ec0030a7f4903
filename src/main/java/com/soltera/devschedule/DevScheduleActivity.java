/*
 * Loads a schedule task from the extra and copies its time, flags and days into fields. A 24-hour
 * time picker and check boxes keep those fields current as the user edits. The task object itself
 * is only read here. A subclass builds the device part in makeDevView4Type, which runs last in
 * onCreate, and reads the fields when it saves. tzOffset and tzShift convert between local time
 * and the UTC the server keeps, moving the weekday flags when the shift crosses midnight.
 */
package com.soltera.devschedule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.com00.activity.R;
import com.soltera.app.App;
import com.soltera.objects.ItemScheduleTask;
import com.soltera.objects.ScheduleTask;

import java.util.TimeZone;

/**
 * Base of the schedule editors. The task of the extra "schedTask" comes in local time; the fields
 * below follow the controls, and a subclass saves them with buttonTimePickerSave.
 */
public abstract class DevScheduleActivity extends Activity {
	protected Context mContext;
	protected ItemScheduleTask schedTask;
	protected Button buttonTimePickerSave;
	protected int curHours;
	protected int curMinutes;
	protected boolean enabled;
	protected boolean repeated;
	protected boolean[] initDaysStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_schedule_edit);
		mContext = this;
		App.addActivity(this);
		schedTask = (ItemScheduleTask) getIntent().getSerializableExtra("schedTask");
		ScheduleTask task = schedTask.getSchedinfo();
		curHours = task.getHour();
		curMinutes = task.getMinute();
		enabled = task.isEnabled();
		repeated = task.isRepeated();
		// Cloned so that ticking a day leaves the task's own flags untouched until a subclass
		// copies them.
		initDaysStatus = task.getDay().clone();

		TimePicker timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		// The values are set before the listener is attached, so these first values do not pass
		// through it.
		timePicker.setHour(curHours);
		timePicker.setMinute(curMinutes);
		timePicker.setOnTimeChangedListener((view, hour, minute) -> {
			curHours = hour;
			curMinutes = minute;
		});
		LinearLayout llDays = (LinearLayout) findViewById(R.id.llDays);
		String[] days = getResources().getStringArray(R.array.week_days);
		// One box per day flag, labelled from week_days, which must hold at least as many names as
		// there are flags.
		for (int i = 0; i < initDaysStatus.length; i++) {
			final int day = i;
			CheckBox cb = new CheckBox(this);
			cb.setText(days[i]);
			cb.setChecked(initDaysStatus[i]);
			cb.setOnCheckedChangeListener((button, isChecked) -> initDaysStatus[day] = isChecked);
			llDays.addView(cb);
		}
		CheckBox cbEnabled = (CheckBox) findViewById(R.id.cbEnabled);
		cbEnabled.setChecked(enabled);
		cbEnabled.setOnCheckedChangeListener((button, isChecked) -> enabled = isChecked);
		CheckBox cbRepeated = (CheckBox) findViewById(R.id.cbRepeated);
		cbRepeated.setChecked(repeated);
		cbRepeated.setOnCheckedChangeListener((button, isChecked) -> repeated = isChecked);
		buttonTimePickerSave = (Button) findViewById(R.id.buttonTimePickerSave);
		// Called last, once every field and buttonTimePickerSave are set, so the subclass can use
		// them.
		makeDevView4Type((ScrollView) findViewById(R.id.svDevCmd), schedTask);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.removeActivity(this);
	}

	protected abstract void makeDevView4Type(ScrollView parentLayout, ItemScheduleTask schedTask);

	protected void tzLocaltoUTC(ScheduleTask task) {
		// The inverse of the display shift: with an offset of +60, local 00:30 Sunday becomes
		// 23:30 Saturday.
		tzShift(task, -tzOffset());
	}

	// The local offset from UTC in minutes, now.
	public static int tzOffset() {
		// getOffset returns milliseconds and includes daylight saving at this moment; for example,
		// 19800000 ms gives 330 minutes.
		return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
	}

	// Moves the task's time by the minutes given; past midnight its days (0 is Sunday) move along.
	public static void tzShift(ScheduleTask task, int minutes) {
		int time = task.getHour() * 60 + task.getMinute() + minutes;
		// floorDiv and floorMod handle negative times: 00:30 shifted by -60 gives -30, so dayShift
		// is -1 and the time becomes 1410, which is 23:30.
		int dayShift = Math.floorDiv(time, 24 * 60);
		time = Math.floorMod(time, 24 * 60);
		task.setHour(time / 60);
		task.setMinute(time % 60);
		boolean[] days = task.getDay().clone();
		for (int i = 0; i < days.length; i++) {
			// Each flag moves dayShift places and wraps around; with 7 days and a shift of -1,
			// Sunday (0) moves to Saturday (6). The clone keeps the old flags while the array is
			// overwritten.
			task.getDay()[Math.floorMod(i + dayShift, days.length)] = days[i];
		}
	}
}
