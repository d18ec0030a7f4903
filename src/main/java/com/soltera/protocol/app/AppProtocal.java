package com.soltera.protocol.app;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.soltera.devices.DevType13;
import com.soltera.devices.DevType14;
import com.soltera.devices.DevType15;
import com.soltera.devices.Devices;
import com.soltera.params.Params;

/**
 * A command of the app protocol: its code and its JSON body. A device travels in the Gson form of
 * its class, which is picked again by its type.
 */
public class AppProtocal {
	public static final Gson GSON = new GsonBuilder().registerTypeAdapter(Devices.class,
			(JsonDeserializer<Devices>) (json, t, ctx) -> {
				switch (json.getAsJsonObject().get("type").getAsInt()) {
				case 0x13:
					return ctx.deserialize(json, DevType13.class);
				case 0x14:
					return ctx.deserialize(json, DevType14.class);
				case 0x15:
					return ctx.deserialize(json, DevType15.class);
				default:
					return new Gson().fromJson(json, Devices.class);
				}
			}).create();

	private final int cmdCode;
	protected Object json;

	protected AppProtocal(int cmdCode, String body, Class<?> jsonClass) {
		this.cmdCode = cmdCode;
		if (body != null) {
			json = GSON.fromJson(body, jsonClass);
		}
	}

	public int getCmdCodeInt() {
		return cmdCode;
	}

	protected void sendJson(Object body) {
		Params.netServices.send(cmdCode, GSON.toJson(body));
	}

	// The command that a frame from the server carries.
	public static AppProtocal parse(int code, String body) {
		switch (code) {
		case 0x02:
			return new AppCmd02(body);
		case 0x0B:
			return new AppCmd0B(body);
		case 0x1D:
			return new AppCmd1D(body);
		case 0x37:
			return new AppCmd37(body);
		case 0x3B:
			return new AppCmd3B(body);
		case 0x5F:
			return new AppCmd5F(body);
		case 0xFF:
			return new AppCmdFF(body);
		default:
			return new AppProtocal(code, null, null);
		}
	}
}
