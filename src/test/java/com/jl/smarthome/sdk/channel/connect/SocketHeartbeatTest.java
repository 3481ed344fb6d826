/*
 * Tests SocketHeartbeat's push reader against a plain ServerSocket on port 5012 at
 * GatewayStub.HOST, with messages collected through its MessageListener. The first test splits a
 * UTF-8 JSON push inside a multi-byte character, then sends messages with brackets inside strings
 * and a stray ']'. It checks that each message arrives whole, with the msg id "callback". The
 * second test calls connect() again while the first read loop is still busy in a callback, and
 * checks that a message on the new link is still delivered.
 */
package com.jl.smarthome.sdk.channel.connect;

import static org.junit.Assert.assertEquals;

import com.jl.smarthome.sdk.channel.HttpChannel;
import com.jl.smarthome.sdk.channel.MessageListener;
import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.model.RawMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import gateway.GatewayStub;

@RunWith(RobolectricTestRunner.class)
public class SocketHeartbeatTest {

	@Test
	public void pushSplitInsideCharacterOrHoldingBracketsIsRebuilt() throws Exception {
		String host = GatewayStub.HOST;
		Config.getConfig().setContext(RuntimeEnvironment.getApplication());
		Config.getConfig().setShcIp(host);
		byte[] push = "{\"msg_type\":1,\"dev_id\":3,\"attr\":\"name\",\"value\":\"开灯\"}".getBytes("UTF-8");
		final Vector<RawMsg> got = new Vector<RawMsg>();
		// A backlog of 1 and a 5 s accept timeout make accept() fail instead of hanging if the
		// reader never connects.
		ServerSocket server = new ServerSocket(5012, 1, InetAddress.getByName(host));
		server.setSoTimeout(5000);
		final SocketHeartbeat hb = new SocketHeartbeat(null, null);
		hb.setCallback(new MessageListener() {
			public void onChannelMessage(RawMsg msg) { got.add(msg); }
		});
		Thread reader = new Thread() {
			public void run() { hb.connect(); }
		};
		reader.start();
		Socket s = server.accept();
		OutputStream out = s.getOutputStream();
		// The final character takes three UTF-8 bytes and is followed by two more bytes, so
		// cutting four from the end leaves only its first byte in the first write.
		int cut = push.length - 4; // after the first byte of "灯"
		out.write(push, 0, cut);
		out.flush();
		// The pauses make it likely that the two halves arrive in separate reads, so the reader
		// has to join the bytes itself.
		Thread.sleep(300);
		out.write(push, cut, push.length - cut);
		out.flush();
		Thread.sleep(300);
		// brackets inside strings, and a stray closing bracket, keep the next messages whole
		out.write("{\"attr\":\"name\",\"value\":\"客厅}\"}]{\"value\":\"[1\"}".getBytes("UTF-8"));
		out.flush();
		Thread.sleep(300);
		// Closing the socket ends the reader's connect() call, and join() waits up to 5 s for it
		// to return before the checks.
		s.close();
		server.close();
		reader.join(5000);

		assertEquals(3, got.size());
		assertEquals(new String(push, "UTF-8"), got.get(0).getTag());
		assertEquals("callback", got.get(0).getMsgId());
		// The stray ']' between the two objects is dropped instead of being attached to either
		// message.
		assertEquals("{\"attr\":\"name\",\"value\":\"客厅}\"}", got.get(1).getTag());
		assertEquals("{\"value\":\"[1\"}", got.get(2).getTag());
	}

	@Test
	public void reconnectWhileOldLinkReadsKeepsNewLink() throws Exception {
		Config.getConfig().setContext(RuntimeEnvironment.getApplication());
		Config.getConfig().setShcIp(GatewayStub.HOST);
		final Vector<RawMsg> got = new Vector<RawMsg>();
		ServerSocket server = new ServerSocket(5012, 1, InetAddress.getByName(GatewayStub.HOST));
		server.setSoTimeout(5000);
		final SocketHeartbeat hb = new SocketHeartbeat(new HttpChannel(), null);
		hb.setCallback(new MessageListener() {
			public void onChannelMessage(RawMsg msg) {
				got.add(msg);
				try {
					// The first message holds the old loop for 1 s so that the reconnect below
					// happens while that loop is still inside the callback.
					if (got.size() == 1) Thread.sleep(1000); // the old loop is still busy with this message
				} catch (InterruptedException e) {
				}
			}
		});
		try {
			// start() opens the first link, which the server accepts next.
			hb.start();
			Socket first = server.accept();
			first.getOutputStream().write("{\"msg_type\":0}".getBytes("UTF-8"));
			Thread.sleep(200);
			new Thread() {
				public void run() { hb.connect(); } // as the send thread does after missed heartbeats
			}.start();
			Socket second = server.accept();
			// 1.5 s is longer than the 1 s hold, so the old loop has finished its callback before
			// the new link sends.
			Thread.sleep(1500);
			second.getOutputStream().write("{\"msg_type\":1}".getBytes("UTF-8"));
			Thread.sleep(300);
			first.close();
			second.close();
		} finally {
			// stop() runs in finally, so the reader threads end even when an accept times out.
			hb.stop();
			server.close();
		}
		// One message per link: the first link's message plus the second link's message means the
		// new link survived the old loop returning.
		assertEquals(2, got.size());
	}
}
