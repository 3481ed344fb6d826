/*
 * Device icon with a single look: after the base constructor runs, it shows the skin drawable
 * named by getIconName. That method is called from the constructor before subclass fields are
 * initialized, so it should not depend on them.
 */
package com.brirotra.smarthome.ui.device.rect.icon.abs;

import android.content.Context;

import com.jl.smarthome.sdk.model.dev.abs.Device;

public abstract class NormalIcon extends DeviceIcon {
    public NormalIcon(Context context, Device device) {
        super(context, device);
        setImageDrawable(getDrawable(getIconName()));
    }

    protected abstract String getIconName();
}
