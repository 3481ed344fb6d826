package vstc2.nativecaller;

import com.brirotra.smarthome.camera.tpnp.BridgeService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the camera maker's native P2P library (a device, so a plain stand-in): each camera
 * is a session thread answering the calls the app makes with the callbacks a camera session sends,
 * through the BridgeService registered by Init, as the native library calls back into the app.
 * Status (type 0): 0 connecting, 2 online, then the login is checked: a wrong password gets
 * 5 (refused) and the session is closed. A logged-in session sends YUV420 frames 10 times a
 * second while its live stream is on (grey when IR night mode, control 14, is 1; a bar moves
 * with the frame count) and PCM audio (8 kHz, 16 bit, mono) while audio is on.
 * The password every stand-in camera expects: system property "stub.camera.password", by default
 * "888888" (the one the gateway stand-in's home.json gives its working camera).
 */
public class NativeCaller {
	public static final int WIDTH = 320, HEIGHT = 240;
	private static volatile BridgeService bridge;
	private static final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

	public static void Init(BridgeService service) {
		bridge = service;
	}

	public static void Free() {
		for (String did : sessions.keySet()) {
			StopPPPP(did);
		}
		bridge = null;
	}

	public static int StartPPPP(String did, String user, String pwd, int p, String server) {
		if (bridge == null) {
			return -1;
		}
		StopPPPP(did);
		Session s = new Session(did, System.getProperty("stub.camera.password", "888888").equals(pwd));
		sessions.put(did, s);
		s.start();
		return 1;
	}

	public static int StartPPPPExt(String did, String user, String pwd, int p, String server, String init) {
		return StartPPPP(did, user, pwd, p, server);
	}

	public static void StopPPPP(String did) {
		Session s = sessions.remove(did);
		if (s != null) {
			s.open = false;
		}
	}

	public static int StartPPPPLivestream(String did, int stream, int sub) {
		Session s = sessions.get(did);
		if (s == null || !s.loggedIn) {
			return 0;
		}
		s.video = true;
		return 1;
	}

	public static void StopPPPPLivestream(String did) {
		Session s = sessions.get(did);
		if (s != null) {
			s.video = false;
		}
	}

	public static void PPPPStartAudio(String did) {
		Session s = sessions.get(did);
		if (s != null && s.loggedIn) {
			s.audio = true;
		}
	}

	public static void PPPPStopAudio(String did) {
		Session s = sessions.get(did);
		if (s != null) {
			s.audio = false;
		}
	}

	public static void PPPPCameraControl(String did, int param, int value) {
		Session s = sessions.get(did);
		if (s != null && s.loggedIn) {
			s.controls.put(param, value);
		}
	}

	public static void PPPPGetSystemParams(String did, int type) {
		Session s = sessions.get(did);
		BridgeService b = bridge;
		if (s != null && s.loggedIn && b != null) {
			b.paramNotify(did, s.control(16, 0), 128, 128, 0, 128, 0, s.control(14, 0));
		}
	}

	/** Answers get_status.cgi: result 0 when loginpas is the camera's password, else -1. */
	public static void TransferMessage(String did, String cgi, int cmd) {
		Session s = sessions.get(did);
		BridgeService b = bridge;
		if (s == null || b == null || !cgi.startsWith("get_status.cgi")) {
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		for (String kv : cgi.substring(cgi.indexOf('?') + 1).split("&")) {
			int i = kv.indexOf('=');
			args.put(kv.substring(0, i), kv.substring(i + 1));
		}
		boolean ok = System.getProperty("stub.camera.password", "888888").equals(args.get("loginpas"));
		b.cgiResult(did, ok ? "var result=0;\r\nvar deviceid=\"" + did + "\";\r\n" : "var result=-1;\r\n", cmd);
	}

	/** I420 to RGB565, little-endian, w*h*2 bytes into rgb. */
	public static void YUV4202RGB565(byte[] yuv, byte[] rgb, int w, int h) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = i420(yuv, w, h, x, y);
				int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, bl = c & 0xff;
				int px = ((r >> 3) << 11) | ((g >> 2) << 5) | (bl >> 3);
				int i = (y * w + x) * 2;
				rgb[i] = (byte) px;
				rgb[i + 1] = (byte) (px >> 8);
			}
		}
	}

	private static int i420(byte[] yuv, int w, int h, int x, int y) {
		int luma = yuv[y * w + x] & 0xff;
		int ci = (y / 2) * (w / 2) + x / 2;
		int u = (yuv[w * h + ci] & 0xff) - 128;
		int v = (yuv[w * h + w * h / 4 + ci] & 0xff) - 128;
		int r = clamp(luma + (int) (1.402f * v));
		int g = clamp(luma - (int) (0.344f * u + 0.714f * v));
		int b = clamp(luma + (int) (1.772f * u));
		return (r << 16) | (g << 8) | b;
	}

	private static int clamp(int c) {
		return c < 0 ? 0 : c > 255 ? 255 : c;
	}

	private static class Session extends Thread {
		final String did;
		final boolean loggedIn;
		final Map<Integer, Integer> controls = new ConcurrentHashMap<Integer, Integer>();
		volatile boolean open = true, video, audio;
		int frame;

		Session(String did, boolean loggedIn) {
			this.did = did;
			this.loggedIn = loggedIn;
			setDaemon(true);
		}

		int control(int param, int def) {
			Integer v = controls.get(param);
			return v == null ? def : v;
		}

		@Override
		public void run() {
			try {
				status(0);
				Thread.sleep(100);
				status(2);
				if (!loggedIn) {
					status(5);
					open = false;
					sessions.remove(did, this);
					return;
				}
				while (open) {
					Thread.sleep(100);
					BridgeService b = bridge;
					if (b == null) {
						return;
					}
					if (video) {
						byte[] yuv = frame(frame++);
						b.videoData(yuv, 0, yuv.length, WIDTH, HEIGHT);
					}
					if (audio) {
						byte[] pcm = tone(frame);
						b.audioData(pcm, pcm.length);
					}
				}
			} catch (InterruptedException e) {
			}
		}

		private void status(int param) {
			BridgeService b = bridge;
			if (b != null && open) {
				b.msgNotify(did, 0, param);
			}
		}

		private byte[] frame(int n) {
			byte[] yuv = new byte[WIDTH * HEIGHT * 3 / 2];
			int bar = (n * 8) % WIDTH;
			for (int y = 0; y < HEIGHT; y++) {
				for (int x = 0; x < WIDTH; x++) {
					yuv[y * WIDTH + x] = (byte) (Math.abs(x - bar) < 8 ? 235 : 16 + y * 200 / HEIGHT);
				}
			}
			boolean ir = control(14, 0) == 1;
			int q = WIDTH * HEIGHT / 4;
			for (int i = 0; i < q; i++) {
				yuv[WIDTH * HEIGHT + i] = (byte) (ir ? 128 : 90);
				yuv[WIDTH * HEIGHT + q + i] = (byte) (ir ? 128 : 170);
			}
			return yuv;
		}

		private byte[] tone(int n) {
			byte[] pcm = new byte[1600];
			for (int i = 0; i < 800; i++) {
				short s = (short) (3000 * Math.sin(2 * Math.PI * 440 * (n * 800 + i) / 8000.0));
				pcm[2 * i] = (byte) s;
				pcm[2 * i + 1] = (byte) (s >> 8);
			}
			return pcm;
		}
	}
}
