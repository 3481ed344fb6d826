/*
 * Device icon that switches between an on and an off skin drawable. It starts from the state
 * DeviceUtils reports for the device and then follows SDK attribute callbacks. Both OnOff and
 * Alarm attributes for the same device id drive the same two images.
 */
package com.brirotra.smarthome.ui.device.rect.icon.abs;

import android.content.Context;

import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.jl.smarthome.sdk.event.listener.cb.AttributeChangeListener;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.AttributeType;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public abstract class OnOffIcon extends DeviceIcon implements AttributeChangeListener {
    public OnOffIcon(Context context, Device device) {
        super(context, device);
        // The subclass's name getters run here, during construction, before subclass fields are
        // initialized.
        boolean on = DeviceUtils.isDevOnOff(device);
        setOnOff(on);
    }

    private void setOnOff(boolean on) {
        if (on) {
            on();
        } else {
            off();
        }
    }

    @Override
    public void onAttributeCB(String seq, Attribute att) {
        // An OnOff value shows the on image only when it is exactly "on"; any other value shows
        // the off image. Events for other device ids are ignored.
        if (att.getDevId() == device.getId() && att.getAttr().equals(AttributeType.OnOff.getValue())) {
            boolean on = att.getValue().equals("on");
            setOnOff(on);
        } else if (att.getDevId() == device.getId() && att.getAttr().equals(AttributeType.Alarm.getValue())) {
            // An Alarm value of "true" selects the on image, so an active alarm looks the same as
            // switched on.
            boolean on = att.getValue().equals("true");
            setOnOff(on);
        }
    }

    public void on() {
        setImageDrawable(getDrawable(getOnIconName()));
    }

    public void off() {
        setImageDrawable(getDrawable(getOffIconName()));
    }

    protected abstract String getOffIconName();

    protected abstract String getOnIconName();
}
