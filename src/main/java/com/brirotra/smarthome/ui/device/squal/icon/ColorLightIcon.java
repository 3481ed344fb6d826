/*
 * Gives the OnOffIcon base its on and off icon names, the same strings MainsOnOffIcon returns, so
 * both tiles share artwork. A click asks the APIImpl singleton to toggle the inherited device.
 */
package com.brirotra.smarthome.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.brirotra.smarthome.ui.device.squal.icon.abs.OnOffIcon;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class ColorLightIcon extends OnOffIcon{

	public ColorLightIcon(Context context, Device model){
		super(context, model);
	}

	@Override
	protected String getOnIconName() {
		return "rect_dev_ic_mainsonoff_on";
	}
	
	@Override
	protected String getOffIconName() {
		return "rect_dev_ic_mainsonoff_off";
	}
	
	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().toggle(device);
	}
}
