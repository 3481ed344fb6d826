/*
 * Supplies COSensorIcon's two drawable names to the OnOffIcon base, one for the on state and one
 * for off; choosing between them is left to OnOffIcon.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.OnOffIcon;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class COSensorIcon extends OnOffIcon {

    public COSensorIcon(Context context, Device dev) {
        super(context, dev);
    }

    @Override
    protected String getOnIconName() {
        return "dev_op_co_on";
    }

    @Override
    protected String getOffIconName() {
        return "dev_op_co_off";
    }
}
