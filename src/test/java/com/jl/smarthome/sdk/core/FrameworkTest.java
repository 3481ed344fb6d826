package com.jl.smarthome.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jl.smarthome.sdk.channel.HttpChannel;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.event.listener.BindListListener;
import com.jl.smarthome.sdk.event.listener.DeviceListListener;
import com.jl.smarthome.sdk.event.listener.ModeListListener;
import com.jl.smarthome.sdk.event.listener.ResultListener;
import com.jl.smarthome.sdk.event.listener.RoomListListener;
import com.jl.smarthome.sdk.event.listener.SystemTimeListener;
import com.jl.smarthome.sdk.model.BindData;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.RawMsg;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.model.dev.ColorLight;
import com.jl.smarthome.sdk.model.dev.IPCamera;
import com.jl.smarthome.sdk.model.dev.MainsOnOff;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import gateway.GatewayStub;

/**
 * Requests as the gateway receives them, and replies through the resolver chain to listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
	static final String HOST = GatewayStub.HOST;
	private Framework fw;

	@Before
	public void setUp() {
		Config.getConfig().setContext(RuntimeEnvironment.getApplication());
		Config.getConfig().setShcIp(HOST);
		Config.getConfig().setCloudIP(HOST);
		fw = new Framework();
		fw.init();
	}

	@After
	public void tearDown() {
		fw.shutdown();
	}

	@Test
	public void sendEncodesRequestAsGatewaySeesIt() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName(HOST));
		server.setSoTimeout(5000);
		Config.getConfig().setShcPort(server.getLocalPort());
		HttpChannel channel = new HttpChannel();
		channel.setConnected(true);
		fw.onChannelChanged(null, channel);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("op_name", "dev_rename");
		map.put("id", 3);
		map.put("name", URLEncoder.encode("客厅 灯", "UTF-8"));
		Result result = fw.send(map);
		Socket s = server.accept();
		String line = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
		s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
		s.close();
		server.close();
		Config.getConfig().setShcPort(80);

		assertTrue(line, line.startsWith("GET /req.cgi?request_id=" + result.getSeq()
				+ "&user_name=demo_user&ret_datatype=json&timestamp=19235541111&sign=sign&data="));
		String data = line.substring(line.indexOf("&data=") + 6, line.lastIndexOf(" HTTP/"));
		JSONObject json = new JSONObject(URLDecoder.decode(data, "UTF-8"));
		assertEquals("dev_rename", json.getString("op_name"));
		assertEquals(3, json.getInt("id"));
		assertEquals("客厅 灯", json.getString("name"));
		assertFalse(json.has("uuid"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void repliesReachListenersAsModels() {
		Replies l = new Replies();
		fw.addListener(l);
		reply("devs", "get_devlist", "[{\"id\":1,\"name\":\"灯\",\"type\":9,\"room_id\":1,\"online\":true,\"info\":{\"ieee\":\"00124B0001\",\"on_off\":\"on\"}},"
				+ "{\"id\":2,\"name\":\"彩灯\",\"type\":258,\"room_id\":1,\"online\":true,\"info\":{\"on_off\":\"off\"}},"
				+ "{\"id\":3,\"name\":\"摄像头\",\"type\":65535,\"room_id\":1,\"online\":true,\"info\":{\"uuid\":\"CAM-1\",\"username\":\"admin\",\"password\":\"888\"}}]");
		reply("none", "get_devlist", "[]");
		reply("rooms", "get_roomlist", "[{\"id\":1,\"name\":\"客厅\",\"pic\":\"\",\"mode_id\":[1,2]}]");
		reply("modes", "get_modelist", "[{\"id\":1,\"name\":\"回家\",\"pic\":\"\",\"desc\":\"\",\"room_id\":1}]");
		reply("binds", "get_bindlist", "[{\"client_id\":5,\"attr_name\":\"on_off\"}]");
		reply("login", "login", "{\"status_code\":2,\"status_msg\":\"wrong password\"}");
		reply("rgb", "set_rgb", "{\"status_code\":0}");
		reply("time", "get_time", "{\"time\":\"2026-12-12 08:00:00\"}");
		shadowOf(Looper.getMainLooper()).idle();

		ArrayList<Device> devs = (ArrayList<Device>) l.got.get("devs");
		assertEquals(3, devs.size());
		assertEquals("on", ((MainsOnOff) devs.get(0).getInfo()).getOnOff());
		assertTrue(devs.get(1).getInfo() instanceof ColorLight);
		assertEquals("CAM-1", ((IPCamera) devs.get(2).getInfo()).getUuid());
		assertEquals(0, ((ArrayList<Device>) l.got.get("none")).size());
		Room room = ((ArrayList<Room>) l.got.get("rooms")).get(0);
		assertEquals("客厅", room.getName());
		assertEquals(2, room.getMode_id()[1]);
		ArrayList<Mode> modes = (ArrayList<Mode>) l.got.get("modes");
		assertEquals(3, modes.size());
		assertEquals(0xFD, modes.get(0).getId());
		assertEquals(0xFE, modes.get(1).getId());
		assertEquals("回家", modes.get(2).getName());
		assertEquals(5, ((ArrayList<BindData>) l.got.get("binds")).get(0).getClient_id());
		Result login = (Result) l.got.get("login");
		assertEquals(2, login.getCode());
		assertEquals("login", login.getOp());
		assertEquals("set_rgb", ((Result) l.got.get("rgb")).getOp());
		assertEquals("2026-12-12 08:00:00", l.got.get("time"));
	}

	private void reply(String seq, String op, String params) {
		RawMsg msg = new RawMsg();
		msg.setSeq(seq);
		msg.setMsgId(op);
		msg.setTag("{\"request_id\":\"" + seq + "\",\"response_params\":" + params + "}");
		fw.onMessage(msg);
	}

	static class Replies implements DeviceListListener, RoomListListener, ModeListListener, BindListListener,
			ResultListener, SystemTimeListener {
		HashMap<String, Object> got = new HashMap<String, Object>();

		public void onDeviceListBack(String seq, ArrayList<Device> list) { got.put(seq, list); }
		public void onRoomListBack(String seq, ArrayList<Room> list) { got.put(seq, list); }
		public void onModeListBack(String seq, ArrayList<Mode> list) { got.put(seq, list); }
		public void onBindListBack(String seq, ArrayList<BindData> list) { got.put(seq, list); }
		public void onResultBack(String seq, Result result) { got.put(seq, result); }
		public void onSystemTimeBack(String seq, String time) { got.put(seq, time); }
	}
}
