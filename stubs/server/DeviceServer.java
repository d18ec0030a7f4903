package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the home-control server, which commands the real devices. It loads the account, its
 * devices and the door records from a JSON file and keeps scene devices and schedules in memory.
 * A frame is the command code as one byte, then the JSON body written with writeUTF.
 */
public class DeviceServer {
	public final Map<String, JsonObject> devices = Collections.synchronizedMap(new LinkedHashMap<>());
	public final List<JsonObject> records = new CopyOnWriteArrayList<>();
	public final Map<String, JsonObject> tasks = Collections.synchronizedMap(new LinkedHashMap<>());
	public final Map<String, Map<String, JsonObject>> scenes = new ConcurrentHashMap<>();
	private final List<DataOutputStream> loggedIn = new CopyOnWriteArrayList<>();
	private final int port;
	private final String user;
	private final String pass;
	private int lastTaskId;

	public DeviceServer(int port, String dataFile) throws IOException {
		this.port = port;
		JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8")).getAsJsonObject();
		user = data.get("user").getAsString();
		pass = data.get("pass").getAsString();
		for (JsonElement dev : data.getAsJsonArray("devices")) {
			devices.put(dev.getAsJsonObject().get("id").getAsString(), dev.getAsJsonObject());
		}
		for (JsonElement record : data.getAsJsonArray("records")) {
			records.add(record.getAsJsonObject());
		}
	}

	public static void main(String[] args) throws Exception {
		new DeviceServer(Integer.parseInt(args[0]), args[1]).start().join();
	}

	public Thread start() throws IOException {
		ServerSocket listener = new ServerSocket();
		listener.setReuseAddress(true);
		listener.bind(new InetSocketAddress(port));
		Thread accepting = new Thread(() -> {
			while (true) {
				try {
					Socket socket = listener.accept();
					Thread client = new Thread(() -> serve(socket));
					client.setDaemon(true);
					client.start();
				} catch (IOException e) {
					return;
				}
			}
		});
		accepting.setDaemon(true);
		accepting.start();
		return accepting;
	}

	private void serve(Socket socket) {
		DataOutputStream out = null;
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			out = new DataOutputStream(s.getOutputStream());
			while (true) {
				int code = in.readUnsignedByte();
				JsonObject body = JsonParser.parseString(in.readUTF()).getAsJsonObject();
				if (code == 0x01) {
					boolean ok = user.equals(body.get("user").getAsString()) && pass.equals(body.get("pass").getAsString());
					send(out, 0x02, result(ok));
					if (ok) {
						loggedIn.add(out);
						for (JsonObject dev : new ArrayList<>(devices.values())) {
							send(out, 0x0B, dev);
						}
					}
				} else if (!loggedIn.contains(out)) {
					send(out, 0xFF, refusal(1));
				} else {
					handle(out, code, body);
				}
			}
		} catch (Exception e) {
			// The client went away.
		}
		loggedIn.remove(out);
	}

	private void handle(DataOutputStream out, int code, JsonObject body) throws IOException {
		String devid = body.has("dev") ? body.getAsJsonObject("dev").get("id").getAsString() : null;
		switch (code) {
		case 0x0A:
			String id = body.get("id").getAsString();
			if (!devices.containsKey(id)) {
				send(out, 0xFF, refusal(2));
				return;
			}
			devices.put(id, body);
			for (DataOutputStream client : loggedIn) {
				try {
					send(client, 0x0B, body);
				} catch (IOException e) {
					loggedIn.remove(client);
				}
			}
			break;
		case 0x18:
			synchronized (tasks) {
				String taskId = String.valueOf(++lastTaskId);
				body.getAsJsonObject("task").addProperty("id", taskId);
				tasks.put(taskId, body);
			}
			break;
		case 0x20:
			tasks.replace(body.getAsJsonObject("task").get("id").getAsString(), body);
			break;
		case 0x1C:
			JsonArray rows = new JsonArray();
			synchronized (tasks) {
				for (JsonObject task : tasks.values()) {
					if (task.getAsJsonObject("dev").get("id").getAsString().equals(body.get("devid").getAsString())) {
						rows.add(task);
					}
				}
			}
			JsonObject list = new JsonObject();
			list.add("rows", rows);
			send(out, 0x1D, list);
			break;
		case 0x36:
			boolean known = devices.containsKey(devid);
			if (known) {
				scenes.computeIfAbsent(body.get("sceneid").getAsString(), k -> new ConcurrentHashMap<>()).put(devid, body);
			}
			send(out, 0x37, result(known));
			break;
		case 0x3A:
			Map<String, JsonObject> scene = scenes.get(body.get("sceneid").getAsString());
			send(out, 0x3B, result(scene != null && scene.replace(devid, body) != null));
			break;
		case 0x5E:
			send(out, 0x5F, records(body));
			break;
		}
	}

	// The records of a device between two local times; tz is the local offset from UTC in minutes.
	private JsonObject records(JsonObject query) throws IOException {
		try {
			SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			utc.setTimeZone(TimeZone.getTimeZone("UTC"));
			long tz = query.get("tz").getAsInt() * 60000L;
			long from = utc.parse(query.get("from").getAsString()).getTime() - tz;
			long to = utc.parse(query.get("to").getAsString()).getTime() - tz;
			JsonArray rows = new JsonArray();
			for (JsonObject record : records) {
				long time = utc.parse(record.get("time").getAsString()).getTime();
				if (record.get("devid").getAsString().equals(query.get("devid").getAsString()) && time >= from && time <= to) {
					JsonObject row = new JsonObject();
					row.addProperty("key", utc.format(new Date(time + tz)));
					row.add("datatype", record.get("datatype"));
					JsonObject data = new JsonObject();
					data.add("status", record.get("status"));
					row.add("data", data);
					rows.add(row);
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("rows", rows);
			return answer;
		} catch (java.text.ParseException e) {
			throw new IOException(e);
		}
	}

	private static JsonObject result(boolean ok) {
		JsonObject json = new JsonObject();
		json.addProperty("result", ok);
		return json;
	}

	private static JsonObject refusal(int code) {
		JsonObject json = new JsonObject();
		json.addProperty("code", code);
		return json;
	}

	private static void send(DataOutputStream out, int code, JsonObject body) throws IOException {
		synchronized (out) {
			out.writeByte(code);
			out.writeUTF(body.toString());
			out.flush();
		}
	}
}
