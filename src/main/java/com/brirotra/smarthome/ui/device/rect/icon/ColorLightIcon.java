/*
 * Supplies two fixed drawable names to OnOffIcon, one for on and one for off; DimmableLightIcon
 * returns these same names, so both light types show identical images.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.OnOffIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class ColorLightIcon extends OnOffIcon {

    public ColorLightIcon(Context context, Device dev) {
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
