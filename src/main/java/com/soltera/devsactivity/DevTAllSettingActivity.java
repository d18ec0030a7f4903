/*
 * Shared lifecycle for the device screens. onCreate sets the layout, resolves devid, builds the
 * observer and calls setupViews. onResume attaches the observer and calls updateUI(null), and
 * onPause detaches it. A 0x0B command for another device is dropped. For this device, the Devices
 * object travels through handler and handleSrvMessage into updateUI. sendCtrlCmd sends a device as
 * AppCmd0A when the link is up.
 */
package com.soltera.devsactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.com00.activity.R;
import com.soltera.app.App;
import com.soltera.appvars.SynListDevs;
import com.soltera.business.ObserverAppCmd;
import com.soltera.business.Utils;
import com.soltera.devices.Devices;
import com.soltera.params.Params;
import com.soltera.protocol.app.AppCmd0A;
import com.soltera.protocol.app.AppCmd0B;
import com.soltera.protocol.app.AppProtocal;

/**
 * Base of the device screens. A subclass sets mContext and layoutResId before super.onCreate; the
 * device is devid, from the extra "devId" unless set. A new state of the device (0x0B) reaches
 * updateUI on the main thread.
 */
public abstract class DevTAllSettingActivity extends Activity implements ObserverAppCmd.OnAppCmdRecieved {
	/**
	 * The what code of the handler message that carries a new device state.
	 */
	private static final int TASK_UPDATE_DEV = 100;
	protected String TAG = getClass().getSimpleName();
	protected Context mContext;
	protected int layoutResId;
	protected String devid;
	private ObserverAppCmd observerAppCmd;

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates the activity, which is the main thread.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleSrvMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutResId);
		// A subclass may set devid before super.onCreate; the extra is read only when it has not.
		if (devid == null) {
			devid = getIntent().getStringExtra("devId");
		}
		observerAppCmd = new ObserverAppCmd(Params.observableAppCmd, this);
		// Called after setContentView and once devid is known, so an override can find its views
		// and look up the device.
		setupViews();
		App.addActivity(this);
	}

	protected void setupViews() {
		Devices dev = SynListDevs.getDevCloneById(devid);
		if (dev != null) {
			setTitle(dev.getName());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		observerAppCmd.addToObservable();
		// The null argument asks for a redraw from stored state, since no new device came with
		// this call.
		updateUI(null);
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

	/**
	 * Empty by default; obj is the Devices from a 0x0B message, or null when called from onResume.
	 */
	protected void updateUI(Object obj) {
	}

	/**
	 * Returns -1 and shows a toast for a null device, and 0 otherwise.
	 */
	protected int validDevObject(Context ct, Devices dev) {
		if (dev == null) {
			Utils.showToast(ct, R.string.devices_tips_state_unavailable);
			return -1;
		}
		return 0;
	}

	/**
	 * The reachability check lets the user see a toast; no AppCmd0A is built while the link is
	 * down.
	 */
	protected void sendCtrlCmd(Devices dev) {
		if (!Params.netServices.isServerReachable()) {
			Utils.showToast(mContext, R.string.net_server_unreachable);
		} else {
			new AppCmd0A().send(dev);
		}
	}

	// Runs on the network thread.
	@Override
	public void handleAppCmd(AppProtocal appProtocal) {
		if (appProtocal instanceof AppCmd0B) {
			Devices dev = ((AppCmd0B) appProtocal).getDevices();
			// Matches on id only; the received object is passed on as it is.
			if (dev.getId().equals(devid)) {
				sendHandleMsg(handler, TASK_UPDATE_DEV, dev);
			}
		}
	}

	protected void sendHandleMsg(Handler h, int what, Object obj) {
		// obtainMessage takes a message from the pool and sets obj to the device.
		h.sendMessage(h.obtainMessage(what, obj));
	}

	protected void handleSrvMessage(Message msg) {
		if (msg.what == TASK_UPDATE_DEV) {
			updateUI(msg.obj);
		}
	}
}
