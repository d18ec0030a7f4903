package com.soltera.network;

import android.util.Log;

import com.soltera.app.App;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * The camera channel: receives on UDP App.udpPort. Nothing in the app reads camera data yet.
 */
public class CameraServices implements Runnable {
	@Override
	public void run() {
		try (DatagramSocket socket = new DatagramSocket(App.udpPort)) {
			byte[] buf = new byte[2048];
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			while (true) {
				socket.receive(packet);
			}
		} catch (IOException e) {
			Log.i("CameraServices", "camera channel: " + e);
		}
	}
}
