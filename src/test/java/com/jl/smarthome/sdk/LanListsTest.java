package com.jl.smarthome.sdk;

import static com.jl.smarthome.sdk.LanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jl.smarthome.sdk.cache.db.DBManager;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.dev.IPCamera;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

/**
 * Room, device and mode lists from the gateway, then from the memory and SQLite caches.
 */
@RunWith(RobolectricTestRunner.class)
public class LanListsTest {
	private final LanTestSupport.Heard heard = new LanTestSupport.Heard();

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	@Test
	public void listsFromGatewayThenFromCache() throws Exception {
		API api = LanTestSupport.connect(heard);
		api.getRoomList();
		api.getDevList(-2);
		api.getModeList();
		await("lists", () -> heard.rooms != null && heard.devices != null && heard.modes != null);
		assertEquals(3, heard.rooms.size());
		assertEquals("客厅", heard.rooms.get(0).getName());
		HashSet<Class<?>> kinds = new HashSet<Class<?>>();
		for (Device d : heard.devices)
			kinds.add(d.getInfo().getClass());
		assertEquals(24, heard.devices.size());
		assertEquals(23, kinds.size());
		assertTrue(kinds.contains(IPCamera.class));
		assertEquals(0xFD, heard.modes.get(0).getId());
		assertEquals(5, heard.modes.size());
		assertEquals(24, DBManager.getInstance().getDevicesCount());
		assertEquals(3, DBManager.getInstance().getRoomsCount());

		heard.rooms = null;
		heard.devices = null;
		heard.modes = null;
		assertEquals(1, api.getCacheRoomList().getCode());
		api.getCacheDevList(1);
		api.getCacheModeList();
		await("cached lists", () -> heard.rooms != null && heard.devices != null && heard.modes != null);
		assertEquals(3, heard.rooms.size());
		for (Device d : heard.devices)
			assertEquals(1, d.getRoom_id());
		assertEquals("卧室", api.getCacheRoomById(2).getName());
		assertEquals("回家模式", api.getCacheModeById(1).getName());
		assertTrue(api.getUsualObject(2).get(0) instanceof Mode);
		assertEquals(heard.modes.size() + 24, api.getUsualObject(-1).size());
	}
}
