/*
 * Tile whose picture is set once: getIconName is called inside the constructor, before subclass
 * fields are initialized.
 */
package com.brirotra.smarthome.ui.device.squal.icon.abs;

import android.content.Context;

import com.jl.smarthome.sdk.model.dev.abs.Device;

public abstract class NormalIcon extends DeviceIcon {

	public NormalIcon(Context context,Device dev) {
		super(context,dev);
		this.setImageDrawable(getDrawable(getIconName()));
	}

	
	protected abstract String getIconName();
	
	

	
}
