/*
 * Gives RangeExtenderIcon one fixed image by returning a single drawable name from the NormalIcon
 * hook; the name does not vary with the device.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.NormalIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class RangeExtenderIcon extends NormalIcon {

    public RangeExtenderIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getIconName() {
        return "rect_dev_ic_rangeextender";
    }
}
