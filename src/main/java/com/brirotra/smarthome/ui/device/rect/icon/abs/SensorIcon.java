/*
 * Device icon for alarm-style sensors that shows either an alarm or a normal skin drawable. It is
 * seeded from DeviceUtils.isDevAlarm and then updated by Alarm attribute callbacks that carry this
 * device's id. The subclass supplies both drawable names.
 */
package com.brirotra.smarthome.ui.device.rect.icon.abs;

import android.content.Context;

import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.jl.smarthome.sdk.event.listener.cb.AttributeChangeListener;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.AttributeType;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public abstract class SensorIcon extends DeviceIcon implements AttributeChangeListener {
    public SensorIcon(Context context, Device device) {
        super(context, device);
        // The subclass's name getters run here, during construction, before subclass fields are
        // initialized.
        boolean alarm = DeviceUtils.isDevAlarm(device);
        setAlarm(alarm);
    }

    private void setAlarm(boolean alarm) {
        if (alarm) {
            alarm();
        } else {
            normal();
        }
    }

    @Override
    public void onAttributeCB(String seq, Attribute att) {
        if (att.getDevId() == device.getId() && att.getAttr().equals(AttributeType.Alarm.getValue())) {
            // Only the exact string "true" selects the alarm image; "false" or any other value
            // shows the normal one.
            boolean alarm = att.getValue().equals("true");
            setAlarm(alarm);
        }
    }

    public void alarm() {
        setImageDrawable(getDrawable(getAlarmIconName()));
    }

    public void normal() {
        setImageDrawable(getDrawable(getNormalIconName()));
    }
    protected abstract String getAlarmIconName();
    protected abstract String getNormalIconName();
}
