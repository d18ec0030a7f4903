/*
 * Fallback editor for device types that DevScenarioActivity has no dedicated view for. It clears
 * the container and adds the command list from a fixed layout, with no listeners or OK action, so
 * nothing can be sent from it.
 */
package com.soltera.devscenes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.com00.activity.R;
import com.soltera.devices.Devices;
import com.soltera.objects.ItemSceneDevices;

public class DevNoScenario {

	private String TAG = "DevNoScenario";
	
	public static void makeDevicesView(Context ct,boolean isAddSceneDev,
			LinearLayout parentLayout,Devices spDev,ItemSceneDevices sceneDev) {	

		parentLayout.removeViews(0, parentLayout.getChildCount());
		
		View layout = LayoutInflater.from(ct).inflate(R.layout.layout_scenario_dev_add_include_dev_unkonw,null);						
		LinearLayout childLayout = (LinearLayout)layout.findViewById(R.id.linearLayoutSceneEditAddDevCmdList);
		parentLayout.addView(childLayout);
		
	}
}
