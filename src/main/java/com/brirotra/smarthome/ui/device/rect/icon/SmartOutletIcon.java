/*
 * Supplies OnOffIcon with SmartOutletIcon's two drawable names, the _on image for the on state and
 * the _off image for off; OnOffIcon decides which is shown.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.OnOffIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class SmartOutletIcon extends OnOffIcon {

    public SmartOutletIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getOnIconName() {
        return "rect_dev_ic_smartoutlet_on";
    }

    @Override
    protected String getOffIconName() {
        return "rect_dev_ic_smartoutlet_off";
    }
}
