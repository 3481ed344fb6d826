package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stands in for the home gateway (SHC): the home it keeps (users, rooms, devices, modes, bind lists,
 * scene keys, learned IR codes), loaded from home.json, and the ops that read and change it.
 * Each answer is the reply's response_params; changes a gateway reports go to {@link #pushes}.
 */
class Home {
	static final String DATA = "stubs/server/gateway/home.json";

	final JsonObject data;
	/** Pushes raised by the last op, sent on 5012 after its reply. */
	final List<JsonObject> pushes = new ArrayList<JsonObject>();

	Home() throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : data.getAsJsonArray("devices")) {
			JsonObject d = e.getAsJsonObject(), info = d.getAsJsonObject("info");
			int id = d.get("id").getAsInt();
			fill(d, "pic", new JsonPrimitive(""));
			fill(d, "order", new JsonPrimitive(id));
			fill(d, "online", new JsonPrimitive(true));
			fill(d, "use_count", new JsonPrimitive(0));
			fill(info, "nwk_addr", new JsonPrimitive(String.format("%04X", 0x1A00 + id)));
			fill(info, "ieee", new JsonPrimitive(String.format("00124B00%08X", 0x0102A000 + id)));
			fill(info, "ep", new JsonPrimitive("01"));
			fill(info, "dev_mode", new JsonPrimitive(1));
			fill(info, "model_id", new JsonPrimitive("SHC-" + d.get("type").getAsInt()));
			fill(info, "rssi", new JsonPrimitive("-60"));
		}
	}

	private static void fill(JsonObject o, String key, JsonElement value) {
		if (!o.has(key)) {
			o.add(key, value);
		}
	}

	String shcId() {
		return data.get("shcid").getAsString();
	}

	JsonObject user(String name) {
		for (JsonElement u : data.getAsJsonArray("users")) {
			if (u.getAsJsonObject().get("user_name").getAsString().equals(name)) {
				return u.getAsJsonObject();
			}
		}
		return null;
	}

	JsonObject device(int id) {
		for (JsonElement d : data.getAsJsonArray("devices")) {
			if (d.getAsJsonObject().get("id").getAsInt() == id) {
				return d.getAsJsonObject();
			}
		}
		return null;
	}

	JsonObject byType(int type) {
		for (JsonElement d : data.getAsJsonArray("devices")) {
			if (d.getAsJsonObject().get("type").getAsInt() == type) {
				return d.getAsJsonObject();
			}
		}
		return null;
	}

	JsonArray list(String map, int id) {
		JsonObject m = data.getAsJsonObject(map);
		if (!m.has("" + id)) {
			m.add("" + id, new JsonArray());
		}
		return m.getAsJsonArray("" + id);
	}

	static JsonObject status(int code, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("status_code", code);
		r.addProperty("status_msg", msg);
		return r;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Sets one attribute of a device's info and queues its msg_type 1 push. */
	void set(JsonObject dev, String attr, JsonPrimitive value) {
		dev.getAsJsonObject("info").add(attr, value);
		JsonObject p = new JsonObject();
		p.addProperty("msg_type", 1);
		p.addProperty("dev_id", dev.get("id").getAsInt());
		p.addProperty("attr", attr);
		p.addProperty("value", value.getAsString());
		pushes.add(p);
	}

	void setOnOff(JsonObject dev, String value) {
		set(dev, "on_off", new JsonPrimitive(value));
	}

	/** Answers one request (the decoded data JSON) from the home, changing it as the gateway would. */
	JsonElement answer(JsonObject req) {
		pushes.clear();
		String op = req.get("op_name").getAsString();
		JsonObject dev = req.has("id") && !op.equals("apply_mode") ? device(req.get("id").getAsInt()) : null;
		if (op.equals("get_version")) {
			JsonObject r = new JsonObject();
			r.addProperty("version", data.get("version").getAsString());
			r.addProperty("shcid", shcId());
			return r;
		} else if (op.equals("get_time")) {
			JsonObject r = new JsonObject();
			r.addProperty("time", now());
			return r;
		} else if (op.equals("login")) {
			JsonObject u = user(req.get("user_name").getAsString());
			boolean ok = shcId().equals(req.get("shcid").getAsString()) && u != null && u.get("pwd").getAsString().equals(req.get("pwd").getAsString());
			return ok ? status(0, "ok") : status(1, "用户名或密码错误");
		} else if (op.equals("update_pwd")) {
			JsonObject u = user(req.get("user_name").getAsString());
			if (u == null || !u.get("pwd").getAsString().equals(req.get("old_pwd").getAsString())) {
				return status(1, "原密码错误");
			}
			u.addProperty("pwd", req.get("new_pwd").getAsString());
			return status(0, "ok");
		} else if (op.equals("get_roomlist")) {
			return data.getAsJsonArray("rooms");
		} else if (op.equals("get_modelist")) {
			return data.getAsJsonArray("modes");
		} else if (op.equals("get_devlist")) {
			int room = req.get("room_id").getAsInt();
			JsonArray r = new JsonArray();
			for (JsonElement d : data.getAsJsonArray("devices")) {
				if (room == -2 || d.getAsJsonObject().get("room_id").getAsInt() == room) {
					r.add(d);
				}
			}
			return r;
		} else if (op.equals("apply_mode")) {
			return applyMode(req.get("id").getAsInt());
		} else if (op.equals("arm") || op.equals("disarm")) {
			set(byType(7), "arm", new JsonPrimitive(op.equals("arm")));
			return status(0, "ok");
		} else if (op.equals("text_control")) {
			String text = req.get("text").getAsString();
			for (JsonElement e : data.getAsJsonArray("devices")) {
				JsonObject d = e.getAsJsonObject();
				if (text.contains(d.get("name").getAsString()) && d.getAsJsonObject("info").has("on_off")) {
					setOnOff(d, text.contains("关") ? "off" : "on");
					return status(0, "ok");
				}
			}
			return status(1, "没有听懂");
		} else if (op.equals("permit")) {
			return status(0, "ok");
		} else if (op.equals("bind_device") || op.equals("unbind_device")) {
			dev = device(req.get("server_id").getAsInt());
			if (dev == null || device(req.get("client_id").getAsInt()) == null) {
				return status(1, "no such device");
			}
			JsonArray binds = list("bind", dev.get("id").getAsInt());
			JsonObject b = new JsonObject();
			b.add("client_id", req.get("client_id"));
			b.add("attr_name", req.get("attr_name"));
			binds.remove(b);
			if (op.equals("bind_device")) {
				binds.add(b);
			}
			return status(0, "ok");
		}
		if (dev == null) {
			return status(1, "no such device");
		}
		return deviceOp(op, req, dev);
	}

	private JsonElement deviceOp(String op, JsonObject req, JsonObject dev) {
		int id = dev.get("id").getAsInt();
		JsonObject info = dev.getAsJsonObject("info");
		if (op.equals("on") || op.equals("ring") || op.equals("unlock")) {
			setOnOff(dev, "on");
		} else if (op.equals("off") || op.equals("mute") || op.equals("lock")) {
			setOnOff(dev, "off");
		} else if (op.equals("toggle")) {
			setOnOff(dev, "on".equals(info.has("on_off") ? info.get("on_off").getAsString() : "") ? "off" : "on");
		} else if (op.equals("move_to_level") || op.equals("move") || op.equals("step_move")) {
			int level = info.has("level") ? info.get("level").getAsInt() : 0;
			if (op.equals("move_to_level")) {
				level = req.get("level").getAsInt();
			} else if (op.equals("move")) {
				level = req.get("direction").getAsString().equals("up") ? 100 : 0;
			} else {
				level += (req.get("direction").getAsString().equals("up") ? 1 : -1) * req.get("step").getAsInt();
			}
			level = Math.max(0, Math.min(100, level));
			set(dev, "level", new JsonPrimitive(level));
			if (req.get("with_onoff").getAsBoolean()) {
				setOnOff(dev, level > 0 ? "on" : "off");
			}
		} else if (op.equals("set_rgb")) {
			set(dev, "argb", new JsonPrimitive(String.format("FF%02X%02X%02X", req.get("r").getAsInt(), req.get("g").getAsInt(), req.get("b").getAsInt())));
		} else if (op.equals("set_bglight")) {
			info.add("bglight", req.get("open"));
		} else if (op.equals("dev_rename")) {
			dev.add("name", req.get("name"));
		} else if (op.equals("dev_enable")) {
			info.add("enable", req.get("enable"));
		} else if (op.equals("del_dev")) {
			data.getAsJsonArray("devices").remove(dev);
			data.getAsJsonObject("bind").remove("" + id);
		} else if (op.equals("change_dev")) {
			info.add("dev_mode", req.get("type"));
		} else if (op.equals("download_scene")) {
			data.getAsJsonObject("scenes").add("" + id, req.get("scene"));
		} else if (op.equals("get_scenelist")) {
			return list("scenes", id);
		} else if (op.equals("get_bindlist")) {
			return list("bind", id);
		} else if (op.equals("get_irlist")) {
			JsonObject r = new JsonObject();
			r.add("ir_list", list("ir", id));
			return r;
		} else if (op.startsWith("ir_")) {
			JsonArray learned = list("ir", id);
			JsonPrimitive key = req.get("ir_index").getAsJsonPrimitive();
			if (op.equals("ir_apply")) {
				return learned.contains(key) ? status(0, "ok") : status(2, "need learn");
			}
			learned.remove(key);
			if (op.equals("ir_learn")) {
				learned.add(key);
			}
		} else if (!op.equals("factory") && !op.equals("reboot") && !op.equals("stop_move")) {
			return status(1, "unknown op " + op);
		}
		return status(0, "ok");
	}

	/** Runs a mode (253 all on, 254 all off, else its actions) and queues its scene push. */
	private JsonElement applyMode(int modeId) {
		JsonArray actions = null;
		for (JsonElement m : data.getAsJsonArray("modes")) {
			if (m.getAsJsonObject().get("id").getAsInt() == modeId) {
				actions = m.getAsJsonObject().getAsJsonArray("actions");
			}
		}
		if (actions == null && modeId != 0xFD && modeId != 0xFE) {
			return status(1, "no such mode");
		}
		if (actions == null) {
			actions = new JsonArray();
			for (JsonElement d : data.getAsJsonArray("devices")) {
				if (!d.getAsJsonObject().getAsJsonObject("info").has("on_off") || d.getAsJsonObject().getAsJsonObject("info").has("alarm")) {
					continue;
				}
				JsonObject a = new JsonObject();
				a.add("id", d.getAsJsonObject().get("id"));
				a.addProperty("on_off", modeId == 0xFD ? "on" : "off");
				actions.add(a);
			}
		}
		for (JsonElement a : actions) {
			JsonObject d = device(a.getAsJsonObject().get("id").getAsInt());
			if (d != null) {
				setOnOff(d, a.getAsJsonObject().get("on_off").getAsString());
			}
		}
		pushes.add(scene(modeId, 0));
		return status(0, "ok");
	}

	static JsonObject scene(int modeId, int devId) {
		JsonObject p = new JsonObject();
		p.addProperty("msg_type", 3);
		p.addProperty("mode_id", modeId);
		p.addProperty("dev_id", devId);
		p.addProperty("act_time", now());
		return p;
	}

	/** A sensor raises its alarm: alarm attribute set and pushed, plus a warning (msg_type 2). */
	void alarm(int devId) {
		pushes.clear();
		JsonObject dev = device(devId);
		set(dev, "alarm", new JsonPrimitive(true));
		int type = dev.get("type").getAsInt();
		int warn = type == 770 ? 101 : type == 1026 ? 102 : type == 10 ? 103 : type == 1032 ? 201 : type == 1028 ? 401 : 601;
		JsonObject p = new JsonObject();
		p.addProperty("msg_type", 2);
		p.addProperty("warn_type", warn);
		p.addProperty("dev_id", devId);
		p.addProperty("time", now());
		p.addProperty("ext", dev.get("name").getAsString());
		pushes.add(p);
	}
}
