/*
 * Gives the OnOffIcon base scene on and off icon names, which PersonIRIcon also uses. A click asks
 * the APIImpl singleton to toggle the inherited device instead of choosing on or off.
 */
package com.brirotra.smarthome.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.brirotra.smarthome.ui.device.squal.icon.abs.OnOffIcon;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class SceneIcon extends OnOffIcon {

	public SceneIcon(Context context, Device device) {
		super(context, device);
	}
	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().toggle(device);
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
