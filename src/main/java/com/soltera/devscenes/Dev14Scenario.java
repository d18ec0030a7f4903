/*
 * Builds and drives the scene-action editor that the activity uses for device type 0x14.
 * makeDevicesView fills the container from a layout and takes a clone of either the scene's stored
 * device or the spinner's device. It then wires the radio buttons and buttons to listeners that
 * edit that clone and refresh the text views. All state sits in static fields, so makeDevicesView
 * must run before any listener fires, and each call replaces the previous state. The OK listener
 * sends the clone through AppCmd36 when adding or AppCmd3A when editing.
 */
package com.soltera.devscenes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.com00.activity.R;
import com.soltera.business.Utils;
import com.soltera.devices.DevType14;
import com.soltera.devices.Devices;
import com.soltera.objects.ItemSceneDevices;
import com.soltera.objects.SceneDevices;
import com.soltera.params.Params;
import com.soltera.protocol.app.AppCmd36;
import com.soltera.protocol.app.AppCmd3A;

import java.util.HashMap;

public class Dev14Scenario {
	private String TAG = "Dev14Scenario";
	private static Context mContext;
	private static boolean isAddSceDev;
	private static DevType14 clone;		
	private static TextView tvMode,tvFan,tvTmp;
	private static LinearLayout llRealCmd;
	private static SceneDevices sceneInfo;
	
	public static void makeDevicesView(Context ct,boolean isAddSceneDev,
			LinearLayout parentLayout,Devices spDev,ItemSceneDevices sceneDev) {
		mContext 	 = ct;		
		isAddSceDev= isAddSceneDev;		
		sceneInfo	 = sceneDev.getScenedev();
		
		// Editing starts from the device state saved in the scene; adding starts from the device
		// picked in the spinner. All later setter calls go to the object returned by clone().
		if(!isAddSceDev) {
			clone = (DevType14) sceneDev.getCtrlinfo().clone();
		} else {
			clone = (DevType14) spDev.clone();
		}
		
		parentLayout.removeViews(0, parentLayout.getChildCount());
		
		View layout = LayoutInflater.from(ct).inflate(R.layout.layout_scenario_dev_add_include_dev14,null);						
		LinearLayout childLayout = (LinearLayout)layout.findViewById(R.id.linearLayoutSceneEditAddDevCmdList);
		parentLayout.addView(childLayout);
		Button btnOk = (Button)layout.findViewById(R.id.buttonSceneEditAddOk);
		
		llRealCmd = (LinearLayout) layout.findViewById(R.id.llRealCmd);
		
		RadioButton rbOff = (RadioButton) layout.findViewById(R.id.off);
		RadioButton rbOn 	= (RadioButton) layout.findViewById(R.id.on);
		
		Button btnMode = (Button) layout.findViewById(R.id.btnMode);
		Button btnFan = (Button) layout.findViewById(R.id.btnFan);
		Button btnTmpUp = (Button) layout.findViewById(R.id.btnTmpUp);
		Button btnTmpDn = (Button) layout.findViewById(R.id.btnTmpDn);
		
		tvMode		= (TextView)layout.findViewById(R.id.tvMode);
		tvFan			= (TextView)layout.findViewById(R.id.tvFan);
		tvTmp		= (TextView)layout.findViewById(R.id.tvTmp);
		
		// The listeners are attached before the initial setChecked below, so that call already
		// fires onLstnr or offLstnr, which write the same on state and visibility back.
		rbOn.setOnCheckedChangeListener(onLstnr);
		rbOff.setOnCheckedChangeListener(offLstnr);
		
		btnMode.setOnClickListener(modeLstnr);
		btnFan.setOnClickListener(fanLstnr);
		btnTmpUp.setOnClickListener(tmpUpLstnr);
		btnTmpDn.setOnClickListener(tmpDnLstnr);
		
	  btnOk.setOnClickListener(saveLstnr);
	  
	  // A new scene entry ignores the device's current state and starts from fixed values: on,
	  // mode offset 0, fan offset 0, 27 degrees.
	  if(isAddSceDev) {
	  	clone.setOn(true);	
	  	clone.setMode(0xb0);
	  	clone.setFan(0xa0);
	  	clone.setSettemp(27);
		}	
	  
	  if(clone.isOn()) {
	  	rbOn.setChecked(true);
	  	llRealCmd.setVisibility(View.VISIBLE);
	  } else {
	  	rbOff.setChecked(true);
	  	llRealCmd.setVisibility(View.GONE);
	  }
	  		  
	  // Subtracting the 0xb0 and 0xa0 bases gives the index the string helpers expect. A stored
	  // value outside the range falls back to the first string; for example, mode 0xb7 gives index
	  // 7 and shows modes[0].
	  tvMode.setText(getModeStr(clone.getMode()-0xb0));
	  tvFan.setText(getFanStr(clone.getFan()-0xa0));	  
	  tvTmp.setText(clone.getSettemp()+"");	  	
	}
	
	static CompoundButton.OnCheckedChangeListener onLstnr = new CompoundButton.OnCheckedChangeListener() {			
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked) {					
				clone.setOn(true);	
				llRealCmd.setVisibility(View.VISIBLE);		
			}
		}
	};
	
	static CompoundButton.OnCheckedChangeListener offLstnr = new CompoundButton.OnCheckedChangeListener() {			
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked) {					
				clone.setOn(false);
				llRealCmd.setVisibility(View.GONE);
			}
		}
	};
	
	static View.OnClickListener modeLstnr = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			int mode = clone.getMode();
			// Cycles through 0xb0..0xb4 and wraps: 0xb4 gives (4+1)%5 = 0, so 0xb0. A stored value
			// outside the range is first treated as 0xb0, so it becomes 0xb1.
			if(mode>0xb4 || mode<0xb0) {
				mode = 0xb0;
			}

			int nmode = (mode - 0xb0 + 1)%5;
			
			clone.setMode(nmode + 0xb0);
			tvMode.setText(getModeStr(nmode));			
		}

	};
	
	static View.OnClickListener fanLstnr = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			int fan = clone.getFan();
			// Same cycle over four values: 0xa3 gives (3+1)%4 = 0, back to 0xa0, and an
			// out-of-range value becomes 0xa1.
			if(fan>0xa3 || fan<0xa0) {
				fan = 0xa0;
			}
			
			int nfan = (fan - 0xa0 + 1)%4;
			
			clone.setFan(nfan + 0xa0);
			tvFan.setText(getFanStr(nfan));			
		}

	};
	
	static View.OnClickListener tmpUpLstnr = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			int tmp = clone.getSettemp();
			// Caps the result at 30: any value of 30 or more is treated as 29, so pressing at 30
			// keeps 30.
			if(tmp >=30) {
				tmp = 29;
			}
			
			clone.setSettemp(tmp + 1);			
			tvTmp.setText((tmp + 1)+"");
		}
	};
	
	static View.OnClickListener tmpDnLstnr = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			int tmp = clone.getSettemp();
			// Floors the result at 16 the same way, so values produced by these two buttons stay
			// within 16..30.
			if(tmp <=16) {
				tmp = 17;
			}
			
			clone.setSettemp(tmp - 1);			
			tvTmp.setText((tmp - 1)+"");
		}
	};
	
	// 保存设备实际动作数据
	static View.OnClickListener saveLstnr = new View.OnClickListener()  {
		@Override
		public void onClick(View v) {						
			// Sends nothing when no device was set up or its getPowerways() is below 1. Unlike the
			// type-05 path in the activity, this listener leaves the screen open after sending.
			if(clone == null || clone.getPowerways()<1) {
        Utils.showToast(mContext, R.string.devices_tips_state_unavailable);
        return ;
			}			
							
			if(!Params.netServices.isServerReachable()) {
        Utils.showToast(mContext, R.string.net_server_unreachable);
        return ;				
			 } 
			 
	     // Adding marks the scene entry enabled before sending; editing sends the scene's existing
	     // enabled flag.
	     if(isAddSceDev) {
	     	sceneInfo.setEnabled(true);
	     	new AppCmd36().send(sceneInfo.getSceneid(), sceneInfo.isEnabled(), clone);
	     } else {
	     	new AppCmd3A().send(sceneInfo.getSceneid(), sceneInfo.isEnabled(), clone);
	     }		
		}
	};
	
	static String getModeStr(int m) {
		// Needs mContext from makeDevicesView and at least five entries in R.array.t5_mode.
		// Indexes are reordered: 1 shows modes[4], 2..4 show modes[1..3], and anything outside
		// 0..4 shows modes[0].
		String[] modes = mContext.getResources().getStringArray(R.array.t5_mode);
		String result = modes[0];
    
		HashMap<Integer, String> map = new HashMap<Integer, String>();		  			
	  map.put(0,modes[0]);
	  map.put(1,modes[4]);
	  map.put(2,modes[1]);
	  map.put(3,modes[2]);
	  map.put(4,modes[3]);
	  
	  if(m>=0 && m<=4) {
	  	result = map.get(m);
		}
	   
	  return result;
	}
	
  static String getFanStr(int f) {
  	// Needs at least four entries in R.array.t5_speed. The order after entry 0 is reversed: 1
  	// shows modes[3], 2 shows modes[2], 3 shows modes[1], and anything outside 0..3 shows
  	// modes[0].
  	String[] modes = mContext.getResources().getStringArray(R.array.t5_speed);
		String result = modes[0];
    
		HashMap<Integer, String> map = new HashMap<Integer, String>();		  			
	  map.put(0,modes[0]);
	  map.put(1,modes[3]);
	  map.put(2,modes[2]);
	  map.put(3,modes[1]);

	  
	  if(f>=0 && f<=3) {
	  	result = map.get(f);
		}
	  
	  return result;
	}

}
