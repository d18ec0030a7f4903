/*
 * Drives the device screens under Robolectric against the test server, which keeps each device's
 * state as a JsonObject in server.devices. Each test logs in, opens a screen with a devId extra
 * and clicks its views. It then polls with waitFor until both the server state and the views show
 * the change, because replies arrive asynchronously. sendAc pushes a full state for 1401 the way
 * the app does.
 */
package com.soltera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.com00.activity.R;
import com.google.gson.JsonObject;
import com.soltera.activity.ScheduleTaskListActivity;
import com.soltera.appvars.SynListDevs;
import com.soltera.devices.Devices;
import com.soltera.devsactivity.DevInfoActivity;
import com.soltera.devsactivity.DevT13SettingActivity;
import com.soltera.devsactivity.DevT13ShowExtrasActivity;
import com.soltera.devsactivity.DevT14SettingActivity;
import com.soltera.devsactivity.DevT15RecordsActivity;
import com.soltera.protocol.app.AppCmd0A;
import com.soltera.protocol.app.AppProtocal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DeviceScreensTest extends ServerTest {
	@Before
	public void logIn() throws Exception {
		login();
	}

	/**
	 * setup runs create, start and resume, so the returned screen has already read devId and built
	 * its views.
	 */
	static <T extends Activity> T start(Class<T> screen, String devId) {
		return Robolectric.buildActivity(screen, new Intent().putExtra("devId", devId)).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Pops the next started intent, so two calls in a row check two different clicks.
	 */
	static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static int serverInt(String id, String field) {
		return server.devices.get(id).get(field).getAsInt();
	}

	@Test
	public void t13TogglesAWayResetsAndOpensItsScreens() throws Exception {
		DevT13SettingActivity a = start(DevT13SettingActivity.class, "1301");
		assertEquals("12.5", text(a, R.id.tvEnergy));
		assertEquals("220.5", text(a, R.id.tvVoltage));
		GridView grid = (GridView) a.findViewById(R.id.gvDevSetting);
		// Item 1 of the grid adapter is the state of way 1. It is read before the click so that
		// both waits can look for its inverse.
		boolean way1 = (Boolean) grid.getAdapter().getItem(1);
		grid.performItemClick(null, 1, 1);
		// The server must store the flipped value first, and the grid must then show it; checking
		// the server alone would not prove the view updated.
		waitFor(() -> server.devices.get("1301").getAsJsonArray("power").get(1).getAsBoolean() != way1);
		waitFor(() -> grid.getAdapter().getItem(1).equals(!way1));
		a.findViewById(R.id.ivReset).performClick();
		waitFor(() -> serverInt("1301", "envtemp") == 100);
		a.findViewById(R.id.ivAdjust).performClick();
		assertEquals(DevT13ShowExtrasActivity.class.getName(), started(a));
		a.findViewById(R.id.ivTimer2Ctrl).performClick();
		assertEquals(ScheduleTaskListActivity.class.getName(), started(a));
	}

	@Test
	public void t13ExtrasAsksForTheValuesAndShowsUnits() throws Exception {
		DevT13ShowExtrasActivity a = start(DevT13ShowExtrasActivity.class, "1301");
		// No click happens here: creating the screen alone must lead the server to record 102.
		waitFor(() -> serverInt("1301", "envtemp") == 102);
		assertEquals("12.5 kWh", text(a, R.id.tvTTPowerValue));
		assertEquals("0.35 kW", text(a, R.id.tvPowerValue));
		assertEquals("220.5 V", text(a, R.id.tvVoltageValue));
		assertEquals("1.6 A", text(a, R.id.tvCurrentValue));
	}

	private static void sendAc(int settemp, int envtemp) throws Exception {
		// deepCopy leaves server.devices untouched until the server itself applies the command.
		JsonObject ac = server.devices.get("1401").deepCopy();
		ac.addProperty("on", true);
		ac.addProperty("mode", 0xb2);
		ac.addProperty("fan", 0xa1);
		ac.addProperty("settemp", settemp);
		ac.addProperty("envtemp", envtemp);
		new AppCmd0A().send(AppProtocal.GSON.fromJson(ac, Devices.class));
		// This is done when the local copy serializes to exactly the sent JSON, so the state has
		// gone through the server and back into the app's device list.
		waitFor(() -> AppProtocal.GSON.toJsonTree(SynListDevs.getDevCloneById("1401")).equals(ac));
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void t14ControlsSendTheStateAndShowWhatComesBack() throws Exception {
		DevT14SettingActivity a = start(DevT14SettingActivity.class, "1401");
		sendAc(24, 26);
		// 2 lights a, b, d, e, g; 4 lights b, c, f, g.
		waitFor(() -> shown(a, R.id.num1_e) && !shown(a, R.id.num1_c) && shown(a, R.id.num2_f) && !shown(a, R.id.num2_a));
		assertEquals("26", text(a, R.id.tvRoomTemp));
		a.findViewById(R.id.ibTmpUp).performClick();
		// One step up from 24 gives 25. A 5 lights a, c, d, f and g, so segment a of the second
		// digit comes on and segment e goes off.
		waitFor(() -> serverInt("1401", "settemp") == 25 && shown(a, R.id.num2_a) && !shown(a, R.id.num2_e));
		a.findViewById(R.id.ibTmpDn).performClick();
		waitFor(() -> serverInt("1401", "settemp") == 24);
		a.findViewById(R.id.ibMode).performClick();
		// Offset 3 is dry (indicator s2), as getModeStr labels it.
		waitFor(() -> serverInt("1401", "mode") == 0xb3 && shown(a, R.id.s2) && !shown(a, R.id.s3));
		a.findViewById(R.id.ibFan).performClick();
		// One fan click takes 0xa1 to 0xa0 here, which lights indicator s7 and clears s8.
		waitFor(() -> serverInt("1401", "fan") == 0xa0 && shown(a, R.id.s7) && !shown(a, R.id.s8));
		a.findViewById(R.id.ibPower).performClick();
		waitFor(() -> !server.devices.get("1401").get("on").getAsBoolean()
				&& shadowOf(((ImageButton) a.findViewById(R.id.ibPower)).getDrawable())
						.getCreatedFromResId() == R.drawable.btn_t5_poweroff);
		sendAc(40, 127);
		// With settemp 40, segment b of the second digit stays dark, although a 0 would light it.
		// envtemp 127 hides the room temperature row altogether.
		waitFor(() -> !shown(a, R.id.num1_a) && !shown(a, R.id.num2_b) && !shown(a, R.id.llRoomTemp));
		a.findViewById(R.id.ibInfo).performClick();
		assertEquals(DevInfoActivity.class.getName(), started(a));
		a.findViewById(R.id.ibTmer).performClick();
		assertEquals(ScheduleTaskListActivity.class.getName(), started(a));
	}

	@Test
	public void t15ListsTodaysRecordsInLocalTime() throws Exception {
		// The variable holds whatever default was set before; finally restores it so that the +8
		// zone does not leak into other tests.
		TimeZone utc = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			long now = System.currentTimeMillis();
			// One record is now and one is 48 hours earlier. Only the first falls on today's local
			// date.
			for (long time : new long[] { now, now - 2 * 86400000L }) {
				JsonObject record = new JsonObject();
				record.addProperty("devid", "1501");
				record.addProperty("time", format.format(time));
				record.addProperty("datatype", "");
				record.addProperty("status", 32896);
				server.records.add(record);
			}
			// This formats the same instant in the +8 zone. A time of 20:00:00 UTC becomes
			// 04:00:00 on the next day, so a matching row proves the app converted the time.
			format.setTimeZone(TimeZone.getDefault());
			String key = format.format(now);
			DevT15RecordsActivity a = start(DevT15RecordsActivity.class, "1501");
			ListView list = (ListView) a.findViewById(R.id.lv_msg);
			waitFor(() -> list.getAdapter().getCount() > 0);
			boolean found = false;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				String row = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_msg)).getText().toString();
				// Every row must start with the local yyyy-MM-dd, so the record from two days back
				// must not be listed.
				assertTrue(row, row.startsWith(key.substring(0, 10)));
				// One row must match exactly: local time, a line break, then the open-state text.
				found |= row.equals(key + "\n" + a.getString(R.string.dev_t15_tv_state_open));
			}
			assertTrue(found);
		} finally {
			TimeZone.setDefault(utc);
		}
	}

	@Test
	public void aDeviceOutsideTheAccountIsRefused() {
		// 9999 is not among the account's devices, so the screen warns when it opens and again on
		// a control click.
		DevT14SettingActivity a = start(DevT14SettingActivity.class, "9999");
		assertEquals(a.getString(R.string.devices_tips_state_unavailable), ShadowToast.getTextOfLatestToast());
		// Clearing the shadow's toast record ensures the next assertion sees a toast raised by the
		// click, not the one from opening.
		ShadowToast.reset();
		a.findViewById(R.id.ibPower).performClick();
		assertEquals(a.getString(R.string.devices_tips_state_unavailable), ShadowToast.getTextOfLatestToast());
		DevT13SettingActivity t13 = start(DevT13SettingActivity.class, "9999");
		ShadowToast.reset();
		t13.findViewById(R.id.ivReset).performClick();
		assertEquals(a.getString(R.string.devices_tips_state_unavailable), ShadowToast.getTextOfLatestToast());
	}
}
