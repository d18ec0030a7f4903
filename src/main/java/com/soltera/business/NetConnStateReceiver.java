/*
 * Reacts to connectivity broadcasts by waking the server link, so that it retries without waiting
 * out its delay.
 */
package com.soltera.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soltera.params.Params;

public class NetConnStateReceiver extends BroadcastReceiver {
	private Context mContext;

	public NetConnStateReceiver(Context context) {
		mContext = context;
	}

	// When connectivity comes back the server link is retried at once.
	@Override
	public void onReceive(Context context, Intent intent) {
		// Uses the context passed to the constructor, not the one given to onReceive.
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The null check covers a broadcast that arrives before Params.netServices has been set.
		if (info != null && info.isConnected() && Params.netServices != null) {
			Params.netServices.reconnect();
		}
	}
}
