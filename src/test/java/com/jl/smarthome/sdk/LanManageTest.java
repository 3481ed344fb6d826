/*
 * Runs management ops through the connected API: applying modes, scene keys, bind lists, IR
 * learning, arming, enabling, renaming and deleting devices, and text control. Each op's Result
 * code comes from Heard, and its effect is read back either from GatewayStub by fetching a new
 * device list or from MemoryCache. setUp refills MemoryCache's devices and modes and waits until
 * both hold new objects, because the tests pass cached Devices and Modes into the ops.
 */
package com.jl.smarthome.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.BindData;
import com.jl.smarthome.sdk.model.SceneExe;
import com.jl.smarthome.sdk.model.dev.PersonIR;
import com.jl.smarthome.sdk.model.dev.ZBCoordinator;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Modes, scene keys, bind lists, IR codes, arming and device upkeep against the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class LanManageTest {
	private final LanTestSupport.Heard heard = new LanTestSupport.Heard();
	private API api;

	@Before
	public void setUp() throws Exception {
		api = LanTestSupport.connect(heard);
		// The current entries are kept only for comparison by identity; a new object under the
		// same key shows that the cache took the reply.
		Device lastDev = dev(24);
		Object lastMode = MemoryCache.memMode.get(3);
		heard.reply(api.getDevList(-2));
		heard.reply(api.getModeList());
		// the memory caches take each reply on the bus thread after the listeners got it
		LanTestSupport.await("memory cache", () -> dev(24) != lastDev && MemoryCache.memMode.get(3) != lastMode);
	}

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	private Device dev(int id) {
		return MemoryCache.memDevice.get(id);
	}

	/**
	 * Requests a new list from the gateway rather than reading the cache, so it reflects the
	 * gateway's current state; it returns null when the id is absent.
	 */
	private Device listed(int id) throws Exception {
		for (Device d : heard.<ArrayList<Device>>reply(api.getDevList(-2)))
			if (d.getId() == id) return d;
		return null;
	}

	@Test
	public void modesSceneKeysAndBinds() throws Exception {
		// The use count is read before the mode is applied, so the increase can be checked.
		int used = api.getCacheModeById(1).getUse_count();
		assertEquals(0, heard.code(api.applyMode(api.getCacheModeById(1))));
		// The cached mode's use count has already risen by one once the Result has arrived.
		assertEquals(used + 1, api.getCacheModeById(1).getUse_count());
		// Applying the mode must produce both a scene push and an attribute push.
		LanTestSupport.await("scene push", () -> heard.last(SceneExe.class) != null && heard.last(Attribute.class) != null);
		assertEquals(1, heard.last(SceneExe.class).getMode_id());

		// The initial keys {1, 255} are replaced by the downloaded {2, 3}.
		assertArrayEquals(new int[] { 1, 255 }, heard.<int[]>reply(api.getSceneList(dev(18))));
		assertEquals(0, heard.code(api.downLoadScene(dev(18), new int[] { 2, 3 })));
		assertArrayEquals(new int[] { 2, 3 }, heard.<int[]>reply(api.getSceneList(dev(18))));

		// The bind list starts with client 2; after binding 3 and unbinding 2, only client 3
		// remains.
		assertEquals(2, heard.<ArrayList<BindData>>reply(api.getBindList(dev(18))).get(0).getClient_id());
		assertEquals(0, heard.code(api.bindDevice(dev(18), dev(3), "on_off")));
		assertEquals(0, heard.code(api.unBindDevice(dev(18), dev(2), "on_off")));
		ArrayList<BindData> binds = heard.reply(api.getBindList(dev(18)));
		assertEquals(1, binds.size());
		assertEquals(3, binds.get(0).getClient_id());
	}

	@Test
	public void irKeysNeedLearning() throws Exception {
		Device tv = dev(14);
		// Key 1009 already works, while 1020 gives code 2 until it is learned, works once learned,
		// and gives 2 again after it is deleted.
		assertEquals(0, heard.code(api.irApply(tv, 1009)));
		assertEquals(2, heard.code(api.irApply(tv, 1020)));
		assertEquals(0, heard.code(api.irLearn(tv, 1020)));
		assertEquals(0, heard.code(api.irApply(tv, 1020)));
		// After learning, the IR list includes 1020 alongside 1003, 1009 and 1011, in that order.
		assertArrayEquals(new int[] { 1003, 1009, 1011, 1020 }, heard.<int[]>reply(api.getIRList(tv, "tv")));
		assertEquals(0, heard.code(api.irDelete(tv, 1020)));
		assertEquals(2, heard.code(api.irApply(tv, 1020)));
	}

	@Test
	public void armEnableRenameDeleteAndSystem() throws Exception {
		// Arm state is read back from the coordinator in a new device list after each op.
		assertEquals(0, heard.code(api.arm()));
		assertTrue(((ZBCoordinator) listed(1).getInfo()).isArm());
		assertEquals(0, heard.code(api.disArm()));
		assertFalse(((ZBCoordinator) listed(1).getInfo()).isArm());
		assertEquals(0, heard.code(api.devEnable(dev(11), true)));
		assertTrue(((PersonIR) listed(11).getInfo()).isEnable());
		assertEquals(0, heard.code(api.devRename(dev(2), "吊灯")));
		assertEquals("吊灯", listed(2).getName());
		assertEquals(0, heard.code(api.devDel(dev(24))));
		assertNull(listed(24));
		// The phrase is expected to act on device 3, seen as that device's attribute push.
		assertEquals(0, heard.code(api.textControl("关闭智能插座")));
		LanTestSupport.await("text control push", () -> heard.last(Attribute.class) != null);
		assertEquals(3, heard.last(Attribute.class).getDevId());
		assertEquals("SHC-2.1.6", heard.reply(api.getVersion()));
		// The time string must have the form yyyy-MM-dd HH:mm:ss.
		assertTrue(heard.<String>reply(api.getTime()).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}
}
