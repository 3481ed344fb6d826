/*
 * Extends DeviceIcon directly and sets one fixed drawable in the constructor, so the image is
 * chosen once and never swapped.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.DeviceIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class DefaultIcon extends DeviceIcon {

    public DefaultIcon(Context context, Device dev) {
        super(context, dev);

        setImageDrawable(getDrawable("rect_dev_ic_default_on"));
    }
}
