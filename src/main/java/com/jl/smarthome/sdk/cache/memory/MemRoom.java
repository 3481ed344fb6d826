/*
 * Keeps rooms in memory, one per id, fed by room list callbacks that merge each room and also
 * write the list to the database. Update swaps in the new room object without checking its class.
 */
package com.jl.smarthome.sdk.cache.memory;

import com.jl.smarthome.sdk.cache.db.DBManager;
import com.jl.smarthome.sdk.event.listener.RoomListListener;
import com.jl.smarthome.sdk.model.Room;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MemRoom implements RoomListListener {

	public ConcurrentLinkedQueue<Room> rooms = new ConcurrentLinkedQueue<Room>();

	public MemRoom() {

	}

	public boolean add(Room room) {
		if (get(room.getId()) == null) {
			rooms.add(room);
			return true;
		}
		return false;
	}

	public boolean addOrUpdate(Room room) {
		if (!this.add(room)) {
			this.update(room);
		}
		return false;
	}

	public void clear() {
		rooms.clear();
	}

	public Room get(int id) {
		Iterator<Room> it = rooms.iterator();
		while (it.hasNext()) {
			Room room = it.next();
			if (room.getId() == id) {
				return room;
			}
		}
		return null;
	}

	@Override
	public void onRoomListBack(String topic,ArrayList<Room> rooms) {
		for (Room room : rooms) {
			addOrUpdate(room);
			// The whole incoming list is passed on each pass of the loop, so a list of n rooms is
			// written n times.
			DBManager.getInstance().Rooms_AddOrUpdate(rooms);
		}
	}

	public boolean refresh(ArrayList<Room> rooms) {
		this.rooms.clear();
		// The cache is replaced by the given list as it stands, and ids in that list are not
		// checked for duplicates.
		this.rooms.addAll(rooms);
		return true;
	}

	public boolean update(Room room) {
		Room cur = get(room.getId());
		// Removing and then adding puts the new room at the tail of the queue.
		rooms.remove(cur);
		rooms.add(room);
		return true;
	}

}
