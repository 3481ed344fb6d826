/*
 * Gives IPCameraIcon one fixed image by returning a single name from the NormalIcon hook; only an
 * _on variant is named, with no off counterpart.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.NormalIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class IPCameraIcon extends NormalIcon {

    public IPCameraIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getIconName() {
        return "rect_dev_ic_camera_on";
    }
}
