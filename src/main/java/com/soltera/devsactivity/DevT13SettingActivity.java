/*
 * Drives the settings screen for a DevType13 device. The screen has a grid with one on/off cell
 * per way, four reading fields, and buttons that open the schedule list, open the readings screen
 * or send a command. Every handler fetches a fresh clone from SynListDevs by devid and skips the
 * action when validDevObject returns -1. Otherwise it changes the clone and passes it to
 * sendCtrlCmd. Nothing on screen changes at the time of a click; updateUI later refills sceneList
 * from the device and redraws the grid and text fields.
 */
package com.soltera.devsactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.com00.activity.R;
import com.soltera.activity.ScheduleTaskListActivity;
import com.soltera.adapters.GridViewBooleanListAdapter;
import com.soltera.appvars.SynListDevs;
import com.soltera.business.Utils;
import com.soltera.devices.DevType13;
import com.soltera.devices.Devices;

import java.util.ArrayList;

public class DevT13SettingActivity extends DevTAllSettingActivity{

	private GridView gridView;
	private GridViewBooleanListAdapter adapter;
	/**
	 * Per-way states shown by the grid, rebuilt in full by updateUI; index i holds the state of
	 * way i.
	 */
	private ArrayList<Boolean> sceneList = new ArrayList<Boolean>();
	
	private ImageView ivTimer2Ctrl;
	
	private TextView tvEnergy;
	private TextView tvPower;
	private TextView tvVoltage;
	private TextView tvCurrent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Both fields are assigned before super.onCreate, so any use the parent makes of them
		// during creation sees this screen's context and layout.
		mContext = this;
		layoutResId = R.layout.layout_dev_setting_type13;
		super.onCreate(savedInstanceState);
	}
	
	protected void setupViews()
	{
		gridView = (GridView) findViewById(R.id.gvDevSetting);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		// The adapter is handed sceneList; updateUI changes that list in place and then calls
		// notifyDataSetChanged.
		adapter = new GridViewBooleanListAdapter(this, sceneList);
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(itemClickLstnr);
		
		ivTimer2Ctrl = (ImageView)findViewById(R.id.ivTimer2Ctrl);
		ivTimer2Ctrl.setOnClickListener(ivTime2CtrlLstnr);
		
		tvEnergy = (TextView)findViewById(R.id.tvEnergy);
		tvPower = (TextView)findViewById(R.id.tvPower);
		tvVoltage = (TextView)findViewById(R.id.tvVoltage);
		tvCurrent = (TextView)findViewById(R.id.tvCurrent);
		
		ImageView ivReset = (ImageView)findViewById(R.id.ivReset);
		ImageView ivAdjust = (ImageView)findViewById(R.id.ivAdjust);
		ivReset.setOnClickListener(resetLtnr);
		ivAdjust.setOnClickListener(adjustLtnr);		
		super.setupViews();
	}

	protected View.OnClickListener adjustLtnr = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			Intent it = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putString("devId", devid);
			it.putExtras(mBundle);
			it.setClass(mContext, DevT13ShowExtrasActivity.class);
			startActivity(it);			
		}
	};
	
	protected View.OnClickListener resetLtnr = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			// Writes envtemp 100 on a clone and sends it; the grid and readings stay as they are
			// until updateUI runs again.
			DevType13 clone = (DevType13)SynListDevs.getDevCloneById(devid);
			if(validDevObject(mContext, clone) != -1){
				clone.setEnvtemp(100);
				sendCtrlCmd(clone);
			}
		}
	};
	
	protected View.OnClickListener infoBtnLtnr = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			Intent it = new Intent();
			Bundle mBundle = new Bundle(); 
			mBundle.putString("devId", devid);
			it.putExtras(mBundle);
	         
			Devices clone = SynListDevs.getDevCloneById(devid);
			if(validDevObject(mContext, clone) != -1){
				it.setClass(mContext, clone.getInfoClass());
				startActivity(it);
			}
		}
	};
	
	protected AdapterView.OnItemClickListener itemClickLstnr = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		{
    		// The grid position is used as the way number, which lines up because updateUI adds
    		// ways in order starting from 0. With zero ways, the lone placeholder cell only shows
    		// a toast.
    		Devices clone = SynListDevs.getDevCloneById(devid);
    		
    		if(validDevObject(mContext, clone) != -1){
    			if(clone.getPowerways() < 1){
			    	Utils.showToast(mContext, R.string.devices_tips_state_unavailable);
    			}else{
    				clone.updateByWayNo(position);
    				sendCtrlCmd(clone);
    			}
    		}
		}
	};
	
	protected View.OnClickListener ivTime2CtrlLstnr = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			Intent it = new Intent();
			Bundle mBundle = new Bundle(); 
			mBundle.putString("devId", devid);
			it.putExtras(mBundle);
			it.setClass(mContext, ScheduleTaskListActivity.class);
			startActivity(it);
		}
	};
	
	@Override
	protected void updateUI(Object obj) 
	{
		super.updateUI(obj);
		
		DevType13 clone = (DevType13)SynListDevs.getDevCloneById(devid);
		int res = validDevObject(mContext, clone);
		if(res != -1){
    		sceneList.clear();
    		// Up to one way uses a single column and more use two; for example, 3 ways give 2
    		// columns holding 3 cells, with the last row half filled.
    		if(clone.getPowerways() <= 1){
    			gridView.setNumColumns(1);
    		}else{
    			gridView.setNumColumns(2);
    		}
    		// With no ways a single false entry is added so the grid still shows one cell, which
    		// itemClickLstnr answers with a toast.
    		if(clone.getPowerways() > 0){
	    		for(int i = 0; i < clone.getPowerways(); i++){
	    			sceneList.add(clone.getPowerByWay(i));
	    		}
    		}else{
    			sceneList.add(false);
    		}
    		adapter.notifyDataSetChanged();
    		
			Log.d(TAG, ""+clone.getTtpower());
    		
    		// Values are turned into text by string concatenation, with no unit or rounding
    		// applied.
    		tvEnergy.setText(""+clone.getTtpower());
    		tvPower.setText(""+clone.getKw());
    		tvVoltage.setText(""+clone.getVoltage());
    		tvCurrent.setText(""+clone.getCurrent());

		}
	}
}
