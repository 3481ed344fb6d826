/*
 * Returns a single name to the NormalIcon hook; it is the same default drawable that DefaultIcon
 * and IRControlIcon show, so these tiles look alike.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.NormalIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class IRRepeaterIcon extends NormalIcon {

    public IRRepeaterIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getIconName() {
        return "rect_dev_ic_default_on";
    }
}
