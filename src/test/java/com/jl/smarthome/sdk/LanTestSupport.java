package com.jl.smarthome.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jl.smarthome.sdk.config.Config;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.event.listener.BindListListener;
import com.jl.smarthome.sdk.event.listener.ConnectListener;
import com.jl.smarthome.sdk.event.listener.DeviceListListener;
import com.jl.smarthome.sdk.event.listener.IRListListener;
import com.jl.smarthome.sdk.event.listener.ModeListListener;
import com.jl.smarthome.sdk.event.listener.ResultListener;
import com.jl.smarthome.sdk.event.listener.RoomListListener;
import com.jl.smarthome.sdk.event.listener.SceneListListener;
import com.jl.smarthome.sdk.event.listener.SystemTimeListener;
import com.jl.smarthome.sdk.event.listener.SystemVersionListener;
import com.jl.smarthome.sdk.event.listener.cb.AttributeChangeListener;
import com.jl.smarthome.sdk.event.listener.cb.SceneListener;
import com.jl.smarthome.sdk.event.listener.cb.WarnMsgListener;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.BindData;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.model.SceneExe;
import com.jl.smarthome.sdk.model.WarnMsg;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import gateway.GatewayStub;

/**
 * Starts the stand-in gateway and joins the SDK to it over the LAN channel as LoginActivity does:
 * Config (context, shcId, shcIp and cloudIP = stub.host), then unInit/init/route/addListener/initCache,
 * waiting for fw_connect type 0 and the push socket's first heartbeat. Call {@link #disconnect()} after each test.
 */
public class LanTestSupport {
	/**
	 * Checked by await on the test thread after each idle of the main looper, so it should only
	 * read state.
	 */
	public interface Condition {
		boolean met();
	}

	/** Idles the main looper until the condition holds; fails after 20 s. */
	public static void await(String what, Condition c) throws InterruptedException {
		// Polls every 20 ms for up to 20 s. Idling the main looper on each round runs the
		// callbacks posted to it, which would otherwise never run during the wait.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (c.met()) return;
		}
		// One last check after the deadline, so a condition met during the final sleep still
		// passes. Otherwise the failure names what was awaited.
		assertTrue("timed out waiting for " + what, c.met());
	}

	/** Starts the stand-in afresh and points Config at it (for screens that connect by themselves). */
	public static void startGateway() throws Exception {
		GatewayStub.start();
		// Config is one shared instance. Each start overwrites the context, shcId and both
		// addresses, and the LAN and cloud addresses both point at the stub host.
		Config config = Config.getConfig();
		config.setContext(RuntimeEnvironment.getApplication());
		config.setShcID(GatewayStub.shcId());
		config.setShcIp(GatewayStub.HOST);
		config.setCloudIP(GatewayStub.HOST);
	}

	public static API connect(IListener... listeners) throws Exception {
		startGateway();
		// A one-element array lets the listener write to it. -1 means no fw_connect has been heard
		// yet.
		final int[] type = { -1 };
		API api = APIImpl.getInstance();
		// APIImpl is a singleton, so unInit first drops whatever an earlier test left in it before
		// init starts again.
		api.unInit();
		api.init();
		api.route();
		api.addListener(new ConnectListener() {
			public void onConnectBack(String seq, int t) {
				type[0] = t;
			}
		});
		// The caller's listeners are added before initCache, as the ConnectListener is.
		for (IListener l : listeners)
			api.addListener(l);
		api.initCache();
		// Only type 0 counts as connected. Any other type keeps this wait running until it times
		// out.
		await("fw_connect type 0", () -> type[0] == 0);
		// Also waits until the stub has counted at least one heartbeat, so the push link is up as
		// well as the request channel.
		await("push socket", () -> GatewayStub.heartbeats() > 0);
		return api;
	}

	public static void disconnect() {
		// The SDK side is shut down first, then the stub.
		APIImpl.getInstance().unInit();
		GatewayStub.stop();
	}

	/** Records replies by request seq, and pushes in order of arrival. */
	public static class Heard implements ResultListener, AttributeChangeListener, WarnMsgListener, SceneListener,
			DeviceListListener, RoomListListener, ModeListListener, BindListListener, SceneListListener, IRListListener,
			SystemTimeListener, SystemVersionListener {
		/**
		 * Guarded by this object's lock, which push and last hold.
		 */
		public final List<Object> pushes = new ArrayList<Object>();
		/**
		 * A concurrent map lets put and the polling in reply work without a lock.
		 */
		private final Map<String, Object> replies = new ConcurrentHashMap<String, Object>();

		/** Waits for the reply to this request (a Result, list, int[] or String). */
		@SuppressWarnings("unchecked")
		public <T> T reply(final Result sent) throws InterruptedException {
			// Keyed by the seq of the sent request. A callback that gives null stores nothing, so
			// that request only ends in a timeout.
			await(sent.getOp() + " reply", () -> replies.containsKey(sent.getSeq()));
			return (T) replies.get(sent.getSeq());
		}

		public int code(Result sent) throws InterruptedException {
			// Only for requests answered through onResultBack. A list, int[] or String reply fails
			// with a ClassCastException here.
			return this.<Result>reply(sent).getCode();
		}

		/** The latest push of this class heard, or null. */
		public synchronized <T> T last(Class<T> type) {
			// Searches newest first, so the latest push of a class wins over earlier ones.
			for (int i = pushes.size() - 1; i >= 0; i--)
				if (type.isInstance(pushes.get(i))) return type.cast(pushes.get(i));
			return null;
		}

		private void put(String seq, Object tag) {
			if (tag != null) replies.put(seq, tag);
		}

		private synchronized void push(Object tag) {
			pushes.add(tag);
		}

		public void onResultBack(String seq, Result r) { put(seq, r); }
		public void onDeviceListBack(String seq, ArrayList<Device> l) { put(seq, l); }
		public void onRoomListBack(String seq, ArrayList<Room> l) { put(seq, l); }
		public void onModeListBack(String seq, ArrayList<Mode> l) { put(seq, l); }
		public void onBindListBack(String seq, ArrayList<BindData> l) { put(seq, l); }
		public void onSceneListBack(String seq, int[] keys) { put(seq, keys); }
		public void onIRListBack(String seq, int[] keys) { put(seq, keys); }
		public void onSystemTimeBack(String seq, String t) { put(seq, t); }
		public void onSystemVersionBack(String seq, String v) { put(seq, v); }
		public void onAttributeCB(String seq, Attribute a) { push(a); }
		public void onWarnMsgRecv(String seq, WarnMsg w) { push(w); }
		public void onSceneExe(String seq, SceneExe s) { push(s); }
	}
}
