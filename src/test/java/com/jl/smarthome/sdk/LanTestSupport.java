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

import gateway.GatewayStub;

/**
 * Starts the stand-in gateway and joins the SDK to it over the LAN channel as LoginActivity does:
 * Config (context, shcId, shcIp and cloudIP = stub.host), then unInit/init/route/addListener/initCache,
 * waiting for fw_connect type 0. Call {@link #disconnect()} after each test.
 */
public class LanTestSupport {
	public interface Condition {
		boolean met();
	}

	/** Idles the main looper until the condition holds; fails after 8 s. */
	public static void await(String what, Condition c) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (c.met()) return;
		}
		assertTrue("timed out waiting for " + what, c.met());
	}

	public static API connect(IListener... listeners) throws Exception {
		GatewayStub.start();
		Config config = Config.getConfig();
		config.setContext(RuntimeEnvironment.getApplication());
		config.setShcID(GatewayStub.shcId());
		config.setShcIp(GatewayStub.HOST);
		config.setCloudIP(GatewayStub.HOST);
		final int[] type = { -1 };
		API api = APIImpl.getInstance();
		api.unInit();
		api.init();
		api.route();
		api.addListener(new ConnectListener() {
			public void onConnectBack(String seq, int t) {
				type[0] = t;
			}
		});
		for (IListener l : listeners)
			api.addListener(l);
		api.initCache();
		await("fw_connect type 0", () -> type[0] == 0);
		return api;
	}

	public static void disconnect() {
		APIImpl.getInstance().unInit();
		GatewayStub.stop();
	}

	/** Records what each listener method hears, in order. */
	public static class Heard implements ResultListener, AttributeChangeListener, WarnMsgListener, SceneListener,
			DeviceListListener, RoomListListener, ModeListListener, BindListListener, SceneListListener, IRListListener,
			SystemTimeListener, SystemVersionListener {
		public final List<Object> tags = new ArrayList<Object>();
		public volatile ArrayList<Device> devices;
		public volatile ArrayList<Room> rooms;
		public volatile ArrayList<Mode> modes;
		public volatile ArrayList<BindData> binds;
		public volatile int[] scenes, irs;
		public volatile String time, version;

		/** The latest tag of this class heard, or null. */
		public synchronized <T> T last(Class<T> type) {
			for (int i = tags.size() - 1; i >= 0; i--)
				if (type.isInstance(tags.get(i))) return type.cast(tags.get(i));
			return null;
		}

		/** The latest Result heard for this op, or null. */
		public synchronized Result result(String op) {
			for (int i = tags.size() - 1; i >= 0; i--)
				if (tags.get(i) instanceof Result && op.equals(((Result) tags.get(i)).getOp())) return (Result) tags.get(i);
			return null;
		}

		private synchronized void add(Object tag) {
			if (tag != null) tags.add(tag);
		}

		public void onResultBack(String seq, Result r) { add(r); }
		public void onAttributeCB(String seq, Attribute a) { add(a); }
		public void onWarnMsgRecv(String seq, WarnMsg w) { add(w); }
		public void onSceneExe(String seq, SceneExe s) { add(s); }
		public void onDeviceListBack(String seq, ArrayList<Device> l) { devices = l; }
		public void onRoomListBack(String seq, ArrayList<Room> l) { rooms = l; }
		public void onModeListBack(String seq, ArrayList<Mode> l) { modes = l; }
		public void onBindListBack(String seq, ArrayList<BindData> l) { binds = l; }
		public void onSceneListBack(String seq, int[] keys) { scenes = keys; }
		public void onIRListBack(String seq, int[] keys) { irs = keys; }
		public void onSystemTimeBack(String seq, String t) { time = t; }
		public void onSystemVersionBack(String seq, String v) { version = v; }
	}
}
