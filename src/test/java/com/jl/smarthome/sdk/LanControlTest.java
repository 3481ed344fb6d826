/*
 * Sends control ops through the connected API and checks, for each one, that the Result code is 0
 * and that GatewayStub pushes back an Attribute for that device carrying the expected value. It
 * also checks that alarm and scene pushes reach the Heard listener. The device list is fetched
 * first and awaited in MemoryCache, because every op takes its Device from that cache.
 */
package com.jl.smarthome.sdk;

import static com.jl.smarthome.sdk.LanTestSupport.await;
import static org.junit.Assert.assertEquals;

import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.consts.WarnType;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.Direction;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.SceneExe;
import com.jl.smarthome.sdk.model.WarnMsg;
import com.jl.smarthome.sdk.model.dev.abs.Device;
import com.jl.smarthome.sdk.model.dev.abs.OnOffDev;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gateway.GatewayStub;

/**
 * Device control: each op's Result and the attribute change the gateway pushes back; warning and scene pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class LanControlTest {
	/**
	 * Records replies by request seq and pushes in arrival order; it is passed to connect() so it
	 * hears everything from the start.
	 */
	private final LanTestSupport.Heard heard = new LanTestSupport.Heard();
	private API api;

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	/**
	 * Reads the live memory cache, so after a device-list reply the same id may return a new
	 * object.
	 */
	private Device dev(int id) {
		return MemoryCache.memDevice.get(id);
	}

	/** Checks the op's Result (code 0) and returns the value of the device's attribute it pushed. */
	private String check(Result sent, int devId, String attr) throws Exception {
		// The Result is awaited first; only then is the matching push looked for.
		assertEquals(0, heard.code(sent));
		LanTestSupport.await(attr + " push", () -> {
			Attribute a = heard.last(Attribute.class);
			return a != null && a.getDevId() == devId && a.getAttr().equals(attr);
		});
		String value = heard.last(Attribute.class).getValue();
		// Clearing pushes stops a later check on the same device and attribute, such as off after
		// on for device 2, from matching this push.
		heard.pushes.clear();
		return value;
	}

	@Test
	public void controlAnswersAndPushesAttributes() throws Exception {
		api = LanTestSupport.connect(heard);
		// The object held for id 24 before the reload is kept, so the wait below ends only once
		// the cache holds a new object for that id.
		Device lastDev = dev(24);
		heard.reply(api.getDevList(-2));
		await("device cache", () -> dev(24) != lastDev);
		int used = dev(2).getUse_count();
		assertEquals("on", check(api.on(dev(2)), 2, "on_off"));
		// The cached device's on_off follows the push, not just the Result.
		await("cache on_off", () -> "on".equals(((OnOffDev) dev(2).getInfo()).getOnOff()));
		assertEquals("off", check(api.off(dev(2)), 2, "on_off"));
		assertEquals("off", check(api.toggle(dev(3)), 3, "on_off"));
		assertEquals("30", check(api.moveToLevel(dev(4), 30, 0, false), 4, "level"));
		// Components 0x10, 0x20 and 0x30 come back as the argb value "FF102030": FF first, then
		// each component as two hex digits.
		assertEquals("FF102030", check(api.setRGB(dev(5), 0x10, 0x20, 0x30), 5, "argb"));
		assertEquals("on", check(api.unLock(dev(7)), 7, "on_off"));
		assertEquals("off", check(api.lock(dev(7)), 7, "on_off"));
		// Moving up by 10 reports level 100, and a step of 10 down from there reports 90.
		assertEquals("100", check(api.move(dev(6), Direction.UP, 10, false), 6, "level"));
		assertEquals("90", check(api.stepMove(dev(6), Direction.DOWN, 10, 0, false), 6, "level"));
		assertEquals(0, heard.code(api.stopMove(dev(6))));
		// Device 2 received only on and off, so its use count must rise by exactly two, one per
		// op.
		assertEquals(used + 2, dev(2).getUse_count());
	}

	@Test
	public void warningAndScenePushesReachTheirListeners() throws Exception {
		LanTestSupport.connect(heard);
		// An alarm on device 8 must arrive as a door-sensor warning for that device.
		GatewayStub.alarm(8);
		await("warning", () -> heard.last(WarnMsg.class) != null);
		assertEquals(8, heard.last(WarnMsg.class).getDev_id());
		assertEquals(WarnType.WT_DOORSENSOR, heard.last(WarnMsg.class).getWarn_type());
		GatewayStub.pushScene(1, 18);
		await("scene", () -> heard.last(SceneExe.class) != null);
		assertEquals(1, heard.last(SceneExe.class).getMode_id());
	}
}
