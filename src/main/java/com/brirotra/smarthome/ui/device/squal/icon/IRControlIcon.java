/*
 * A NormalIcon tile with one fixed icon name, shared with DefaultIcon and IRRepeaterIcon. A click
 * sends a toggle for the inherited device through the APIImpl singleton.
 */
package com.brirotra.smarthome.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.brirotra.smarthome.ui.device.squal.icon.abs.NormalIcon;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class IRControlIcon extends NormalIcon{

	public IRControlIcon(Context context, Device model){
		super(context, model);
	}

	@Override
	protected String getIconName() {
		return "squal_dev_ic_default";
	}
	
	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().toggle(device);
	}
}
