/*
 * Lists the schedule tasks of one device and opens the editor for a tapped task or a new one. Each
 * onResume asks the server for the list with AppCmd1C if the link is up. The AppCmd1D answer
 * reaches handleAppCmd on the network thread, and showTasks rebuilds the adapter on the main
 * thread. The tasks list and the adapter rows are kept in the same order, so a click position
 * finds its task. A new task gets a clone of the device taken from SynListDevs.
 */
package com.soltera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.com00.activity.R;
import com.soltera.app.App;
import com.soltera.appvars.SynListDevs;
import com.soltera.business.ObserverAppCmd;
import com.soltera.business.Utils;
import com.soltera.devices.DevType14;
import com.soltera.devices.Devices;
import com.soltera.devschedule.Dev14ScheduleActivity;
import com.soltera.devschedule.DevNoScheduleActivity;
import com.soltera.devschedule.DevScheduleActivity;
import com.soltera.objects.ItemScheduleTask;
import com.soltera.objects.ScheduleTask;
import com.soltera.params.Params;
import com.soltera.protocol.app.AppCmd1C;
import com.soltera.protocol.app.AppCmd1D;
import com.soltera.protocol.app.AppProtocal;

import java.util.ArrayList;

/**
 * The schedule tasks of the device in the extra "devId", in local time. A task, or a new one, opens
 * the editor for the device's type.
 */
public class ScheduleTaskListActivity extends Activity implements ObserverAppCmd.OnAppCmdRecieved {
	private String devid;
	private ObserverAppCmd observerAppCmd;
	/**
	 * Replaced by the rows of each answer; list click positions index into it.
	 */
	private ArrayList<ItemScheduleTask> tasks = new ArrayList<ItemScheduleTask>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_schedule_list);
		App.addActivity(this);
		devid = getIntent().getStringExtra("devId");
		observerAppCmd = new ObserverAppCmd(Params.observableAppCmd, this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView lvTasks = (ListView) findViewById(R.id.lvTasks);
		lvTasks.setAdapter(adapter);
		// position matches tasks because showTasks adds exactly one row per task, in the same
		// order.
		lvTasks.setOnItemClickListener((parent, view, position, id) -> openEditor(tasks.get(position)));
		findViewById(R.id.btnAddTask).setOnClickListener(v -> {
			// Null when the device list holds no such id; no editor opens in that case.
			Devices dev = SynListDevs.getDevCloneById(devid);
			if (dev == null) {
				Utils.showToast(this, R.string.devices_tips_state_unavailable);
			} else {
				openEditor(new ItemScheduleTask(new ScheduleTask(), dev));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		observerAppCmd.addToObservable();
		// The list is fetched again on every resume, so it is refreshed each time the screen comes
		// back from an editor.
		if (!Params.netServices.isServerReachable()) {
			Utils.showToast(this, R.string.net_server_unreachable);
		} else {
			new AppCmd1C().send(devid);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		observerAppCmd.delFromObservable();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.removeActivity(this);
	}

	private void openEditor(ItemScheduleTask task) {
		// Only a DevType14 device gets Dev14ScheduleActivity; every other type opens
		// DevNoScheduleActivity.
		Intent it = new Intent(this, task.getCtrlinfo() instanceof DevType14 ? Dev14ScheduleActivity.class
				: DevNoScheduleActivity.class);
		it.putExtra("schedTask", task);
		startActivity(it);
	}

	@Override
	public void handleAppCmd(AppProtocal appProtocal) {
		if (appProtocal instanceof AppCmd1D) {
			// Read here on the network thread; the lambda captures rows for the main thread.
			ArrayList<ItemScheduleTask> rows = ((AppCmd1D) appProtocal).getAppCmdJson1D().getRows();
			runOnUiThread(() -> showTasks(rows));
		}
	}

	// The server keeps UTC: each task is moved to local time before it is shown or edited.
	private void showTasks(ArrayList<ItemScheduleTask> rows) {
		String[] days = getResources().getStringArray(R.array.week_days);
		tasks = rows;
		adapter.clear();
		for (ItemScheduleTask row : rows) {
			ScheduleTask task = row.getSchedinfo();
			// The task is shifted in place, so the objects in tasks, and the ones openEditor
			// passes on, are already in local time. For example, an offset of +120 turns 23:30
			// Monday UTC into 01:30 Tuesday.
			DevScheduleActivity.tzShift(task, DevScheduleActivity.tzOffset());
			// %02d pads each part, so hour 7 and minute 5 give 07:05; the name of each set day is
			// then appended in week_days order.
			StringBuilder text = new StringBuilder(String.format("%02d:%02d", task.getHour(), task.getMinute()));
			for (int i = 0; i < days.length; i++) {
				if (task.getDay()[i]) {
					text.append(' ').append(days[i]);
				}
			}
			adapter.add(text.toString());
		}
	}
}
