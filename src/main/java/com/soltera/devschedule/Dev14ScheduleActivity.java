/*
 * Builds the schedule editor panel for type-14 devices and sends the edited control state along
 * with the schedule time. makeDevView4Type inflates the layout and reads the schedule and the
 * DevType14 control object from the item. It then wires on/off radios, mode and fan cycle buttons
 * and temperature step buttons, which all edit that shared object in place and refresh their
 * labels. The save listener is attached inside makeDevView4Type, so schedInfo and clone are
 * already set when save is pressed. It packs the inherited time, repeat and day fields into a new
 * ScheduleTask and sends it with that object.
 */
package com.soltera.devschedule;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.com00.activity.R;
import com.soltera.business.Utils;
import com.soltera.devices.DevType14;
import com.soltera.objects.ItemScheduleTask;
import com.soltera.objects.ScheduleTask;
import com.soltera.params.Params;
import com.soltera.protocol.app.AppCmd18;
import com.soltera.protocol.app.AppCmd20;

import java.util.HashMap;
import java.util.Map;

public class Dev14ScheduleActivity extends DevScheduleActivity
{
	private String TAG = "Dev14ScheduleActivity";
	private TextView tvMode, tvFan, tvTmp;
	private LinearLayout llRealCmd;
	private ScheduleTask schedInfo;
	/**
	 * Control state that every button edits and that save sends; it is the object held by the
	 * schedule item, not a copy made here.
	 */
	private DevType14 clone;

	@Override
	protected void makeDevView4Type(ScrollView parentLayout, ItemScheduleTask schedTask)
	{
		schedInfo = schedTask.getSchedinfo();
		clone = (DevType14) schedTask.getCtrlinfo();
		// Clears any earlier panel so repeated calls don't stack layouts.
		parentLayout.removeViews(0, parentLayout.getChildCount());
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.layout_schedule_include_dev14, null);
		LinearLayout childLayout = (LinearLayout) view.findViewById(R.id.linearLayoutTime2CtrlAddDevCmd);
		parentLayout.addView(childLayout);
		llRealCmd = (LinearLayout) view.findViewById(R.id.llRealCmd);

		RadioButton rbOff = (RadioButton) view.findViewById(R.id.off);
		RadioButton rbOn = (RadioButton) view.findViewById(R.id.on);
		CompoundButton.OnCheckedChangeListener onLstnr = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Only the newly checked radio acts, and the real command row is shown only while
				// the device is set on.
				if (isChecked)
				{
					clone.setOn(true);
					llRealCmd.setVisibility(View.VISIBLE);
				}
			}
		};
		CompoundButton.OnCheckedChangeListener offLstnr = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					clone.setOn(false);
					llRealCmd.setVisibility(View.GONE);
				}
			}
		};
		rbOn.setOnCheckedChangeListener(onLstnr);
		rbOff.setOnCheckedChangeListener(offLstnr);

		Button btnMode = (Button) view.findViewById(R.id.btnMode);
		View.OnClickListener modeLstnr = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				int mode = clone.getMode();
				// Mode codes run 176..180, and any other stored value restarts from 176, so the
				// next press gives 177. The cycle wraps: 180 gives (4+1)%5=0, which is 176 again.
				if (mode > 180 || mode < 176)
				{
					mode = 176;
				}
				int nmode = (mode - 176 + 1) % 5;
				clone.setMode(nmode + 176);
				tvMode.setText(getModeStr(nmode));
			}
		};
		btnMode.setOnClickListener(modeLstnr);
		Button btnFan = (Button) view.findViewById(R.id.btnFan);
		View.OnClickListener fanLstnr = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				int fan = clone.getFan();
				// Fan codes run 160..163 in the same way, so 163 wraps to (3+1)%4=0, which is 160.
				if (fan > 163 || fan < 160)
				{
					fan = 160;
				}
				int nfan = (fan - 160 + 1) % 4;
				clone.setFan(nfan + 160);
				tvFan.setText(getFanStr(nfan));
			}
		};
		btnFan.setOnClickListener(fanLstnr);
		Button btnTmpUp = (Button) view.findViewById(R.id.btnTmpUp);
		View.OnClickListener tmpUpLstnr = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				int tmp = clone.getSettemp();
				// Capped at 30: a stored 30 or higher becomes 29 before the increment, so it stays
				// 30.
				if (tmp >= 30)
				{
					tmp = 29;
				}
				clone.setSettemp(tmp + 1);
				tvTmp.setText(tmp + 1 + "");
			}
		};
		btnTmpUp.setOnClickListener(tmpUpLstnr);
		Button btnTmpDn = (Button) view.findViewById(R.id.btnTmpDn);
		View.OnClickListener tmpDnLstnr = new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				int tmp = clone.getSettemp();
				// Floor of 16: a stored 16 or lower becomes 17 before the decrement.
				if (tmp <= 16)
				{
					tmp = 17;
				}
				clone.setSettemp(tmp - 1);
				tvTmp.setText(tmp - 1 + "");
			}
		};
		btnTmpDn.setOnClickListener(tmpDnLstnr);
		// These are looked up after the listeners are built, which works because the listeners
		// read them only on click.
		tvMode = (TextView) view.findViewById(R.id.tvMode);
		tvFan = (TextView) view.findViewById(R.id.tvFan);
		tvTmp = (TextView) view.findViewById(R.id.tvTmp);

		buttonTimePickerSave.setOnClickListener(saveLstnr);

		// An empty id marks a new schedule, which starts on, with mode 176, fan 160 and setpoint
		// 27.
		if (schedInfo.getId().length() < 1)
		{
			clone.setOn(true);
			clone.setMode(176);
			clone.setFan(160);
			clone.setSettemp(27);
		}
		// Checking a radio also fires its listener, which sets the same on state again.
		if (clone.isOn())
		{
			rbOn.setChecked(true);
			llRealCmd.setVisibility(View.VISIBLE);
		}
		else
		{
			rbOff.setChecked(true);
			llRealCmd.setVisibility(View.GONE);
		}
		// Offsets outside the valid range fall back to the first string of the array.
		tvMode.setText(getModeStr(clone.getMode() - 176));
		tvFan.setText(getFanStr(clone.getFan() - 160));
		tvTmp.setText(clone.getSettemp() + "");

	}

	/**
	 * Offsets 1–4 take array entries 4, 1, 2 and 3, so the array order differs from the code
	 * order.
	 */
	String getModeStr(int m)
	{
		String[] cmdItem = mContext.getResources().getStringArray(R.array.t5_mode);
		String s = cmdItem[0];
		Map<Integer, String> modeMap = new HashMap<Integer, String>();
		modeMap.put(0, cmdItem[0]);
		modeMap.put(1, cmdItem[4]);
		modeMap.put(2, cmdItem[1]);
		modeMap.put(3, cmdItem[2]);
		modeMap.put(4, cmdItem[3]);
		if (m >= 0 && m <= 4)
			s = modeMap.get(m);
		return s;
	}

	/**
	 * Offsets 1–3 take array entries 3, 2 and 1, which is the reverse of the code order.
	 */
	String getFanStr(int m)
	{
		String[] cmdItem = mContext.getResources().getStringArray(R.array.t5_speed);
		String s = cmdItem[0];
		Map<Integer, String> modeMap = new HashMap<Integer, String>();
		modeMap.put(0, cmdItem[0]);
		modeMap.put(1, cmdItem[3]);
		modeMap.put(2, cmdItem[2]);
		modeMap.put(3, cmdItem[1]);
		if (m >= 0 && m <= 3)
			s = modeMap.get(m);
		return s;
	}

	View.OnClickListener saveLstnr = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			ScheduleTask tmpTask = new ScheduleTask();
			String oId = schedTask.getSchedinfo().getId();
			// The id is copied only for an existing schedule, so a new task is sent without one.
			if (oId.length() >= 1)
				tmpTask.setId(oId);
			tmpTask.setHour(curHours);
			tmpTask.setMinute(curMinutes);
			tmpTask.setEnabled(enabled);
			tmpTask.setRepeated(repeated);
			for (int i = 0; i < initDaysStatus.length; i++)
			{
				if (initDaysStatus[i])
				{
					tmpTask.getDay()[i] = true;
				}
				else
				{
					tmpTask.getDay()[i] = false;
				}
			}
			// Hour and minute are taken as local time and converted to UTC before sending.
			tzLocaltoUTC(tmpTask);

			// With the server unreachable, the screen stays open with its edits.
			if (!Params.netServices.isServerReachable())
			{
				Utils.showToast(mContext, R.string.net_server_unreachable);
			}
			else
			{
				// AppCmd20 is sent for an existing schedule or when schedInfo is null, and
				// AppCmd18 for a new one.
				if (schedInfo == null || schedInfo.getId().length() >= 1)
				{
					new AppCmd20().send(tmpTask, clone);
				}
				else
				{
					new AppCmd18().send(tmpTask, clone);
				}
				finish();
			}
		}
	};
}
