/*
 * Holds process-wide static state: the services, a byte key, a feature flag, and an Observable
 * whose every notifyObservers call reaches its observers.
 */
package com.soltera.params;

import com.soltera.network.CameraServices;
import com.soltera.network.NetServices;

import java.util.Observable;

public class Params {
	public static boolean hasFeatAutoFocus;
	public static byte[] innerKey;
	/**
	 * AppProtocal.sendJson reads this on each send, so replacing it redirects every later command.
	 */
	public static NetServices netServices;
	public static CameraServices camServices;
	// Observable.setChanged is protected, so every notification marks the change itself.
	public static Observable observableAppCmd = new Observable() {
		@Override
		public void notifyObservers(Object arg) {
			setChanged();
			super.notifyObservers(arg);
		}
	};
}
