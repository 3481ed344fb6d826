/*
 * Sensor tile that adds nothing to DefaultItem; it shows only the icon and the two text lines.
 */
package com.brirotra.smarthome.ui.device.rect.item;

import android.content.Context;

import com.jl.smarthome.sdk.model.dev.abs.Device;

public class SensorItem extends DefaultItem {
	public SensorItem(Context context, Device device) {
		super(context, device);
	}
}
