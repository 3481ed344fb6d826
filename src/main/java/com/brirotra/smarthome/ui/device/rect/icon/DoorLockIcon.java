/*
 * Supplies OnOffIcon with two drawable names for DoorLockIcon, the _on image for the on state and
 * the _off image for off; the choice between them happens in OnOffIcon.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.OnOffIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class DoorLockIcon extends OnOffIcon {

    public DoorLockIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getOnIconName() {
        return "rect_dev_ic_doorlock_on";
    }

    @Override
    protected String getOffIconName() {
        return "rect_dev_ic_doorlock_off";
    }
}
