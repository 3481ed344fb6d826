package com.jl.smarthome.sdk;

import static com.jl.smarthome.sdk.LanTestSupport.await;
import static org.junit.Assert.assertEquals;

import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.Direction;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.dev.abs.Device;
import com.jl.smarthome.sdk.model.dev.abs.OnOffDev;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Device control: each op's Result and the attribute change the gateway pushes back.
 */
@RunWith(RobolectricTestRunner.class)
public class LanControlTest {
	private final LanTestSupport.Heard heard = new LanTestSupport.Heard();
	private API api;

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	private Device dev(int id) {
		return MemoryCache.memDevice.get(id);
	}

	/** Waits for the op's Result (code 0) and the pushed attribute of the device, returning its value. */
	private String check(Result sent, int devId, String attr) throws Exception {
		await(sent.getOp(), () -> {
			Result r = heard.result(sent.getOp());
			Attribute a = heard.last(Attribute.class);
			return r != null && a != null && a.getDevId() == devId && a.getAttr().equals(attr);
		});
		assertEquals(0, heard.result(sent.getOp()).getCode());
		String value = heard.last(Attribute.class).getValue();
		heard.tags.clear();
		return value;
	}

	@Test
	public void controlAnswersAndPushesAttributes() throws Exception {
		api = LanTestSupport.connect(heard);
		api.getDevList(-2);
		await("device list", () -> heard.devices != null);
		assertEquals("on", check(api.on(dev(2)), 2, "on_off"));
		await("cache on_off", () -> "on".equals(((OnOffDev) dev(2).getInfo()).getOnOff()));
		assertEquals("off", check(api.off(dev(2)), 2, "on_off"));
		assertEquals("off", check(api.toggle(dev(3)), 3, "on_off"));
		assertEquals("30", check(api.moveToLevel(dev(4), 30, 0, false), 4, "level"));
		assertEquals("FF102030", check(api.setRGB(dev(5), 0x10, 0x20, 0x30), 5, "argb"));
		assertEquals("on", check(api.unLock(dev(7)), 7, "on_off"));
		assertEquals("off", check(api.lock(dev(7)), 7, "on_off"));
		assertEquals("100", check(api.move(dev(6), Direction.UP, 10, false), 6, "level"));
		assertEquals("90", check(api.stepMove(dev(6), Direction.DOWN, 10, 0, false), 6, "level"));
		api.stopMove(dev(6));
		await("stop_move", () -> heard.result("stop_move") != null);
		assertEquals(0, heard.result("stop_move").getCode());
		assertEquals(2, dev(2).getUse_count());
	}
}
