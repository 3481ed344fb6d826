/*
 * Keeps one in-memory copy of each device, at most one per id, and keeps it in step with event
 * callbacks. A device list callback merges each device through addOrUpdate and then saves the
 * whole list to the database. An on/off attribute callback changes the cached device and saves
 * just that device. Lookups scan a concurrent queue, so readers need no lock while callbacks
 * write.
 */
package com.jl.smarthome.sdk.cache.memory;

import android.util.Log;

import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.cache.db.DBManager;
import com.jl.smarthome.sdk.event.listener.DeviceListListener;
import com.jl.smarthome.sdk.event.listener.cb.AttributeChangeListener;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.AttributeType;
import com.jl.smarthome.sdk.model.dev.abs.Device;
import com.jl.smarthome.sdk.utils.DevInfoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MemDevice implements DeviceListListener, AttributeChangeListener {

	/**
	 * MemoryCache also iterates this queue directly; ids stay unique only when entries go through
	 * add or update.
	 */
	public ConcurrentLinkedQueue<Device> devices = new ConcurrentLinkedQueue<Device>();

	public MemDevice() {

	}

	public boolean add(Device device) {
		// The id check scans the whole queue, so each add takes time linear in the cache size.
		if (get(device.getId()) == null) {
			devices.add(device);
			return true;
		}
		return false;
	}

	public boolean addOrUpdate(Device device) {
		if (!this.add(device)) {		
			this.update(device);
		}
		return false;
	}

	public void clear() {
		devices.clear();
	}

	public Device get(int id) {
		Iterator<Device> it = devices.iterator();
		while (it.hasNext()) {
			Device dev = it.next();
			if (dev.getId() == id) {
				return dev;
			}
		}
		return null;
	}

	@Override
	public void onAttributeCB(String topic, Attribute attr) {
		Debug.d("cache", attr.getAttr() +"="+ attr.getValue());
		// Only the OnOff attribute is acted on; any other attribute is just logged.
		if(attr.getAttr().equals(AttributeType.OnOff.getValue())) {
			Device dev = get(attr.getDevId());
			DevInfoUtils.setOnOff(dev, attr.getValue());
			// The device changed here is the cached instance, so the saved state is the same state
			// readers of the cache already see.
			DBManager.getInstance().Devices_Save(dev);
		}
	}

	@Override
	public void onDeviceListBack(String topic,ArrayList<Device> devices) {
		Debug.d("cache", "refresh device list memcache");
		for (Device device : devices) {
			addOrUpdate(device);
		}
		// The database is written once with the full incoming list, after the in-memory merge has
		// finished.
		DBManager.getInstance().Devices_AddOrUpdate(devices);
		Log.e("cache", "update devices cache...");
	}

	public boolean refresh(ArrayList<Device> devices) {
		this.devices.clear();
		this.devices.addAll(devices);
		return false;
	}

	public boolean update(Device device) {
		Device cur = get(device.getId());
		if (cur == null) {
			return false;
		}
		// If the incoming device has a different concrete class from the cached one, the cached
		// entry is kept and false is returned.
		if (!cur.getClass().getName().equals(device.getClass().getName())) {
			return false;
		}
		// Removing and then re-adding moves the device to the tail of the queue, and the use count
		// is copied over so it survives the replacement.
		devices.remove(cur);
		device.setUse_count(cur.getUse_count());
		devices.add(device);
		return true;
	}


}
