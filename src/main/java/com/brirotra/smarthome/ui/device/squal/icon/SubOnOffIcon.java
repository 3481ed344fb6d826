/*
 * A NormalIcon tile that always returns the colour-light on icon name and has an empty click
 * action, so tapping it sends nothing to the device.
 */
package com.brirotra.smarthome.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.brirotra.smarthome.ui.device.squal.icon.abs.NormalIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class SubOnOffIcon extends NormalIcon{

	public SubOnOffIcon(Context context, Device model){
		super(context, model);
	}

	@Override
	protected String getIconName() {
		return "squal_dev_ic_colorlight_on";
	}
	
	@Override
	protected void onClickAction(View v) {
	}
}
