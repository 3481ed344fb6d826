/*
 * Device tile for a warning device: mute and ring buttons in the content slot each send one
 * APIImpl command for this device, and the tile tracks none of the device's state.
 */
package com.brirotra.smarthome.ui.device.rect.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brirotra.smarthome.R;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class WarnDeviceItem extends DeviceItem implements View.OnClickListener {

    private ImageView ivMute, ivRing;

    public WarnDeviceItem(Context context, Device device) {
        super(context, device);

        setContentView(R.layout.view_device_item_warndevice);
        ivMute = (ImageView) findViewById(R.id.ivMute);
        ivRing = (ImageView) findViewById(R.id.ivRing);
        ivMute.setOnClickListener(this);
        ivRing.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Clicks from views with any other id do nothing.
        if (vid == R.id.ivMute) {
            APIImpl.getInstance().mute(device);
        } else if (vid == R.id.ivRing) {
            APIImpl.getInstance().ring(device);
        }
    }
}
