/*
 * Gives the OnOffIcon base fixed on and off icon names for a CO sensor tile. On click, it asks the
 * shared APIImpl instance to toggle the inherited device, whatever state the tile shows.
 */
package com.brirotra.smarthome.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.brirotra.smarthome.ui.device.squal.icon.abs.OnOffIcon;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class COSensorIcon extends OnOffIcon {

	public COSensorIcon(Context context, Device model) {
		super(context, model);
	}

	@Override
	protected String getOnIconName() {
		return "dev_op_co_on";
	}

	@Override
	protected String getOffIconName() {
		return "dev_op_co_off";
	}
	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().toggle(device);
	}
}
