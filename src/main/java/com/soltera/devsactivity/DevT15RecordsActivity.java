/*
 * Lists history records for a DevType15 device and keeps them current by polling. onResume posts a
 * task that sends a query every 5000 ms, and onPause removes it. Replies with code 0x5F reach
 * handleAppCmd, which hands the JSON to the handler as TASK_UPDATE_HIS. handleSrvMessage then
 * passes it to showHisData, which replaces the list contents.
 */
package com.soltera.devsactivity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.com00.activity.R;
import com.soltera.adapters.ShowRecordsT15Adapter;
import com.soltera.appvars.SynListDevs;
import com.soltera.business.Utils;
import com.soltera.devices.DevType15;
import com.soltera.objects.DeviceHistoryRow;
import com.soltera.protocol.app.AppCmd5E;
import com.soltera.protocol.app.AppCmd5F;
import com.soltera.protocol.app.AppProtocal;
import com.soltera.protocol.json.AppCmdJson5E;
import com.soltera.protocol.json.AppCmdJson5F;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.TimeZone;

public class DevT15RecordsActivity extends DevTAllSettingActivity{

	private ArrayList<DeviceHistoryRow> mArray;
	private ShowRecordsT15Adapter mAdapter;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		mContext = this;
		layoutResId = R.layout.layout_type15_show_records;
		// Requires the launching intent to carry extras; devid is set here, before super.onCreate.
		devid = this.getIntent().getExtras().getString("devId");
		// Created before super.onCreate so mAdapter is non-null whenever setupViews attaches it.
		mArray = new ArrayList<DeviceHistoryRow>();
		mAdapter = new ShowRecordsT15Adapter(mContext, mArray);
		
		super.onCreate(savedInstanceState);
	}
	
	protected void setupViews()
	{	
		ListView lvMsg = (ListView)findViewById(R.id.lv_msg);
		lvMsg.setAdapter(mAdapter);
	
		super.setupViews();
	}
		
	protected void onResume() 
	{
		super.onResume();
		// Runs the task at once; it then reposts itself until onPause removes it.
		handler.post(task);
	}
	
	protected void onPause() 
	{
		super.onPause();
		handler.removeCallbacks(task);
	}
	
	protected void showHisData(Object obj)
	{
		super.updateUI(obj);
		
		DevType15 clone = (DevType15)SynListDevs.getDevCloneById(devid);
		int res = validDevObject(mContext, clone);
		// When validDevObject returns -1 the previous rows stay on screen.
		if(res != -1){
			AppCmdJson5F app5F = (AppCmdJson5F)obj;
			mArray.clear();
			ArrayList<DeviceHistoryRow> rows = app5F.getRows();
			mArray.addAll(rows);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private void sendQueryCmd(){
		TimeZone tz = TimeZone.getDefault();
		Calendar cal = Calendar.getInstance(tz);
		// Offset for the current moment, converted to minutes; for example, UTC+8 gives 28,800,000
		// ms, which becomes 480.
		int offset = tz.getOffset(cal.getTimeInMillis());
		offset /= 60*1000;
		
		String[] tRange =  Utils.getTimeRangeByType(0);
				
		AppCmd5E app5E = new AppCmd5E();
		AppCmdJson5E json5E = app5E.getAppJson5E();
		json5E.setFunc("none");
		json5E.setDatatype("");
		app5E.send(devid, tRange[0], tRange[1], "none", offset);
	}
	private static final int TASK_UPDATE_HIS = 101;
	
	@Override
	public void handleAppCmd(AppProtocal appProtocal) 
	{
		super.handleAppCmd(appProtocal);

		int code = appProtocal.getCmdCodeInt();
		switch(code)
		{
		case 0x5F:
			// Only 0x5F replies are acted on here; the payload goes through the handler instead of
			// being applied in this callback.
			AppCmdJson5F app5F = ((AppCmd5F)appProtocal).getAppJson5F();
			sendHandleMsg(handler, TASK_UPDATE_HIS, app5F);
			break;
		}
	};
	
	public Comparator compByTime = new Comparator<Object>() {
		public int compare(Object arg0, Object arg1) 
		{
			int res = 0;
			DeviceHistoryRow h1 = (DeviceHistoryRow)arg0;
			DeviceHistoryRow h2 = (DeviceHistoryRow)arg1;
			
			// Sorts by key in descending order: keys "b" and "a" give -1, so "b" comes first.
			if(h1.getKey().compareTo(h2.getKey()) > 0){
				res = -1;
			}else if(h1.getKey().compareTo(h2.getKey()) == 0){
				res = 0;
			}else if(h1.getKey().compareTo(h2.getKey()) < 0){
				res = 1;
			}
			return res;
		}
	};

	@Override
	protected void handleSrvMessage(Message msg) 
	{
		super.handleSrvMessage(msg);
		switch(msg.what)
		{
		case TASK_UPDATE_HIS:
			showHisData(msg.obj);
			break;
		}
	}
	
	private Runnable task = new Runnable() {
		// Delay between queries; the next one is scheduled after each send.
		int unitTime = 5000;  //milli seconds
		public void run()
		{
			sendQueryCmd();
			handler.postDelayed(task, unitTime);
		}
	};
}
