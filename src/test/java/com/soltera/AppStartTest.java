/*
 * Checks app start-up against the test server. The first test expects the server link to be
 * reachable. The second expects an uncaught exception on a background thread to be mailed over
 * SMTP and then shown as a toast.
 */
package com.soltera;

import static org.junit.Assert.assertTrue;


import android.content.Context;

import com.com00.activity.R;
import com.soltera.params.Params;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class AppStartTest extends ServerTest {
	@Test
	public void startKeepsTheServerLink() {
		assertTrue(Params.netServices.isServerReachable());
	}

	@Test
	public void crashIsMailedAndShown() throws Exception {
		StringBuilder mail = new StringBuilder();
		// A minimal SMTP server on loopback port 25, with a backlog of 1, takes the single
		// crash-mail connection.
		try (ServerSocket smtp = new ServerSocket(25, 1, InetAddress.getByName("127.0.0.1"))) {
			Thread listener = new Thread(() -> {
				try (Socket s = smtp.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					PrintWriter out = new PrintWriter(s.getOutputStream(), true);
					out.print("220 ready\r\n");
					out.flush();
					boolean data = false;
					int auth = 0;
					// Every line gets 250 except AUTH, its two follow-up lines and DATA. After
					// DATA, lines are collected up to the lone dot, and that dot then gets 250.
					for (String line; (line = in.readLine()) != null;) {
						if (data) {
							data = !line.equals(".");
							mail.append(line).append('\n');
							if (data) {
								continue;
							}
						}
						String reply = "250 ok";
						if (line.startsWith("AUTH")) {
							// AUTH gets 334 now. For the next line, --auth gives 1 and the reply
							// is 334; for the line after that, it gives 0 and the reply is 235.
							auth = 2;
							reply = "334 go";
						} else if (auth > 0) {
							reply = --auth > 0 ? "334 go" : "235 ok";
						} else if (line.equals("DATA")) {
							data = true;
							reply = "354 go";
						}
						out.print(reply + "\r\n");
						out.flush();
					}
				} catch (Exception e) {
				}
			});
			listener.start();
			// Nothing catches this, so it reaches the default uncaught-exception handler, which
			// the test expects to send the mail.
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			crashing.start();
			// Waits up to 10 s for the client to close the connection; try-with-resources then
			// closes the listening socket either way.
			listener.join(10000);
		}
		assertTrue(mail.toString(), mail.indexOf("noname") >= 0 && mail.indexOf("IllegalStateException: boom") >= 0);
		Context ct = RuntimeEnvironment.getApplication();
		waitForToast(ct.getString(R.string.unexcept_handler_tips_note));
	}
}
