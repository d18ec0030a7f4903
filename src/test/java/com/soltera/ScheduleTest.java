package com.soltera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import com.com00.activity.R;
import com.google.gson.JsonObject;
import com.soltera.activity.ScheduleTaskListActivity;
import com.soltera.devschedule.Dev14ScheduleActivity;
import com.soltera.devschedule.DevNoScheduleActivity;
import com.soltera.network.NetServices;
import com.soltera.params.Params;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.TimeZone;

public class ScheduleTest extends ServerTest {
	private TimeZone utc;

	@Before
	public void awayFromUtc() throws Exception {
		// Keeps the default zone that was set before, which backToUtc puts back so the shift to
		// GMT+08:00 does not carry into other tests.
		utc = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		// JUnit runs the superclass's reachServer first, so the server is up before this login.
		login();
	}

	@After
	public void backToUtc() {
		TimeZone.setDefault(utc);
	}

	private static ActivityController<ScheduleTaskListActivity> list(String devId) {
		return Robolectric.buildActivity(ScheduleTaskListActivity.class, new Intent().putExtra("devId", devId)).setup();
	}

	/**
	 * Fails unless the last activity the list started is of the expected class; the editor is
	 * built from that same intent so it gets the list's extras, and its picker is set to
	 * 00:minute.
	 */
	private static <T extends Activity> T editor(Activity list, Class<T> expected, int minute) {
		Intent it = shadowOf(list).getNextStartedActivity();
		assertEquals(expected.getName(), it.getComponent().getClassName());
		T editor = Robolectric.buildActivity(expected, it).setup().get();
		((TimePicker) editor.findViewById(R.id.timePicker)).setHour(0);
		((TimePicker) editor.findViewById(R.id.timePicker)).setMinute(minute);
		return editor;
	}

	private static JsonObject task(String id) {
		return server.tasks.get(id).getAsJsonObject("task");
	}

	@Test
	public void acTaskIsKeptInUtcListedInLocalTimeAndUpdated() throws Exception {
		ActivityController<ScheduleTaskListActivity> controller = list("1401");
		ScheduleTaskListActivity list = controller.get();
		int count = server.tasks.size();
		list.findViewById(R.id.btnAddTask).performClick();
		Activity editor = editor(list, Dev14ScheduleActivity.class, 30);
		((LinearLayout) editor.findViewById(R.id.llDays)).getChildAt(1).performClick();
		editor.findViewById(R.id.btnMode).performClick();
		editor.findViewById(R.id.buttonTimePickerSave).performClick();
		assertTrue(editor.isFinishing());
		waitFor(() -> server.tasks.size() == count + 1);
		// The tasks map keeps insertion order, so the task just added is the key at index count.
		String id = new ArrayList<String>(server.tasks.keySet()).get(count);
		// Local 00:30 at GMT+08:00 is 16:30 UTC on the day before, so the hour is 16 and the day
		// flag clicked at child 1 is stored at index 0.
		assertEquals(16, task(id).get("hour").getAsInt());
		assertEquals(30, task(id).get("minute").getAsInt());
		assertEquals("[true,false,false,false,false,false,false]", task(id).get("day").toString());
		assertEquals(0xb1, server.tasks.get(id).getAsJsonObject("dev").get("mode").getAsInt());

		// Pausing and resuming makes the list load the tasks again, shown converted back to local
		// time.
		controller.pause().resume();
		ListView tasks = (ListView) list.findViewById(R.id.lvTasks);
		waitFor(() -> tasks.getAdapter().getCount() == count + 1);
		assertEquals("00:30 Mon", tasks.getAdapter().getItem(count));
		// Opening the new row edits the existing task, so saving must replace it: the hour stays
		// 16 and the count does not grow.
		tasks.performItemClick(null, count, count);
		editor = editor(list, Dev14ScheduleActivity.class, 45);
		editor.findViewById(R.id.buttonTimePickerSave).performClick();
		waitFor(() -> task(id).get("minute").getAsInt() == 45);
		assertEquals(16, task(id).get("hour").getAsInt());
		assertEquals(count + 1, server.tasks.size());
	}

	@Test
	public void saveNeedsTheServerAndOtherTypesOnlyClose() throws Exception {
		ScheduleTaskListActivity list = list("1301").get();
		list.findViewById(R.id.btnAddTask).performClick();
		Activity editor = editor(list, DevNoScheduleActivity.class, 10);
		// Counted after the first editor opens, so the last check shows that neither save added a
		// task.
		int count = server.tasks.size();
		editor.findViewById(R.id.buttonTimePickerSave).performClick();
		// For this device type, save only closes the editor.
		assertTrue(editor.isFinishing());

		list = list("1401").get();
		list.findViewById(R.id.btnAddTask).performClick();
		editor = editor(list, Dev14ScheduleActivity.class, 10);
		// A new NetServices without the reconnect that ServerTest does, so this save cannot reach
		// the server and the editor stays open.
		Params.netServices = new NetServices();
		editor.findViewById(R.id.buttonTimePickerSave).performClick();
		waitForToast(editor.getString(R.string.net_server_unreachable));
		assertFalse(editor.isFinishing());
		assertEquals(count, server.tasks.size());
	}
}
