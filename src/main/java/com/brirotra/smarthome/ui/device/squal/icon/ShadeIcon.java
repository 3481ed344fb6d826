/*
 * A shade tile on OnOffIcon with its own on and off icon names. Unlike the tiles that toggle, a
 * click sends an explicit on or off command chosen from the tile's current state.
 */
package com.brirotra.smarthome.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.brirotra.smarthome.ui.device.squal.icon.abs.OnOffIcon;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class ShadeIcon extends OnOffIcon{

	public ShadeIcon(Context context, Device model){
		super(context, model);
	}

	@Override
	protected String getOnIconName() {
		return "squal_dev_ic_shade_on";
	}
	
	@Override
	protected String getOffIconName() {
		return "squal_dev_ic_shade_off";
	}
	
	@Override
	protected void onClickAction(View v) {
		// onOff is the inherited state. When it is true the click sends off(device), and when it
		// is false it sends on(device).
		if(onOff){
			APIImpl.getInstance().off(device);
		}else{
			APIImpl.getInstance().on(device);
		}
	}
}
