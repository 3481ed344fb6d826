package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the home gateway (SHC) on stub.host (default 127.0.0.1): GET /req.cgi?...&data=json
 * on port 80 answered from {@link Home}, and the push socket on port 5012 (heartbeats in and answered, JSON out).
 * start() loads home.json afresh; requests() lists the data JSON of every request received.
 */
public class GatewayStub {
	public static final String HOST = System.getProperty("stub.host", "127.0.0.1");

	private static Home home;
	private static ServerSocket http, push;
	private static final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
	private static final List<JsonObject> requests = new CopyOnWriteArrayList<JsonObject>();
	private static final AtomicInteger heartbeats = new AtomicInteger();

	public static synchronized void start() throws IOException {
		stop();
		home = new Home();
		requests.clear();
		heartbeats.set(0);
		http = listen(80);
		push = listen(5012);
		final ServerSocket h = http, p = push;
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket s = h.accept();
						daemon(new Runnable() {
							public void run() {
								serve(s);
							}
						});
					}
				} catch (IOException closed) {
				}
			}
		});
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket s = p.accept();
						clients.add(s);
						daemon(new Runnable() {
							public void run() {
								drain(s);
							}
						});
					}
				} catch (IOException closed) {
				}
			}
		});
	}

	public static synchronized void stop() {
		for (ServerSocket s : new ServerSocket[] { http, push }) {
			close(s);
		}
		for (Socket s : clients) {
			close(s);
		}
		clients.clear();
		http = push = null;
	}

	/** The decoded data JSON of every request since start, oldest first. */
	public static List<JsonObject> requests() {
		return new ArrayList<JsonObject>(requests);
	}

	/** Heartbeat reads on the push socket since start: above 0 once a client holds it open. */
	public static int heartbeats() {
		return heartbeats.get();
	}

	/** The latest request with this op_name, or null. */
	public static JsonObject lastRequest(String op) {
		JsonObject last = null;
		for (JsonObject r : requests) {
			if (op.equals(r.get("op_name").getAsString())) {
				last = r;
			}
		}
		return last;
	}

	public static String shcId() {
		return home.shcId();
	}

	public static String user() {
		return home.data.getAsJsonArray("users").get(0).getAsJsonObject().get("user_name").getAsString();
	}

	public static synchronized String password() {
		return home.user(user()).get("pwd").getAsString();
	}

	/** Id of the first device of this type in the home, or -1. */
	public static synchronized int deviceId(int type) {
		JsonObject d = home.byType(type);
		return d == null ? -1 : d.get("id").getAsInt();
	}

	/** The device as get_devlist gives it now, or null. */
	public static synchronized JsonObject device(int id) {
		JsonObject d = home.device(id);
		return d == null ? null : d.deepCopy();
	}

	/** Sends raw text to the push socket's clients. */
	public static void push(String json) {
		byte[] b = json.getBytes(StandardCharsets.UTF_8);
		for (Socket s : clients) {
			try {
				s.getOutputStream().write(b);
				s.getOutputStream().flush();
			} catch (IOException gone) {
				clients.remove(s);
			}
		}
	}

	/** A sensor raises its alarm: pushes its alarm attribute and a warning (msg_type 2). */
	public static void alarm(int devId) {
		List<JsonObject> out;
		synchronized (GatewayStub.class) {
			home.alarm(devId);
			out = new ArrayList<JsonObject>(home.pushes);
		}
		for (JsonObject p : out) {
			push(p.toString());
		}
	}

	/** Pushes a scene executed (msg_type 3) by the given mode, triggered by the given device. */
	public static void pushScene(int modeId, int devId) {
		push(Home.scene(modeId, devId).toString());
	}

	private static void serve(Socket s) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			String line = in.readLine();
			String h = line;
			while (h != null && !h.isEmpty()) {
				h = in.readLine();
			}
			String target = line == null ? "" : line.split(" ")[1];
			int q = target.indexOf("&data=");
			String body;
			List<JsonObject> out = new ArrayList<JsonObject>();
			if (!target.startsWith("/req.cgi?") || q < 0) {
				body = null;
			} else {
				JsonObject req = JsonParser.parseString(URLDecoder.decode(target.substring(q + 6), "UTF-8")).getAsJsonObject();
				requests.add(req);
				String id = target.substring(target.indexOf("request_id=") + 11).split("&")[0];
				JsonObject reply = new JsonObject();
				reply.addProperty("request_id", id);
				synchronized (GatewayStub.class) {
					JsonElement params = home.answer(req);
					reply.add("response_params", params.deepCopy());
					out.addAll(home.pushes);
				}
				body = reply.toString();
			}
			byte[] b = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
			OutputStream os = s.getOutputStream();
			os.write(((body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
					+ b.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			os.write(b);
			os.flush();
			close(s);
			for (JsonObject p : out) {
				push(p.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			close(s);
		}
	}

	/** Answers each heartbeat read with a heartbeat push (msg_type 0) until the client goes. */
	private static void drain(Socket s) {
		try {
			InputStream in = s.getInputStream();
			byte[] buf = new byte[256];
			while (in.read(buf) > 0) {
				heartbeats.incrementAndGet();
				s.getOutputStream().write(("{\"msg_type\":0,\"uuid\":\"" + home.shcId() + "\"}").getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException gone) {
		}
		clients.remove(s);
		close(s);
	}

	private static ServerSocket listen(int port) throws IOException {
		ServerSocket s = new ServerSocket();
		s.setReuseAddress(true);
		s.bind(new InetSocketAddress(HOST, port));
		return s;
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "gateway-stub");
		t.setDaemon(true);
		t.start();
	}

	private static void close(java.io.Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
		}
	}
}
