/*
 * Gives SensorIcon a water-sensor alarm icon name and a normal icon name. A click asks the APIImpl
 * singleton to toggle the inherited device, whichever of the two icons is showing.
 */
package com.brirotra.smarthome.ui.device.squal.icon;

import android.content.Context;
import android.view.View;

import com.brirotra.smarthome.ui.device.squal.icon.abs.SensorIcon;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class WaterSensorIcon extends SensorIcon{

	public WaterSensorIcon(Context context, Device model){
		super(context, model);
	}

	@Override
	protected String getAlarmIconName() {
		return "rect_dev_ic_sensor_water_on";
	}
	
	@Override
	protected String getNormalIconName() {
		return "rect_dev_ic_sensor_water_off";
	}
	
	@Override
	protected void onClickAction(View v) {
		APIImpl.getInstance().toggle(device);
	}
}
