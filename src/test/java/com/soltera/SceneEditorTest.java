/*
 * Tests the scene device editor against the scenes stored on the test server. open builds the
 * intent the editor reads: add or edit mode, the scene entry with its device, and an empty current
 * list. pick selects a device in the spinner. stored reads back what the server kept, so each test
 * checks the JSON the editor actually sent.
 */
package com.soltera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.com00.activity.R;
import com.google.gson.JsonObject;
import com.soltera.appvars.SynListDevs;
import com.soltera.devices.Devices;
import com.soltera.devscenes.DevScenarioActivity;
import com.soltera.devsactivity.DevT05StatusPicker;
import com.soltera.network.NetServices;
import com.soltera.objects.ItemSceneDevices;
import com.soltera.objects.SceneDevices;
import com.soltera.params.Params;
import com.soltera.protocol.app.AppProtocal;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Map;

public class SceneEditorTest extends ServerTest {
	private static DevScenarioActivity open(boolean add, String sceneid, Devices dev) {
		// The enabled flag is !add, so new entries start disabled and edited ones start enabled.
		Intent it = new Intent().putExtra("isAddSceneDev", add)
				.putExtra("sceneDev", new ItemSceneDevices(new SceneDevices(sceneid, !add), dev))
				.putExtra("currentList", new ArrayList<ItemSceneDevices>());
		return Robolectric.buildActivity(DevScenarioActivity.class, it).setup().get();
	}

	private static void pick(Activity a, String devId) {
		Spinner spinner = (Spinner) a.findViewById(R.id.spinnerSceneEditAddDev);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (((Devices) spinner.getItemAtPosition(i)).getId().equals(devId)) {
				// If no item matches, the selection stays as it was.
				spinner.setSelection(i);
			}
		}
		// Spinner selection callbacks are posted to the main looper. Idling runs them, so the
		// editor loads the picked device before the next click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static JsonObject stored(String sceneid, String devId) {
		Map<String, JsonObject> scene = server.scenes.get(sceneid);
		// Returns null when either the scene or the device entry is missing; otherwise returns the
		// device JSON stored under dev.
		return scene == null || scene.get(devId) == null ? null : scene.get(devId).getAsJsonObject("dev");
	}

	@Test
	public void acIsAddedAndEditedWithItsState() throws Exception {
		login();
		DevScenarioActivity a = open(true, "s14", null);
		pick(a, "1401");
		click(a, R.id.btnMode);
		click(a, R.id.btnFan);
		click(a, R.id.btnTmpUp);
		click(a, R.id.buttonSceneEditAddOk);
		waitForToast(a.getString(R.string.scenario_dev_add_tips_add_sce_success));
		JsonObject dev = stored("s14", "1401");
		assertEquals(0xb1, dev.get("mode").getAsInt());
		assertEquals(0xa1, dev.get("fan").getAsInt());
		assertEquals(28, dev.get("settemp").getAsInt());

		// The stored JSON goes back through GSON, so edit mode gets the class that the type field
		// selects.
		Devices saved = AppProtocal.GSON.fromJson(dev, Devices.class);
		a = open(false, "s14", saved);
		// In edit mode the device can no longer change, only its state.
		assertFalse(a.findViewById(R.id.spinnerSceneEditAddDev).isEnabled());
		click(a, R.id.btnTmpDn);
		click(a, R.id.buttonSceneEditAddOk);
		waitForToast(a.getString(R.string.scenario_dev_add_tips_update_sce_success));
		// One step down from 28 gives 27, which proves the update reached the same scene entry.
		assertEquals(27, stored("s14", "1401").get("settemp").getAsInt());

		// Updating a scene that the server does not know must give the update-failure toast.
		a = open(false, "no-such-scene", saved);
		click(a, R.id.buttonSceneEditAddOk);
		waitForToast(a.getString(R.string.scenario_dev_add_tips_update_sce_fail));
	}

	@Test
	public void pickedWaysAreTheStateSent() throws Exception {
		login();
		DevScenarioActivity a = open(true, "s05", null);
		pick(a, "0501");
		click(a, R.id.rlStatusPicker);
		// The picker is built from the exact request intent, and its result is fed back by hand
		// with receiveResult.
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		DevT05StatusPicker picker = Robolectric.buildActivity(DevT05StatusPicker.class, request).setup().get();
		((LinearLayout) picker.findViewById(R.id.llWays)).getChildAt(2).performClick();
		click(picker, R.id.buttonSceneEditAddOk);
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		// Picking way 2 flips it relative to the device's synced state, so the stored value must
		// be the inverse.
		boolean way2 = SynListDevs.getDevCloneById("0501").getPowerByWay(2);
		click(a, R.id.buttonSceneEditAddOk);
		waitFor(() -> stored("s05", "0501") != null);
		assertEquals(!way2, stored("s05", "0501").getAsJsonArray("power").get(2).getAsBoolean());

		a = open(true, "s13", null);
		pick(a, "1301");
		boolean way0 = SynListDevs.getDevCloneById("1301").getPowerByWay(0);
		((LinearLayout) a.findViewById(R.id.llWays)).getChildAt(0).performClick();
		click(a, R.id.buttonSceneEditAddOk);
		waitFor(() -> stored("s13", "1301") != null);
		assertEquals(!way0, stored("s13", "1301").getAsJsonArray("power").get(0).getAsBoolean());
	}

	@Test
	public void okIsRefusedBeforeLoginAndWithoutTheServer() throws Exception {
		// Without a login, the device list is seeded directly so that the spinner has 0101 to
		// pick.
		SynListDevs.update(AppProtocal.GSON.fromJson(server.devices.get("0101"), Devices.class));
		DevScenarioActivity a = open(true, "s01", null);
		pick(a, "0101");
		click(a, R.id.buttonSceneEditAddOk);
		waitForToast(a.getString(R.string.cv_not_logged_in));

		// A fresh NetServices replaces the one from the test setup; the editor must then report
		// the server as unreachable.
		Params.netServices = new NetServices();
		click(a, R.id.buttonSceneEditAddOk);
		waitForToast(a.getString(R.string.net_server_unreachable));
		// Neither refused attempt may leave an entry on the server.
		assertNull(stored("s01", "0101"));
	}
}
