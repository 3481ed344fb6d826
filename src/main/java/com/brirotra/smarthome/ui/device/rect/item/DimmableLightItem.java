/*
 * Device tile for a dimmable light with a seek bar in the content slot. Releasing the bar sends a
 * level command, and Level attribute callbacks for the same device id move the bar.
 */
package com.brirotra.smarthome.ui.device.rect.item;

import android.content.Context;
import android.widget.SeekBar;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.utils.UIUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.listener.cb.AttributeChangeListener;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.AttributeType;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class DimmableLightItem extends DeviceItem implements SeekBar.OnSeekBarChangeListener, AttributeChangeListener {

    SeekBar sbSetLevel = null;

    public DimmableLightItem(Context context, Device device) {
        super(context, device);

        setContentView(R.layout.view_device_item_dimmablelight);
        sbSetLevel = (SeekBar) findViewById(R.id.sbSetLevel);
        sbSetLevel.setOnSeekBarChangeListener(this);
        UIUtils.setThumb(context, sbSetLevel, 70);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int sbId = seekBar.getId();
        // Only the final position is sent, on release; dragging sends nothing because
        // onProgressChanged is empty.
        int progress = seekBar.getProgress();
        if (sbId == R.id.sbSetLevel) {
            // The progress is passed as the level unchanged, for example releasing at 40 sends
            // level 40.
            APIImpl.getInstance().moveToLevel(device, progress, 1, true);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onAttributeCB(String seq, Attribute att) {
        if (att.getDevId() == device.getId() && att.getAttr().equals(AttributeType.Level.getValue())) {
            // parseInt throws NumberFormatException on a non-integer value. Setting progress from
            // code does not call onStopTrackingTouch, so this update sends no command back.
            int level = Integer.parseInt(att.getValue());
            sbSetLevel.setProgress(level);
        }
    }

}
