/*
 * Supplies SensorIcon with two drawable names for the wind and rain sensor, the _on image for the
 * alarm state and the _off image for normal; SensorIcon chooses which applies.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.SensorIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class WindRainSensorIcon extends SensorIcon {

    public WindRainSensorIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getAlarmIconName() {
        return "rect_dev_ic_sensor_windrain_on";
    }

    @Override
    protected String getNormalIconName() {
        return "rect_dev_ic_sensor_windrain_off";
    }
}
