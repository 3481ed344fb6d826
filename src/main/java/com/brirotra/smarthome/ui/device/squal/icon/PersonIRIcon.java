/*
 * Gives the OnOffIcon base on and off icon names, the same ones SceneIcon returns. Its click
 * action is empty, so tapping the tile sends no command to the device.
 */
package com.brirotra.smarthome.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.brirotra.smarthome.ui.device.squal.icon.abs.OnOffIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class PersonIRIcon extends OnOffIcon {

	public PersonIRIcon(Context context, Device device) {
		super(context, device);
	}
	@Override
	protected void onClickAction(View v) {
	
	}
	@Override
	protected String getOnIconName() {
		return "rect_dev_ic_scene_on";
	}
	@Override
	protected String getOffIconName() {
		return "rect_dev_ic_scene_off";
	}
}
