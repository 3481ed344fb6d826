/*
 * Thin facade over the static MemoryCache: each getter, init and destroy forwards its argument
 * straight through. getAllItems merges cached devices and modes into one list sorted by use count,
 * most used first. init and destroy pass the EventDispatcher through to MemoryCache.
 */
package com.jl.smarthome.sdk.cache;

import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.event.EventDispatcher;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CacheFacade {
	public ArrayList<Room> getRooms(){
		return MemoryCache.getRoomList();
	}
	
	
	public ArrayList<Device> getDevices(int room_id){
		return MemoryCache.getDeviceList(room_id);
	}
	
	public void init(EventDispatcher eventDispatcher){
		MemoryCache.init(eventDispatcher);
	}
	public ArrayList<Mode> getModes(int room_id){
		return MemoryCache.getModeList(room_id);
	}
	
	public void destroy(EventDispatcher eventDispatcher){
		MemoryCache.destory(eventDispatcher);
	}
	
	public Mode getModeById(int mode_id) {

		return MemoryCache.getModeById(mode_id);
	}

	public Room getRoomById(int room_id) {
		return MemoryCache.getRoomById(room_id);
	}

	/**
	 * Both lists are always fetched with room id -2, and type picks what is kept: -1 gives modes
	 * then devices, 1 devices only, 2 modes only, and any other value an empty list.
	 */
	public ArrayList<Object> getAllItems(int type) {
		ArrayList<Device> devices = getDevices(-2);
		ArrayList<Mode> modes = getModes(-2);

		ArrayList<Object> datas = new ArrayList<Object>();
		if (type == -1) {
			datas.addAll(modes);
			datas.addAll(devices); 
		} else if (type == 1) {
			datas.addAll(devices);
		} else if (type == 2) {
			datas.addAll(modes);
		}

		// Collections.sort is stable, so items with equal counts keep their merge order, which
		// puts modes before devices for type -1.
		Comparator<Object> com = new Comparator<Object>() {
			@Override
			public int compare(Object o1, Object o2) {
				int use_count1 = 0;
				if (o1 instanceof Device) {
					use_count1 = ((Device) o1).getUse_count();
				} else {
					use_count1 = ((Mode) o1).getUse_count();
				}

				int use_count2 = 0;
				if (o2 instanceof Device) {
					use_count2 = ((Device) o2).getUse_count();
				} else {
					use_count2 = ((Mode) o2).getUse_count();
				}
				return use_count2 - use_count1;
			}
		};

		// 用Collections的sort方法对list进行排序
		Collections.sort(datas, com);
		return datas;
	}

}
