/*
 * Callback interface tagged with the "get_devlist" op; onDeviceListBack receives a seq string and
 * the list of Device objects.
 */
package com.jl.smarthome.sdk.event.listener;

import com.jl.smarthome.sdk.core.annotation.OpHandler;
import com.jl.smarthome.sdk.event.IListener;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;

@OpHandler(ops = { "get_devlist" })
public abstract interface DeviceListListener extends IListener {
	public abstract void onDeviceListBack(String seq,
			ArrayList<Device> devices);
}
