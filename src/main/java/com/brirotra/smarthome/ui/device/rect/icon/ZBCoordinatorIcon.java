/*
 * Gives ZBCoordinatorIcon one fixed image by returning the gateway drawable name from the
 * NormalIcon hook; the name does not vary with device state.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.NormalIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class ZBCoordinatorIcon extends NormalIcon {

    public ZBCoordinatorIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getIconName() {
        return "rect_dev_ic_gateway_on";
    }
}
