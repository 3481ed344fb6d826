/*
 * Gives ACIcon one fixed image by overriding the NormalIcon name hook; the returned drawable name
 * does not depend on the device or its state.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.NormalIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class ACIcon extends NormalIcon {

    public ACIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getIconName() {
        return "rect_dev_ic_ac";
    }
}
