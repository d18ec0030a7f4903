package com.soltera.network;

import android.util.Log;

import com.soltera.app.App;
import com.soltera.appvars.SynListDevs;
import com.soltera.params.Params;
import com.soltera.protocol.app.AppCmd0B;
import com.soltera.protocol.app.AppProtocal;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the link to the server. A frame is the command code as one byte, then the JSON body as
 * modified UTF-8 (DataOutputStream.writeUTF). Each command read goes to Params.observableAppCmd.
 */
public class NetServices implements Runnable {
	private static final String TAG = "NetServices";
	private static final int RETRY_MS = 3000;
	private final Object retryLock = new Object();
	// Sends leave the caller's thread, which may be the main thread, and keep their order.
	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	private volatile DataOutputStream out;
	private volatile boolean reachable;

	@Override
	public void run() {
		while (true) {
			try (Socket socket = new Socket()) {
				socket.connect(new InetSocketAddress(App.srvIP, App.srvPort), RETRY_MS);
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				out = new DataOutputStream(socket.getOutputStream());
				reachable = true;
				while (true) {
					AppProtocal cmd = AppProtocal.parse(in.readUnsignedByte(), in.readUTF());
					if (cmd instanceof AppCmd0B) {
						SynListDevs.update(((AppCmd0B) cmd).getDevices());
					}
					Params.observableAppCmd.notifyObservers(cmd);
				}
			} catch (Exception e) {
				Log.i(TAG, "server link: " + e);
			}
			reachable = false;
			synchronized (retryLock) {
				try {
					retryLock.wait(RETRY_MS);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	public boolean isServerReachable() {
		return reachable;
	}

	// Retries at once when the link is down.
	public void reconnect() {
		synchronized (retryLock) {
			retryLock.notifyAll();
		}
	}

	// Nothing is sent while the link is down.
	public void send(final int cmdCode, final String body) {
		sender.execute(new Runnable() {
			@Override
			public void run() {
				DataOutputStream o = out;
				if (!reachable) {
					return;
				}
				try {
					o.writeByte(cmdCode);
					o.writeUTF(body);
					o.flush();
				} catch (IOException e) {
					Log.i(TAG, "send: " + e);
				}
			}
		});
	}
}
