/*
 * Gives static access to three caches, for devices, modes and rooms. init registers each cache
 * with the event dispatcher so list callbacks reach it, then loads it from the database, and
 * destory unregisters all three. The list queries copy matching entries into a new ArrayList, so
 * callers get a snapshot they can change without touching the cache.
 */
package com.jl.smarthome.sdk.cache.memory;

import com.jl.smarthome.sdk.cache.db.DBManager;
import com.jl.smarthome.sdk.event.EventDispatcher;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;
import java.util.Iterator;

public class MemoryCache {

	public static MemDevice memDevice;
	public static MemMode memMode;
	public static MemRoom memRoom;

	static {
		// The caches exist from class load, so the get methods work before init but return empty
		// results until init has run.
		memDevice = new MemDevice();
		memMode = new MemMode();
		memRoom = new MemRoom();
	}

	public static void destory(EventDispatcher eventDispatcher) {
		eventDispatcher.removeListener(memDevice);
		eventDispatcher.removeListener(memMode);
		eventDispatcher.removeListener(memRoom);
	}

	public static ArrayList<Device> getDeviceList(int room_id) {
		ArrayList<Device> ret = new ArrayList<Device>();
		Iterator<Device> it = memDevice.devices.iterator();
		while (it.hasNext()) {
			Device device = it.next();
			// -2 asks for every device; otherwise a device is kept only when its room id equals
			// room_id. For example, room_id 3 returns the devices whose getRoom_id() is 3.
			if(room_id == -2) {
				ret.add(device);
			}
			if (room_id == device.getRoom_id()) {
				ret.add(device);
			}
		}
		return ret;
	}

	public static Mode getModeById(int id) {
		return memMode.get(id);
	}

	/**
	 * Filters on the mode id; -2 returns every mode.
	 */
	public static ArrayList<Mode> getModeList(int id) {
		ArrayList<Mode> ret = new ArrayList<Mode>();
		Iterator<Mode> it = memMode.modes.iterator();
		while (it.hasNext()) {
			Mode mode = it.next();
			if(id == mode.getId()) {
				ret.add(mode);
				// The continue stops a mode whose own id is -2 from being added twice when -2 is
				// asked for.
				continue;
			}
			if(id == -2) {
				ret.add(mode);
			}
		}
		return ret;
	}

	public static Room getRoomById(int id) {
		return memRoom.get(id);
	}

	public static ArrayList<Room> getRoomList() {
		ArrayList<Room> ret = new ArrayList<Room>();
		Iterator<Room> it = memRoom.rooms.iterator();
		while (it.hasNext()) {
			Room room = it.next();
			ret.add(room);
		}
		return ret;
	}



	public static void init(EventDispatcher eventDispatcher) {
		eventDispatcher.addListener(memDevice);
		eventDispatcher.addListener(memMode);
		eventDispatcher.addListener(memRoom);
		// Each database load replaces whatever that cache already holds.
		memDevice.refresh(DBManager.getInstance().Devices_Query());
		memMode.refresh(DBManager.getInstance().Mode_Query(-2));
		memRoom.refresh(DBManager.getInstance().Room_Query());
	}


}
