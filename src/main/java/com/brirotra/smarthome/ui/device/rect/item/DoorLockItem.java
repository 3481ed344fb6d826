/*
 * Device tile for a door lock. A toggle in the content slot sends unLock through APIImpl in either
 * direction, and a QR button calls OneKeyShare with the device id. OnOff attribute callbacks set
 * the toggle, and a tap on the item body acts like a tap on the toggle.
 */
package com.brirotra.smarthome.ui.device.rect.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.component.ToggleView;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.brirotra.smarthome.ui.utils.OneKeyShare;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.listener.cb.AttributeChangeListener;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.AttributeType;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class DoorLockItem extends DeviceItem implements View.OnClickListener, AttributeChangeListener {
	private ToggleView btnToggle;
	private ImageView ivQR;

	public DoorLockItem(Context context, Device device) {
		super(context, device);

		setContentView(R.layout.view_device_item_doorlock);
		btnToggle = (ToggleView) findViewById(R.id.tgvOnOff);
		ivQR = (ImageView) findViewById(R.id.ivQR);
		btnToggle.setOnClickListener(this);
		ivQR.setOnClickListener(this);

		boolean on = DeviceUtils.isDevOnOff(device);
		btnToggle.setYes(on);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.tgvOnOff) {
			// The toggle only flips the local display; both branches send unLock.
			if (!btnToggle.isYes) {
				btnToggle.setYes(true);
				APIImpl.getInstance().unLock(device);
			} else {
				btnToggle.setYes(false);
				APIImpl.getInstance().unLock(device);
			}
		}
		// This is a separate if rather than an else-if, but a view has one id, so at most one
		// branch runs.
		if (vid == R.id.ivQR) {
			// Any exception from sharing is printed and dropped, so it does not leave the click
			// handler.
			try {
				OneKeyShare.showShare(getContext(), device.getId());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick(View view) {
		onClick(btnToggle);
	}

	@Override
	public void onAttributeCB(String seq, Attribute att) {
		if(att.getDevId() == device.getId() && att.getAttr().equals(AttributeType.OnOff.getValue())){
			// Exactly "on" sets the toggle; any other value clears it.
			boolean on = att.getValue().equals("on");
			btnToggle.setYes(on);
		}
	}
}
