/*
 * Remote-control screen for a DevType14 device. Two LED-style digits show the set temperature,
 * ACMode and ACFan views show mode and fan, a row shows room temperature, and a button toggles
 * power. updateUI stores mode, fan, setTemp and on from the device clone and redraws. Each button
 * computes its next value from those stored fields, writes it to a fresh clone and sends it with
 * sendCtrlCmd. The stored fields therefore reflect the last updateUI, and before the first one
 * they hold 0 and false.
 */
package com.soltera.devsactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com00.activity.R;
import com.ds.remote.ACFan;
import com.ds.remote.ACMode;
import com.ds.remote.LedNumber;
import com.soltera.activity.ScheduleTaskListActivity;
import com.soltera.appvars.SynListDevs;
import com.soltera.devices.DevType14;
import com.soltera.devices.Devices;

public class DevT14SettingActivity extends DevTAllSettingActivity{
	private ACFan acFan;
	private ACMode acMode;
	private LedNumber[] ledNumbers;
	private LinearLayout llRoomTemp;
	private TextView tvRoomTemp;
	private ImageButton ibPower;
	/**
	 * Mode as an offset from 176, as last seen by updateUI; modeLstnr expects it in 0 to 4.
	 */
	private int mode;
	/**
	 * Fan as an offset from 160, as last seen by updateUI; fanLstnr expects it in 0 to 3.
	 */
	private int fan;
	/**
	 * Set temperature as last seen by updateUI; the temperature buttons also overwrite it in their
	 * range checks.
	 */
	private int setTemp;
	private boolean on;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		mContext = this;
		layoutResId = R.layout.layout_dev_setting_type14;
		super.onCreate(savedInstanceState);
	}
		
	protected void setupViews()
	{
		acMode = new ACMode();
		acFan = new ACFan();
		
		// Two digits: index 0 is the tens digit and index 1 the units digit, as updateUI fills
		// them.
		ledNumbers = new LedNumber[2];
		for(int i = 0; i < 2; i++)
			ledNumbers[i] = new LedNumber();
		
		acMode.a = (ImageView)findViewById(R.id.s1);
		acMode.s = (ImageView)findViewById(R.id.s2);
		acMode.c = (ImageView)findViewById(R.id.s3);
		acMode.h = (ImageView)findViewById(R.id.s4);
		acMode.f = (ImageView)findViewById(R.id.s5);
		
		acFan.a = (ImageView)findViewById(R.id.s7);
		acFan.l = (ImageView)findViewById(R.id.s8);
		acFan.m = (ImageView)findViewById(R.id.s9);
		acFan.h = (ImageView)findViewById(R.id.s10);
		
		ledNumbers[0].a = (ImageView)findViewById(R.id.num1_a);
		ledNumbers[0].b = (ImageView)findViewById(R.id.num1_b);
		ledNumbers[0].c = (ImageView)findViewById(R.id.num1_c);
		ledNumbers[0].d = (ImageView)findViewById(R.id.num1_d);
		ledNumbers[0].e = (ImageView)findViewById(R.id.num1_e);
		ledNumbers[0].f = (ImageView)findViewById(R.id.num1_f);
		ledNumbers[0].g = (ImageView)findViewById(R.id.num1_g);
		
		ledNumbers[1].a = (ImageView)findViewById(R.id.num2_a);
		ledNumbers[1].b = (ImageView)findViewById(R.id.num2_b);
		ledNumbers[1].c = (ImageView)findViewById(R.id.num2_c);
		ledNumbers[1].d = (ImageView)findViewById(R.id.num2_d);
		ledNumbers[1].e = (ImageView)findViewById(R.id.num2_e);
		ledNumbers[1].f = (ImageView)findViewById(R.id.num2_f);
		ledNumbers[1].g = (ImageView)findViewById(R.id.num2_g);
		
		llRoomTemp = (LinearLayout)findViewById(R.id.llRoomTemp);
		tvRoomTemp = (TextView)findViewById(R.id.tvRoomTemp);
		
		ibPower = (ImageButton)findViewById(R.id.ibPower);
		
		ImageButton ibFan = (ImageButton)findViewById(R.id.ibFan);
		ibFan.setOnClickListener(fanLstnr);
		
		ImageButton ibMode = (ImageButton)findViewById(R.id.ibMode);
		ibMode.setOnClickListener(modeLstnr);
		
		ImageButton ibTmpUp = (ImageButton)findViewById(R.id.ibTmpUp);
		ibTmpUp.setOnClickListener(tmpUpLstnr);
		
		ImageButton ibTmpDn = (ImageButton)findViewById(R.id.ibTmpDn);
		ibTmpDn.setOnClickListener(tmpDnLstnr);
		
		ImageButton ibInfo = (ImageButton)findViewById(R.id.ibInfo);
		ibInfo.setOnClickListener(infoBtnLtnr);
		
		ImageButton ibTmer = (ImageButton)findViewById(R.id.ibTmer);
		ibTmer.setOnClickListener(ivTime2CtrlLstnr);
		
		ImageButton ibPower = (ImageButton)findViewById(R.id.ibPower);
		ibPower.setOnClickListener(powerLstnr);
		
		super.setupViews();
	}
	
	protected View.OnClickListener powerLstnr = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			DevType14 clone = (DevType14)SynListDevs.getDevCloneById(devid);
			if(validDevObject(mContext, clone) != -1){
				// Sends the opposite of the power state last read by updateUI, so two taps before
				// an update both send the same value.
				clone.setOn(!on);
				sendCtrlCmd(clone);
			}
		}
	};
	
	protected View.OnClickListener modeLstnr = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			// Out-of-range values restart at 0. The next code cycles through 176 to 180: mode 2
			// sends 179, and mode 4 wraps to 176.
			if(mode > 4 || mode < 0)
				mode = 0;
			DevType14 clone = (DevType14)SynListDevs.getDevCloneById(devid);
			if(validDevObject(mContext, clone) != -1){
				clone.setMode((mode+1)%5+176);
				sendCtrlCmd(clone);
			}
		}
	};
	
	protected View.OnClickListener fanLstnr = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			
			// Out-of-range values restart at 0. Adding 3 modulo 4 steps the fan down by one with
			// wrap: fan 2 sends 161, and fan 0 sends 163.
			if(fan > 3 || fan < 0)
				fan = 0;
			DevType14 clone = (DevType14)SynListDevs.getDevCloneById(devid);
			if(validDevObject(mContext, clone) != -1){
				clone.setFan((fan+3)%4+160);
				sendCtrlCmd(clone);
			}
		}
	};
	
	protected View.OnClickListener tmpUpLstnr = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			// Caps the sent value at 30: a stored 30 or more becomes 29 and sends 30, while a
			// stored 22 sends 23.
			if(setTemp >= 30)
				setTemp = 29;
			DevType14 clone = (DevType14)SynListDevs.getDevCloneById(devid);
			if(validDevObject(mContext, clone) != -1){
				clone.setSettemp(setTemp+1);
				sendCtrlCmd(clone);
			}
		}
	};
	
	protected View.OnClickListener tmpDnLstnr = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			// Floors the sent value at 16: a stored 16 or less becomes 17 and sends 16, while a
			// stored 22 sends 21.
			if(setTemp <= 16)
				setTemp = 17;
			DevType14 clone = (DevType14)SynListDevs.getDevCloneById(devid);
			if(validDevObject(mContext, clone) != -1){
				clone.setSettemp(setTemp-1);
				sendCtrlCmd(clone);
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
	
	@Override
	protected void updateUI(Object obj) 
	{
		super.updateUI(obj);
		
		DevType14 clone = (DevType14)SynListDevs.getDevCloneById(devid);
		int res = validDevObject(mContext, clone);
		if(res != -1){    		
    		setTemp = clone.getSettemp();
    		// Values outside 16 to 31 pass -1 to both digits. Otherwise the value is split into
    		// tens and units; for example, 25 shows 2 and 5.
    		if(setTemp > 31 || setTemp < 16){
    			ledNumbers[0].showNum(-1);
        		ledNumbers[1].showNum(-1);
    		}else{
    			int ln = setTemp%10;
    			int hn = setTemp/10;
        		ledNumbers[0].showNum(hn);
        		ledNumbers[1].showNum(ln);
    		}
    		
    		int envTemp = clone.getEnvtemp();
    		tvRoomTemp.setText(""+envTemp);
    		
    		// An envtemp of 127 hides the room-temperature row; any other value shows it again.
    		if(envTemp == 127){
    			llRoomTemp.setVisibility(View.INVISIBLE);
    		}else{
    			llRoomTemp.setVisibility(View.VISIBLE);
    		}
    		
    		// Mode and fan are kept as offsets so the button handlers can step them with modulo
    		// arithmetic.
    		mode = clone.getMode()-176;
    		acMode.showMode(mode);
    		
    		fan = clone.getFan()-160;
    		acFan.showFan(fan);
    		
    		// on is also read by powerLstnr, which sends its opposite.
    		on = clone.isOn();
    		if(on){
    			ibPower.setImageResource(R.drawable.btn_t5_poweron);
    		}else{
    			ibPower.setImageResource(R.drawable.btn_t5_poweroff);
    		}

		}
    }
}
