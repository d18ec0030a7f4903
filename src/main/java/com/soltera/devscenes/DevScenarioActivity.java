/*
 * Screen for adding a device action to a scene, or editing an existing one, chosen by the
 * isAddSceneDev extra. onResume registers for protocol replies and, when the server is reachable,
 * fills the spinner's device list. Selecting a device dispatches on its type to a view builder
 * that fills llParent, and those builders send AppCmd36 when adding or AppCmd3A when editing.
 * Types 5 and 0x0A are built here: their settings travel to DevT05StatusPicker as a byte array and
 * come back through onActivityResult. Replies with codes 0x37, 0x3b and 0xff become toasts through
 * the handler.
 */
package com.soltera.devscenes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.com00.activity.R;
import com.soltera.app.App;
import com.soltera.appvars.SynListDevs;
import com.soltera.business.ByteUtils;
import com.soltera.business.CvMapping;
import com.soltera.business.ObserverAppCmd;
import com.soltera.business.Utils;
import com.soltera.devices.Devices;
import com.soltera.devsactivity.DevT05StatusPicker;
import com.soltera.objects.ItemSceneDevices;
import com.soltera.objects.SceneDevices;
import com.soltera.params.Params;
import com.soltera.protocol.app.AppCmd36;
import com.soltera.protocol.app.AppCmd37;
import com.soltera.protocol.app.AppCmd3A;
import com.soltera.protocol.app.AppCmd3B;
import com.soltera.protocol.app.AppCmdFF;
import com.soltera.protocol.app.AppProtocal;

import java.util.ArrayList;
import java.util.Iterator;

public class DevScenarioActivity extends Activity implements ObserverAppCmd.OnAppCmdRecieved {

	private String TAG = "DevScenarioActivity";
	private Context mContext;
	private LinearLayout llParent;
	/**
	 * Backing list of the spinner adapter; makeDevSpinnerDevList refills it in place, so the
	 * adapter keeps working on the same list.
	 */
	private ArrayList<Devices> devList = new ArrayList<Devices>();
	/**
	 * Entries already in the scene, filled only when adding; used to leave those devices out of
	 * the spinner.
	 */
	private ArrayList<ItemSceneDevices> itemScenDevList = new ArrayList<ItemSceneDevices>();
	
	private ArrayAdapter adapter;
	private Spinner spinnerDevSel;
	private ItemSceneDevices sceneDev;
	
	private ObserverAppCmd observerAppCmd;
	
	private boolean isAddSceneDev = false;//添加情景设备还是编辑情景设备
	private static final int TASK_SHOW_MSG = 1;
	private TextView tvSettingTips = null;
	/**
	 * Byte form of a type 5/0x0A device's settings. It is set when that view is built, replaced by
	 * the picker's result, passed to the picker as reqArray, and decoded when OK is pressed.
	 */
	private byte[] resArray = null;		
	
	/**
	 * Created with the activity, so toasts requested from handleAppCmd are shown on the main
	 * thread; msg.obj carries a string resource id as an Integer.
	 */
	private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case TASK_SHOW_MSG: {
					Utils.showToast(mContext, (Integer) msg.obj);
				}
					break;					
				default:
					break;
				}
			}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, TAG+".onCreate");
		setContentView(R.layout.layout_scenario_dev_add);
		mContext = this;		
		setTitle(R.string.scenario_dev_add_title);		
		App.addActivity(this);
		observerAppCmd = new ObserverAppCmd(Params.observableAppCmd,this);
		
		//获取传递过来的数据
		Bundle bundle = getIntent().getExtras();
		isAddSceneDev = bundle.getBoolean("isAddSceneDev");
		sceneDev = (ItemSceneDevices) bundle.getSerializable("sceneDev");

		Log.i(TAG, "isAddSceneDev is :"+isAddSceneDev);
		if(isAddSceneDev) {
			// Only the add path reads currentList; in edit mode itemScenDevList stays empty.
			itemScenDevList = (ArrayList<ItemSceneDevices>) bundle.getSerializable("currentList");
			Log.i(TAG, "itemScenDevList size is:"+itemScenDevList.size());
		}
				
		spinnerDevSel = (Spinner)findViewById(R.id.spinnerSceneEditAddDev);
		llParent = (LinearLayout)findViewById(R.id.linearLayoutSceneEditAddDev);		
		 		
    Button btnCancel = (Button)findViewById(R.id.buttonSceneEditAddCancel);   

  	// devList is still empty here; the spinner gets its entries in onResume.
  	adapter = new ArrayAdapter<Devices>(this,android.R.layout.simple_spinner_item, devList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerDevSel.setAdapter(adapter);
		
		spinnerDevSel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		  @Override
		  public void onItemSelected(AdapterView<?> parent, View view, 
		            int position, long id) {
		  	
		  	Log.i(TAG, "选择的Spinner项是: " + ((Devices)spinnerDevSel.getSelectedItem()).getId());
		    
		    Devices spDev = (Devices)spinnerDevSel.getSelectedItem();
		    		    
		    Log.i(TAG, "设备类型: "+spDev.getType());
		    
		    // Picks a view builder by device type. Types 0..3 share Dev00Scenario, types 5 and
		    // 0x0A use makeDevicesView05 in this class, and the other listed types have their own
		    // classes. Any unlisted type, for example 0x0E or 0x12, gets the empty DevNoScenario
		    // view.
		    if(spDev.getType() == 0 || spDev.getType() == 1
		    		|| spDev.getType() == 2 || spDev.getType() == 3) {
		    	
		    	Dev00Scenario.makeDevicesView(mContext,isAddSceneDev,llParent, spDev,sceneDev);	    	
		    	
		    } else if(spDev.getType() == 4) {
		    	
		    	Dev04Scenario.makeDevicesView(mContext,isAddSceneDev,llParent, spDev,sceneDev);
		    	
		    } else if(spDev.getType() == 5) { 
		    	    	
		    	makeDevicesView05(llParent,spDev,sceneDev);
		    	
		    } else if(spDev.getType() == 6) {
		    	
		    	Dev06Scenario.makeDevicesView(mContext,isAddSceneDev,llParent, spDev,sceneDev);
		    	
		    }	else if(spDev.getType() == 7) {
		    		    			    	
		    	Dev07Scenario.makeDevicesView(mContext,isAddSceneDev,llParent, spDev,sceneDev);

		    } else if(spDev.getType() == 0x0A) {
		    			    	
		    	makeDevicesView05(llParent,spDev,sceneDev);
		    	
		    } else if(spDev.getType() == 0x0B) {
		    	
		    	Dev0BScenario.makeDevicesView(mContext,isAddSceneDev,llParent, spDev,sceneDev);
		    	
		    }	else if(spDev.getType() == 0x0C) {
		    			    	
					Dev0CScenario.makeDevicesView(mContext,isAddSceneDev,llParent, spDev,sceneDev);

		    }	else if(spDev.getType() == 0x0D) {
		    		    	
					Dev0DScenario.makeDevicesView(mContext,isAddSceneDev,llParent, spDev,sceneDev);

		    }	else if(spDev.getType() == 0x0F) {
		    
					Dev0FScenario.makeDevicesView(mContext,isAddSceneDev,llParent, spDev,sceneDev);
		    	
		    }	else if(spDev.getType() == 0x10) {
		    	
					Dev10Scenario.makeDevicesView(mContext,isAddSceneDev,llParent, spDev,sceneDev);
		    	
		    }	else if(spDev.getType() == 0x11) {
		    		    	
					Dev11Scenario.makeDevicesView(mContext,isAddSceneDev,llParent, spDev,sceneDev);

		    }	else if(spDev.getType() == 0x13) {

					Dev13Scenario.makeDevicesView(mContext,isAddSceneDev,llParent, spDev,sceneDev);
					
		    }	else if(spDev.getType() == 0x14) {

					Dev14Scenario.makeDevicesView(mContext,isAddSceneDev,llParent, spDev,sceneDev);
						    	
		    } else {
		    	DevNoScenario.makeDevicesView(mContext,isAddSceneDev, llParent, spDev, sceneDev);
		    }		    		    
		  }

		  @Override		  
		  public void onNothingSelected(AdapterView<?> parent) {
		  	
		  }
		});
										
		btnCancel.setOnClickListener(new View.OnClickListener() {			 
		  @Override
		  public void onClick(View v) {
		      finish();
		  }
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Registration is tied to onResume and onPause, so replies are handled only while this
		// screen is in the foreground.
		observerAppCmd.addToObservable();
		// When the server is unreachable the list is left unchanged, so on a first start the
		// spinner stays empty.
		if(!Params.netServices.isServerReachable()) {
      Utils.showToast(mContext, R.string.net_server_unreachable);
	  }	else {
			makeDevSpinnerDevList();
		}

	}


	@Override
	protected void onPause() {
		super.onPause();
		observerAppCmd.delFromObservable();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.removeActivity(this); 
	}
	
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  	super.onActivityResult(requestCode, resultCode, data);
  	Log.i(TAG,"onActivityResult");
  	// 52505 is the request code makeDevicesView05 uses to open DevT05StatusPicker; tvSettingTips
  	// stays null until that view has been built.
  	if(52505 == requestCode && RESULT_OK == resultCode) {
  		if(tvSettingTips!=null)
  			tvSettingTips.setText(getString(R.string.devices_t5_tips_updated));
  	}
  	// Any OK result replaces resArray with the returned bytes, which the type-05 OK button later
  	// decodes.
  	if(RESULT_OK==resultCode){
  		resArray = data.getExtras().getByteArray("resArray");
  	}
  }
	
	/**
	 * Refills devList from SynListDevs.getClone(). It then either filters the list when adding or
	 * locks the spinner to the scene's device when editing, and finally tells the adapter the data
	 * changed.
	 */
	public void makeDevSpinnerDevList() {
		this.devList.clear();
		this.devList.addAll(SynListDevs.getClone());
		if(isAddSceneDev) {
			// Removes every device whose id matches, ignoring case, the control device of any
			// entry already in the scene, so that device is not offered again.
			Iterator<Devices> it = this.devList.iterator();
			while(it.hasNext()) {
				Devices newDev = it.next();
				for(int j=0;j<this.itemScenDevList.size();j++)
				{
					if((newDev.getId().equalsIgnoreCase(this.itemScenDevList.get(j).getCtrlinfo().getId())))
					{
						it.remove();
					}
				}
			}
		} else {
			Log.i(TAG,"Adpater item count is :"+adapter.getCount());
			// The adapter holds devList itself, so it already sees the refreshed entries here; if
			// no id matches, position 0 is selected.
			int itemPosition = 0;
			for(int i=0;i<adapter.getCount();i++)
			{
				if((((Devices)adapter.getItem(i)).getId().equalsIgnoreCase(this.sceneDev.getCtrlinfo().getId())))
				{
					itemPosition = i;
					break;
				}
			}
			spinnerDevSel.setSelection(itemPosition);
			// In edit mode the scene entry's device cannot be switched.
			spinnerDevSel.setEnabled(false);
		}
		adapter.notifyDataSetChanged();
	}

	
	/**
	 * The starting bytes come from the picked device when adding and from the scene's stored
	 * device when editing. Tapping the status row sends them to DevT05StatusPicker, whose result
	 * arrives in onActivityResult.
	 */
	void makeDevicesView05(LinearLayout parentLayout,Devices spDev,ItemSceneDevices sceneDev) {
  	SceneDevices sceneInfo = sceneDev.getScenedev();
  	Devices type05 = sceneDev.getCtrlinfo();
  	if(this.isAddSceneDev) {
  		resArray = spDev.composeRealAttr();
  	} else {
  		resArray = type05.composeRealAttr();
  	}
  	parentLayout.removeViews(0, parentLayout.getChildCount());
  	LayoutInflater layoutInfoter = getLayoutInflater();
  	View layout = layoutInfoter.inflate(R.layout.layout_scenario_dev_add_include_dev05,null);						
  	LinearLayout childLayout = (LinearLayout)layout.findViewById(R.id.linearLayoutSceneEditAddDevCmdList);
  	Button buttonSceneEditAddOk = (Button)layout.findViewById(R.id.buttonSceneEditAddOk);
  	parentLayout.addView(childLayout);
  	tvSettingTips = (TextView)layout.findViewById(R.id.tvSettingTips);
  	// Reset to the not-updated hint on each rebuild; onActivityResult changes it after a
  	// successful pick.
  	tvSettingTips.setText(getString(R.string.devices_t5_tips_not_update));
  	RelativeLayout rlStatusPicker = (RelativeLayout) layout.findViewById(R.id.rlStatusPicker);
  	rlStatusPicker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putByteArray("reqArray", resArray);
				it.putExtras(mBundle);
				it.setClass(mContext, DevT05StatusPicker.class);
				startActivityForResult(it,52505);
			}
		});
  	buttonSceneEditAddOk.setOnClickListener(new View.OnClickListener() {			 
  	  @Override
  	  public void onClick(View v) {
  	  	Log.i(TAG,"String from Stauts Picker:"+ByteUtils.printHexString(resArray));
	  	  // The sent device is always a clone of the spinner's device with resArray decoded into
	  	  // it, in edit mode too.
	  	  Devices clone = spDev.clone();
	  		clone.decomposeRealAttr(resArray);	  		
  			// 保存设备实际动作数据
  			if(!Params.netServices.isServerReachable()) {
		      Utils.showToast(mContext, R.string.net_server_unreachable);
		  	} else {	  				  		  			  				  		  					  				  		 
			    // Adding enables the scene entry first; editing keeps its flag. The screen closes
			    // right after sending, without waiting for a reply.
			    if(isAddSceneDev) {
			     	sceneInfo.setEnabled(true);
			     	new AppCmd36().send(sceneInfo.getSceneid(), sceneInfo.isEnabled(), clone);
			    } else {
			     	new AppCmd3A().send(sceneInfo.getSceneid(), sceneInfo.isEnabled(), clone);
			     } 
			     finish();

  			}
  			
  	  }
  	});				

  }


	@Override
	public void handleAppCmd(AppProtocal appProtocal) {
		// Each reply code is checked on its own; codes other than 0x37, 0x3b and 0xff are ignored.
		int cmdCode = appProtocal.getCmdCodeInt();
        
        if(cmdCode==0x37){
        	Log.i(TAG, "Activity 收到AppCmd37!");
        	boolean result = ((AppCmd37) appProtocal).getAppCmdJson37().isResult();
  			if(result){  				
  				sendHandleMsg(handler, TASK_SHOW_MSG, R.string.scenario_dev_add_tips_add_sce_success);
  			}else{  				
  				sendHandleMsg(handler, TASK_SHOW_MSG, R.string.scenario_dev_add_tips_add_sce_fail);
  			}
        }
        
        if(cmdCode==0x3b){
        	Log.i(TAG, "Activity 收到AppCmd3B!");
        	boolean result = ((AppCmd3B) appProtocal).getAppCmdJson3B().isResult();
  			if(result){  				
  				sendHandleMsg(handler, TASK_SHOW_MSG, R.string.scenario_dev_add_tips_update_sce_success);				
  			}else{  				
  				sendHandleMsg(handler, TASK_SHOW_MSG, R.string.scenario_dev_add_tips_update_sce_fail);
  			}
        }
        
        if(cmdCode==0xff){
        	// For 0xff, CvMapping.getResIdByIdx maps the reply's code to a string resource id for
        	// the toast.
        	int code = ((AppCmdFF)appProtocal).getAppCmdJsonFF().getCode();
        	sendHandleMsg(handler, TASK_SHOW_MSG, CvMapping.getResIdByIdx(code));
        }
	}
	
	/**
	 * Boxes the resource id into msg.obj; the handler casts it back to Integer.
	 */
	private void sendHandleMsg(Handler h, int what, int amsg) {
		Message msg = new Message();
		msg.obj = amsg;
		msg.what = what;
		h.sendMessage(msg);
	}
}
