/*
 * Fetches rooms, devices and modes from GatewayStub and checks their counts and contents. It then
 * waits until DBManager's SQLite counts match, and checks that the cache-reading API methods
 * return the same data. Replies to cache calls also arrive through Heard by seq, like the gateway
 * ones.
 */
package com.jl.smarthome.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jl.smarthome.sdk.cache.db.DBManager;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.model.dev.IPCamera;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Room, device and mode lists from the gateway, then from the memory and SQLite caches.
 */
@RunWith(RobolectricTestRunner.class)
public class LanListsTest {
	/**
	 * The listener is given to connect(), so it hears the list replies that reply() waits for.
	 */
	private final LanTestSupport.Heard heard = new LanTestSupport.Heard();

	@After
	public void tearDown() {
		LanTestSupport.disconnect();
	}

	@Test
	public void listsFromGatewayThenFromCache() throws Exception {
		API api = LanTestSupport.connect(heard);
		ArrayList<Room> rooms = heard.reply(api.getRoomList());
		ArrayList<Device> devices = heard.reply(api.getDevList(-2));
		ArrayList<Mode> modes = heard.reply(api.getModeList());
		assertEquals(3, rooms.size());
		assertEquals("客厅", rooms.get(0).getName());
		HashSet<Class<?>> kinds = new HashSet<Class<?>>();
		for (Device d : devices)
			kinds.add(d.getInfo().getClass());
		assertEquals(24, devices.size());
		// 24 devices map to 23 distinct info classes, so exactly two devices share one class.
		assertEquals(23, kinds.size());
		assertTrue(kinds.contains(IPCamera.class));
		assertEquals(0xFD, modes.get(0).getId());
		assertEquals(5, modes.size());
		// The SQLite cache is filled after the replies arrive, so all three counts are polled
		// together instead of being read once.
		LanTestSupport.await("SQLite cache", () -> DBManager.getInstance().getDevicesCount() == 24
				&& DBManager.getInstance().getRoomsCount() == 3 && DBManager.getInstance().getModesCount() == 5);

		// Cache calls return a Result with code 1, which isSuccess() treats as success; that
		// Result's seq is then used to await the list itself.
		assertEquals(1, api.getCacheRoomList().getCode());
		assertTrue(api.getCacheRoomList().isSuccess());
		assertEquals(3, heard.<ArrayList<Room>>reply(api.getCacheRoomList()).size());
		// Passing room id 1 must return only devices whose room id is 1.
		for (Device d : heard.<ArrayList<Device>>reply(api.getCacheDevList(1)))
			assertEquals(1, d.getRoom_id());
		assertEquals(5, heard.<ArrayList<Mode>>reply(api.getCacheModeList()).size());
		assertEquals("卧室", api.getCacheRoomById(2).getName());
		assertEquals("回家模式", api.getCacheModeById(1).getName());
		assertTrue(api.getUsualObject(2).get(0) instanceof Mode);
		// With -1, the usual objects are all 5 modes plus all 24 devices.
		assertEquals(5 + 24, api.getUsualObject(-1).size());
	}
}
