/*
 * Device tile for a plain on/off device: a single toggle in the content slot, seeded from
 * DeviceUtils.isDevOnOff, sends on or off through APIImpl and follows OnOff attribute callbacks.
 */
package com.brirotra.smarthome.ui.device.rect.item;

import android.content.Context;
import android.view.View;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.component.ToggleView;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.listener.cb.AttributeChangeListener;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.AttributeType;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class OnOffItem extends DeviceItem implements View.OnClickListener, AttributeChangeListener {

	private ToggleView btnToggle;

	public OnOffItem(Context context, Device device) {
		super(context, device);

		setContentView(R.layout.view_device_item_onoff);
		btnToggle = (ToggleView) findViewById(R.id.tgvOnOff);
		btnToggle.setOnClickListener(this);
		boolean on = DeviceUtils.isDevOnOff(device);
		btnToggle.setYes(on);

	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.tgvOnOff) {
			// Reads the current isYes, flips it at once and sends the matching command; for
			// example, a toggle showing off becomes on and sends on.
			if (!btnToggle.isYes) {
				btnToggle.setYes(true);
				APIImpl.getInstance().on(device);
			} else {
				btnToggle.setYes(false);
				APIImpl.getInstance().off(device);
			}
		}
	}

	@Override
	public void onItemClick(View view) {
		// Item-body taps reuse the toggle path.
		onClick(btnToggle);
	}

	@Override
	public void onAttributeCB(String seq, Attribute att) {
		if(att.getDevId() == device.getId() && att.getAttr().equals(AttributeType.OnOff.getValue())){
			// Callbacks for other device ids or attributes are ignored.
			boolean on = att.getValue().equals("on");
			btnToggle.setYes(on);
		}
	}
}
