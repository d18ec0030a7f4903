/*
 * Shows four readings of a DevType13 device with unit suffixes and, at creation, sends the device
 * a command with envtemp set to 102. The readings are taken from a fresh device clone each time
 * updateUI runs.
 */
package com.soltera.devsactivity;

import android.os.Bundle;
import android.widget.TextView;

import com.com00.activity.R;
import com.soltera.appvars.SynListDevs;
import com.soltera.devices.DevType13;

import java.text.DecimalFormat;

public class DevT13ShowExtrasActivity extends DevTAllSettingActivity{

	private TextView tvTTPowerValue;
	private TextView tvPowerValue;
	private TextView tvVoltageValue;
	private TextView tvCurrentValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		mContext = this;
		layoutResId = R.layout.layout_type13_show_extras;
		super.onCreate(savedInstanceState);
		
		// Fetched only after super.onCreate returns; when validDevObject gives -1 no command is
		// sent.
		DevType13 clone = (DevType13)SynListDevs.getDevCloneById(devid);
		int res = validDevObject(mContext, clone);
		if(res != -1){
			clone.setEnvtemp(102);
			sendCtrlCmd(clone);
		}
	}
	
	protected void setupViews()
	{
		tvTTPowerValue = (TextView)findViewById(R.id.tvTTPowerValue);
		tvPowerValue = (TextView)findViewById(R.id.tvPowerValue);
		tvVoltageValue = (TextView)findViewById(R.id.tvVoltageValue);
		tvCurrentValue = (TextView)findViewById(R.id.tvCurrentValue);
		
		super.setupViews();
	}
	
	@Override
	protected void updateUI(Object obj) 
	{
		super.updateUI(obj);
		
		DevType13 clone = (DevType13)SynListDevs.getDevCloneById(devid);
		int res = validDevObject(mContext, clone);
		if(res != -1){
			// Each reading is joined to its unit as plain text, so the number keeps whatever form
			// its string conversion gives.
			tvTTPowerValue.setText(clone.getTtpower()+" kWh");
			tvPowerValue.setText(clone.getKw()+" kW");
			tvVoltageValue.setText(clone.getVoltage()+" V");
			tvCurrentValue.setText(clone.getCurrent()+" A");
		}
    }
	
	
	private String myFormat1(float readLong){
		
		// The pattern keeps at least one integer digit and exactly two decimals, with the unit as
		// a literal suffix; for example, 3.14159 formats as "3.14kWh". The other three helpers
		// differ only in decimal count (4, 1, 3) and suffix.
		DecimalFormat df = new DecimalFormat("#0.00kWh");
		
		return df.format(readLong);
	}
	
	private String myFormat2(float readLong){
		
		DecimalFormat df = new DecimalFormat("#0.0000kW");
		
		return df.format(readLong);
	}
	
	private String myFormat3(float readLong){
		
		DecimalFormat df = new DecimalFormat("#0.0V");
		
		return df.format(readLong);
	}
	
	private String myFormat4(float readLong){
		
		DecimalFormat df = new DecimalFormat("#0.000A");
		
		return df.format(readLong);
	}
}
