/*
 * Gives the OnOffIcon base door-lock on and off icon names. A click always sends an unlock request
 * through the APIImpl singleton.
 */
package com.brirotra.smarthome.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.brirotra.smarthome.ui.device.squal.icon.abs.OnOffIcon;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class DoorLockIcon extends OnOffIcon{

	public DoorLockIcon(Context context, Device model){
		super(context, model);
	}

	@Override
	protected String getOnIconName() {
		return "rect_dev_ic_doorlock_on";
	}
	
	@Override
	protected String getOffIconName() {
		return "rect_dev_ic_doorlock_off";
	}
	
	@Override
	protected void onClickAction(View v) {
		// This is unLock whatever state the tile shows, so this tile never sends a lock request.
		APIImpl.getInstance().unLock(device);
	}
}
