/*
 * Supplies SensorIcon with an alarm image and a normal image; like COSensorIcon it uses the
 * dev_op_ resource names rather than the rect_dev_ic_ set that most icons here use.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.SensorIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class DoorSensorIcon extends SensorIcon {

    public DoorSensorIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getAlarmIconName() {
        return "dev_op_doorsensor_on";
    }

    @Override
    protected String getNormalIconName() {
        return "dev_op_doorsensor_off";
    }

}
