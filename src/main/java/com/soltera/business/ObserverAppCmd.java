/*
 * Bridges a java.util.Observable to a listener that takes AppProtocal commands. addToObservable
 * and delFromObservable register and unregister it, and the argument of each notification is cast
 * and passed on.
 */
package com.soltera.business;

import com.soltera.protocol.app.AppProtocal;

import java.util.Observable;
import java.util.Observer;

public class ObserverAppCmd implements Observer {
	private Observable observable;
	private OnAppCmdRecieved listener;

	public interface OnAppCmdRecieved {
		void handleAppCmd(AppProtocal appProtocal);
	}

	public ObserverAppCmd(Observable observable, OnAppCmdRecieved listener) {
		this.observable = observable;
		this.listener = listener;
	}

	public void addToObservable() {
		observable.addObserver(this);
	}

	public void delFromObservable() {
		observable.deleteObserver(this);
	}

	@Override
	public void update(Observable o, Object arg) {
		// Runs on the thread that calls notifyObservers; an argument that is not an AppProtocal
		// throws ClassCastException.
		listener.handleAppCmd((AppProtocal) arg);
	}
}
