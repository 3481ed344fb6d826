/*
 * Gives SensorIcon an alarm icon name and a normal icon name for a door sensor. A click asks the
 * APIImpl singleton to toggle the device rather than acting on the alarm state.
 */
package com.brirotra.smarthome.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.brirotra.smarthome.ui.device.squal.icon.abs.SensorIcon;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class DoorSensorIcon extends SensorIcon{

	public DoorSensorIcon(Context context, Device model){
		super(context, model);
	}

	@Override
	protected String getAlarmIconName() {
		return "dev_op_doorsensor_on";
	}
	
	@Override
	protected String getNormalIconName() {
		return "dev_op_doorsensor_off";
	}
	
	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().toggle(device);
	}
}
