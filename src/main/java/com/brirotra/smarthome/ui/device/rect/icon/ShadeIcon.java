/*
 * Supplies OnOffIcon with ShadeIcon's two drawable names, the _on image for the on state and the
 * _off image for off; OnOffIcon picks between them.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.OnOffIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class ShadeIcon extends OnOffIcon {

    public ShadeIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getOnIconName() {
        return "rect_dev_ic_shade_on";
    }

    @Override
    protected String getOffIconName() {
        return "rect_dev_ic_shade_off";
    }
}
