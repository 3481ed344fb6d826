/*
 * Supplies SensorIcon with two drawable names, the _on image for the alarm state and the _off
 * image for the normal state; which one is shown is decided in SensorIcon.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.SensorIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class IBSensorIcon extends SensorIcon {

    public IBSensorIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getAlarmIconName() {
        return "rect_dev_ic_sensor_ib_on";
    }

    @Override
    protected String getNormalIconName() {
        return "rect_dev_ic_sensor_ib_off";
    }
}
