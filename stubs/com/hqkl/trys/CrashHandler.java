package com.hqkl.trys;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Replacement for an outside crash-report library: as the default uncaught-exception handler it
 * mails the crash user and the stack trace by SMTP (port 25, AUTH LOGIN), shows a message, then
 * hands the exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler previous;
	private Context context;
	private String addrTo, host, userName, userPass, crashUser;
	private int showMsg;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void setAddrTo(String addrTo) {
		this.addrTo = addrTo;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}

	public void setCrashUser(String crashUser) {
		this.crashUser = crashUser;
	}

	public void setShowMsg(int showMsg) {
		this.showMsg = showMsg;
	}

	public void init(Context ct) {
		context = ct.getApplicationContext();
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Android refuses the network on the main thread, so the mail goes from a worker.
		Thread mailer = new Thread(() -> {
			try {
				mail("Crash report: " + crashUser, "User: " + crashUser + "\r\n" + Log.getStackTraceString(ex));
			} catch (Exception e) {
				Log.e("CrashHandler", "crash report not sent", e);
			}
		});
		mailer.start();
		try {
			mailer.join(15000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, showMsg, Toast.LENGTH_LONG).show());
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}

	private void mail(String subject, String text) throws Exception {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, 25), 5000);
			socket.setSoTimeout(5000);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
			reply(in, "220");
			command(in, out, "EHLO localhost", "250");
			command(in, out, "AUTH LOGIN", "334");
			command(in, out, base64(userName), "334");
			command(in, out, base64(userPass), "235");
			command(in, out, "MAIL FROM:<" + userName + ">", "250");
			command(in, out, "RCPT TO:<" + addrTo + ">", "250");
			command(in, out, "DATA", "354");
			command(in, out, "From: " + userName + "\r\nTo: " + addrTo + "\r\nSubject: " + subject + "\r\n\r\n"
					+ text.replace("\n.", "\n..") + "\r\n.", "250");
			out.write("QUIT\r\n");
			out.flush();
		}
	}

	private static String base64(String s) throws Exception {
		return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
	}

	private static void command(BufferedReader in, Writer out, String line, String expected) throws Exception {
		out.write(line + "\r\n");
		out.flush();
		reply(in, expected);
	}

	// Reads a reply, multi-line ("250-...") ones to their last line, and checks its code.
	private static void reply(BufferedReader in, String expected) throws Exception {
		String line;
		do {
			line = in.readLine();
			if (line == null || !line.startsWith(expected)) {
				throw new java.io.IOException("SMTP: " + line);
			}
		} while (line.charAt(3) == '-');
	}
}
