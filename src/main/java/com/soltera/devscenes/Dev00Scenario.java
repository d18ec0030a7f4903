/*
 * Builds the per-way scene panel. makeDevicesView copies the device and turns its ways into a byte
 * array that the check boxes edit, then hooks the OK button to saveLstnr. On OK the bytes are
 * written back into the clone, which is sent as AppCmd36 when adding a device to a scene, or as
 * AppCmd3A when editing one. All state is static, so whichever OK button is pressed saves the
 * panel built last.
 */
package com.soltera.devscenes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.com00.activity.R;
import com.soltera.business.Utils;
import com.soltera.devices.Devices;
import com.soltera.devsactivity.DevT05StatusPicker;
import com.soltera.objects.ItemSceneDevices;
import com.soltera.objects.SceneDevices;
import com.soltera.params.Params;
import com.soltera.protocol.app.AppCmd36;
import com.soltera.protocol.app.AppCmd3A;

/**
 * Panel with a check box per power way. Like Dev14Scenario, the static fields hold the most recent
 * makeDevicesView call.
 */
public class Dev00Scenario {
	private static Context mContext;
	private static boolean isAddSceDev;
	private static Devices clone;
	private static byte[] states;
	private static SceneDevices sceneInfo;

	public static void makeDevicesView(Context ct, boolean isAddSceneDev,
			LinearLayout parentLayout, Devices spDev, ItemSceneDevices sceneDev) {
		mContext = ct;
		isAddSceDev = isAddSceneDev;
		sceneInfo = sceneDev.getScenedev();
		// Adding copies the device picked in the spinner, and editing copies the one already in
		// the scene, so the check boxes never change the caller's objects.
		clone = isAddSceDev ? spDev.clone() : sceneDev.getCtrlinfo().clone();
		// One byte per way; for example, ways on, off, on give {1, 0, 1}.
		states = clone.composeRealAttr();

		// Clears any earlier panel so that only this one shows.
		parentLayout.removeViews(0, parentLayout.getChildCount());
		View layout = LayoutInflater.from(ct).inflate(R.layout.layout_scenario_dev_add_include_dev00, null);
		parentLayout.addView(layout.findViewById(R.id.linearLayoutSceneEditAddDevCmdList));
		// The boxes write into the same states array that saveLstnr later reads.
		DevT05StatusPicker.addWayBoxes(ct, (LinearLayout) layout.findViewById(R.id.llWays), states);
		layout.findViewById(R.id.buttonSceneEditAddOk).setOnClickListener(saveLstnr);
	}

	static View.OnClickListener saveLstnr = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A device with no ways has nothing to send.
			if (clone.getPowerways() < 1) {
				Utils.showToast(mContext, R.string.devices_tips_state_unavailable);
				return;
			}
			if (!Params.netServices.isServerReachable()) {
				Utils.showToast(mContext, R.string.net_server_unreachable);
				return;
			}
			// Copies the box bytes into the clone's ways; any non-zero byte means on.
			clone.decomposeRealAttr(states);
			if (isAddSceDev) {
				// A device being added to a scene is always sent as enabled.
				sceneInfo.setEnabled(true);
				new AppCmd36().send(sceneInfo.getSceneid(), sceneInfo.isEnabled(), clone);
			} else {
				new AppCmd3A().send(sceneInfo.getSceneid(), sceneInfo.isEnabled(), clone);
			}
		}
	};
}
