/*
 * Extends NormalIcon and returns one fixed _on drawable name, so unlike MainsOnOffIcon it has no
 * separate off image.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.NormalIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class SubOnOffIcon extends NormalIcon {

    public SubOnOffIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getIconName() {
        return "rect_dev_ic_subonoff_on";
    }
}
