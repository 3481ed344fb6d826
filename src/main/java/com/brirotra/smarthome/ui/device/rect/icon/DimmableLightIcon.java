/*
 * Feeds OnOffIcon the same on and off drawable names as ColorLightIcon, so a dimmable light shows
 * the color light images; a change to one class leaves the other unchanged.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.OnOffIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class DimmableLightIcon extends OnOffIcon{

    public DimmableLightIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getOnIconName() {
        return "rect_dev_ic_colorlight_on";
    }

    @Override
    protected String getOffIconName() {
        return "rect_dev_ic_colorlight_off";
    }
}
