package com.jl.smarthome.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jl.smarthome.sdk.channel.HttpChannel;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.event.listener.DeviceListListener;
import com.jl.smarthome.sdk.model.MessageRes;
import com.jl.smarthome.sdk.model.RawMsg;
import com.jl.smarthome.sdk.model.Result;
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
		// Port 0 takes any free port, and shcPort is pointed at it for this test only.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName(HOST));
		server.setSoTimeout(5000);
		Config.getConfig().setShcPort(server.getLocalPort());
		HttpChannel channel = new HttpChannel();
		// Marked connected by hand, so send goes ahead without a real connect step.
		channel.setConnected(true);
		fw.onChannelChanged(null, channel);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("op_name", "dev_rename");
		map.put("id", 3);
		// The blank, '&' and '#' must be percent-encoded, or the query would split at '&' or end
		// at '#'.
		map.put("name", "客厅 灯&扇#1");
		Result result = fw.send(map);
		Socket s = server.accept();
		// Only the request line is read: the whole request travels as a GET query.
		String line = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
		// A minimal HTTP reply, so the channel's read of the response ends.
		s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
		s.close();
		server.close();
		// Config is shared, so the port is put back before the asserts, where a failure would skip
		// it.
		Config.getConfig().setShcPort(80);

		assertTrue(line, line.startsWith("GET /req.cgi?request_id=" + result.getSeq()
				+ "&user_name=demo_user&ret_datatype=json&timestamp=19235541111&sign=sign&data="));
		// data runs from just after "&data=" (6 characters) to the blank before "HTTP/".
		String data = line.substring(line.indexOf("&data=") + 6, line.lastIndexOf(" HTTP/"));
		JSONObject json = new JSONObject(URLDecoder.decode(data, "UTF-8"));
		assertEquals("dev_rename", json.getString("op_name"));
		assertEquals(3, json.getInt("id"));
		assertEquals("客厅 灯&扇#1", json.getString("name"));
		assertFalse(json.has("uuid"));
	}

	@Test
	public void sendWithoutConnectedChannelFails() {
		// A new HttpChannel is not connected, so send returns a failed Result instead of throwing.
		fw.onChannelChanged(null, new HttpChannel());
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("op_name", "on");
		Result result = fw.send(map);
		assertEquals(MessageRes.ERROR_CHANNEL_INVALIDATE, result.getCode());
		assertFalse(result.isSuccess());
	}

	@Test
	public void emptyDeviceListReplyGivesEmptyList() {
		final ArrayList<ArrayList<Device>> got = new ArrayList<ArrayList<Device>>();
		fw.addListener(new DeviceListListener() {
			public void onDeviceListBack(String seq, ArrayList<Device> list) { got.add(list); }
		});
		// The seq "none" matches no request that was sent; the reply still reaches the list
		// listener.
		reply("none", "get_devlist", "[]");
		// Listeners hear replies through the main looper, so it must be idled before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, got.size());
		assertEquals(0, got.get(0).size());
	}

	@Test
	public void shutdownSendsQueuedRequests() throws Exception {
		GatewayStub.start();
		try {
			HttpChannel channel = new HttpChannel();
			channel.setConnected(true);
			fw.onChannelChanged(null, channel);
			for (int i = 0; i < 20; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("op_name", "get_version");
				fw.send(map);
			}
			// shutdown comes straight after 20 sends. Every queued request must still reach the
			// stub.
			fw.shutdown();
			// Polls for up to 5 s (100 × 50 ms) for the stub to log all 20.
			for (int i = 0; i < 100 && GatewayStub.requests().size() < 20; i++)
				Thread.sleep(50);
			assertEquals(20, GatewayStub.requests().size());
		} finally {
			GatewayStub.stop();
		}
	}

	private void reply(String seq, String op, String params) {
		RawMsg msg = new RawMsg();
		msg.setSeq(seq);
		msg.setMsgId(op);
		// Same shape as a gateway reply: request_id echoes the seq, and the payload sits under
		// response_params.
		msg.setTag("{\"request_id\":\"" + seq + "\",\"response_params\":" + params + "}");
		fw.onMessage(msg);
	}
}
