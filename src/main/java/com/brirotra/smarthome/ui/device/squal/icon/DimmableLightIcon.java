/*
 * Gives the OnOffIcon base colour-light on and off icon names. Clicking sends a toggle for the
 * inherited device through the APIImpl singleton, without first checking the tile's current state.
 */
package com.brirotra.smarthome.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.brirotra.smarthome.ui.device.squal.icon.abs.OnOffIcon;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class DimmableLightIcon extends OnOffIcon{

	public DimmableLightIcon(Context context, Device model){
		super(context, model);
	}

	@Override
	protected String getOnIconName() {
		return "squal_dev_ic_colorlight_on";
	}
	
	@Override
	protected String getOffIconName() {
		return "squal_dev_ic_colorlight_off";
	}
	
	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().toggle(device);
	}
}
