/*
 * Shows an on or off image for a PersonIR device: the constructor picks it from the alarm flag,
 * and later Occupy attribute callbacks for the same device id switch it.
 */
package com.brirotra.smarthome.ui.device.rect.icon;

import android.content.Context;

import com.brirotra.smarthome.ui.device.rect.icon.abs.DeviceIcon;
import com.jl.smarthome.sdk.event.listener.cb.AttributeChangeListener;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.AttributeType;
import com.jl.smarthome.sdk.model.dev.PersonIR;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class PersonIRIcon extends DeviceIcon implements AttributeChangeListener {

    public PersonIRIcon(Context context, Device dev) {
        super(context, dev);

        // Unchecked cast: dev must carry PersonIR info, otherwise construction throws
        // ClassCastException.
        PersonIR info = (PersonIR)dev.getInfo();
        if (info.isAlarm()) {
            setOnIcon();
        } else {
            setOffIcon();
        }
    }

    protected void setOnIcon() {
        setImageDrawable(getDrawable("rect_dev_ic_personir_on"));
    }

    protected void setOffIcon() {
        setImageDrawable(getDrawable("rect_dev_ic_personir_off"));
    }

    @Override
    public void onAttributeCB(String seq, Attribute att) {
        if (att.getDevId() == device.getId() && att.getAttr().equals(AttributeType.Occupy.getValue())) {
            // Only the exact string true turns the icon on; any other value, such as false or
            // TRUE, turns it off.
            if (att.getValue().equals("true")) {
                setOnIcon();
            } else {
                setOffIcon();
            }
        }
    }
}
