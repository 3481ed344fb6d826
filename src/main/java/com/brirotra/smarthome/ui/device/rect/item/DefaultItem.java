/*
 * Concrete DeviceItem with no extra controls: it shows only the shared icon, the room name and the
 * device name.
 */
package com.brirotra.smarthome.ui.device.rect.item;

import android.content.Context;

import com.jl.smarthome.sdk.model.dev.abs.Device;

public class DefaultItem extends DeviceItem {

    public DefaultItem(Context context, Device device) {
        super(context, device);

    }

}
