/*
 * Sets up process-wide state when the application starts, and offers static helpers that finish
 * tracked activities. onCreate stores the application context and records whether the camera
 * supports autofocus. Unless sDebug is set, it configures and installs the crash handler. It then
 * fills Params.innerKey from ByteUtils.getMD5Array applied to ByteUtils.innerStr and registers a
 * receiver for connectivity changes. Finally it starts NetServices and CameraServices, each on its
 * own thread. exit and cleanact finish only activities added through addActivity and not yet
 * removed.
 */
package com.soltera.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.com00.activity.R;
import com.hqkl.trys.CrashHandler;
import com.soltera.activity.LoginActivity;
import com.soltera.business.ByteUtils;
import com.soltera.business.MyPreference;
import com.soltera.business.NetConnStateReceiver;
import com.soltera.network.CameraServices;
import com.soltera.network.NetServices;
import com.soltera.objects.ItemUserDropDown;
import com.soltera.params.Params;

import java.util.ArrayList;

public class App extends Application {
	public static Context mContext;
	public static Class<?> initActivity = LoginActivity.class;
    public static boolean sDebug = false;

	public static String oemNo = "%000";

	// The system properties srvIP and srvPort point the app at another server.
	public static String sosIP = System.getProperty("srvIP", "203.0.113.10");
	/**
	 * Integer.getInteger falls back to 220 when srvPort is unset or not a valid integer.
	 */
	public static int sosPort = Integer.getInteger("srvPort", 220);
	public static int devPort = 221;
	public static int sosISP = 0;

	/**
	 * The srv fields copy the sos values once, at class initialisation; later changes to sosISP,
	 * sosPort or sosIP do not reach them.
	 */
	public static int srvISP = sosISP;
	public static int srvPort = sosPort;
	public static String srvIP = sosIP;
	public static int udpPort = 50006;

	public static String url4Update = "http://203.0.113.10:223/com00/version.json";
	public static ArrayList<Activity> activityList = new ArrayList<Activity>();

	private NetConnStateReceiver mNetStateReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
        // In debug only srvIP changes; srvPort and srvISP keep the values copied from the sos
        // fields.
        if (sDebug){
            App.srvIP = "203.0.113.20";
        }

		// Static readers of App.mContext see null until this line has run.
		mContext = getApplicationContext();

		Params.hasFeatAutoFocus = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);

        if (!sDebug) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.setAddrTo("crash-report@mail.example");
            crashHandler.setHost(System.getProperty("mailHost", "203.0.113.30"));
            crashHandler.setUserName("crash-report@mail.example");
            crashHandler.setUserPass("YOUR_MAIL_PASSWORD");

            String crashUser = "noname";
            ItemUserDropDown udd = MyPreference.getDefUser(getApplicationContext());
            // With no default user stored, crash reports carry the name "noname".
            if (udd != null) {
                crashUser = udd.getUser();
            }
            crashHandler.setCrashUser(crashUser);

            crashHandler.setShowMsg(R.string.unexcept_handler_tips_note);

            crashHandler.init(getApplicationContext());
        }

        try {
			// Any exception is swallowed, leaving Params.innerKey at whatever value it held
			// before.
			Params.innerKey = ByteUtils.getMD5Array(ByteUtils.innerStr);
		}
		catch(Exception e){
		}

		// Registered on the application itself, so it stays active for the process; onTerminate
		// unregisters it.
		mNetStateReceiver = new NetConnStateReceiver(getApplicationContext());
		IntentFilter netConnFilter = new IntentFilter();
		netConnFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetStateReceiver, netConnFilter);

		// 启动通信层
		Params.netServices = new NetServices();
		// Both services are started here and never joined, each running on its own thread; only
		// the network thread gets a name.
		Thread tNetServices = new Thread(Params.netServices);
		tNetServices.setName("NetServices thread");
		tNetServices.start();
		Params.camServices = new CameraServices();
		Thread camServices = new Thread(Params.camServices);
		camServices.start();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		unregisterReceiver(mNetStateReceiver);
		// Unregisters the receiver first, then ends the whole process.
		System.exit(0);
	}

	// Activity的控制方法 add
	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// Activity的控制方法 remove
	public static void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	// Activity的控制方法 exit
	public static void exit() {
		// Finishes every tracked activity, then ends the process, so the list is never cleared.
		for (Activity activity : activityList) {
			activity.finish();
		}
		System.exit(0);
	}

	// Activity的控制方法 clean
	public static void cleanact() {
		// Unlike exit, this keeps the process alive, and entries stay in activityList unless
		// removeActivity is called for them.
		for (Activity activity : activityList) {
			activity.finish();
		}
	}
}
