package com.soltera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soltera.app.App;
import com.soltera.business.ObserverAppCmd;
import com.soltera.params.Params;
import com.soltera.protocol.app.AppCmd01;
import com.soltera.protocol.app.AppCmd0B;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.DeviceServer;

// Runs the app under Robolectric against the stand-in server, which stays up for the whole run.
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected static DeviceServer server;

	@Before
	public void reachServer() throws Exception {
		if (server == null) {
			server = new DeviceServer(App.srvPort, "stubs/server-data.json");
			server.start();
			Params.netServices.reconnect();
		}
		waitFor(() -> Params.netServices.isServerReachable());
	}

	// Idles the main looper until the condition holds, for ten seconds at most.
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	protected static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	// Logs this test's connection in and waits for the account's five devices.
	protected static void login() throws InterruptedException {
		int[] devices = { 0 };
		ObserverAppCmd observer = new ObserverAppCmd(Params.observableAppCmd, cmd -> {
			if (cmd instanceof AppCmd0B) {
				devices[0]++;
			}
		});
		observer.addToObservable();
		new AppCmd01().send("demo", "demo123");
		waitFor(() -> devices[0] >= 5);
		observer.delFromObservable();
	}
}
