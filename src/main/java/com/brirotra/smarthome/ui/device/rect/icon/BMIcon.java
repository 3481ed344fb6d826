/*
 * Gives BMIcon one fixed image through the NormalIcon name hook; it returns the same drawable name
 * as TVIcon, so both tiles look alike.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.NormalIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class BMIcon extends NormalIcon {

    public BMIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getIconName() {
        return "rect_dev_ic_tv";
    }
}
