/*
 * Sets the on_off field of a device's info object by reflection, searching up the info's class
 * hierarchy for that field.
 */
package com.jl.smarthome.sdk.utils;

import com.jl.smarthome.sdk.model.dev.abs.DevInfo;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.lang.reflect.Field;

public class DevInfoUtils {

	public static void setOnOff(Device dev,String onOff){
		// Every failure is swallowed, so null info, a missing field or a field that cannot hold a
		// String all leave the device unchanged.
		try {
			DevInfo info=dev.getInfo();
			Field onOffField=FieldUtils.findField(info, "on_off");
			onOffField.setAccessible(true);
			onOffField.set(info,onOff);
		} catch (Exception e) {
		}

	}





}
