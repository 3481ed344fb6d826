/*
 * Callback interface tagged with the "get_roomlist" op; onRoomListBack receives a seq string and a
 * list of Room objects.
 */
package com.jl.smarthome.sdk.event.listener;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.Room;

import java.util.ArrayList;

@OpHandler(ops = { "get_roomlist" })
public abstract interface RoomListListener extends IListener {
	public abstract void onRoomListBack(String seq,
			ArrayList<Room> rooms);
}
