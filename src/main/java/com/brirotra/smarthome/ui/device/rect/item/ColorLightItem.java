/*
 * Device tile for a color light, with an on/off toggle and a color button in the DeviceItem
 * content slot. Tapping the toggle sends commands through APIImpl, and the color button opens a
 * ColorLightDialog. OnOff attribute callbacks are mirrored back into the toggle, and a tap on the
 * item body acts like a tap on the toggle.
 */
package com.brirotra.smarthome.ui.device.rect.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.component.ToggleView;
import com.brirotra.smarthome.ui.device.dialog.ColorLightDialog;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.listener.cb.AttributeChangeListener;
import com.jl.smarthome.sdk.model.Attribute;
import com.jl.smarthome.sdk.model.AttributeType;
import com.jl.smarthome.sdk.model.dev.DoorLock;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class ColorLightItem extends DeviceItem implements View.OnClickListener, AttributeChangeListener {

	private ToggleView btnToggle;
	private ImageView ivSetColor;

	public ColorLightItem(Context context, Device device) {
		super(context, device);

		setContentView(R.layout.view_device_item_colorlight);

		btnToggle = (ToggleView) findViewById(R.id.tgvOnOff);
		ivSetColor = (ImageView) findViewById(R.id.ivSetColor);
		btnToggle.setOnClickListener(this);
		ivSetColor.setOnClickListener(this);

		boolean on = DeviceUtils.isDevOnOff(device);
		btnToggle.setYes(on);
	}

	@Override
	public void onClick(View v) {

		int vid = v.getId();
		if (vid == R.id.tgvOnOff) {

			// The toggle flips locally before the command is sent, so the UI changes at once; a
			// later OnOff callback overwrites it with whatever the device reports.
			if (!btnToggle.isYes) {
				btnToggle.setYes(true);
				// When the device info is a DoorLock, both directions send unLock instead of on or
				// off.
				if (device.getInfo() instanceof DoorLock)
					APIImpl.getInstance().unLock(device);
				else
					APIImpl.getInstance().on(device);
			} else {
				btnToggle.setYes(false);
				if (device.getInfo() instanceof DoorLock)
					APIImpl.getInstance().unLock(device);
				else
					APIImpl.getInstance().off(device);
			}
		} else if (vid == R.id.ivSetColor) {
			ColorLightDialog dialog = new ColorLightDialog(getContext(), device);
			dialog.show();
		}
	}

	@Override
	public void onItemClick(View view) {
		// Sends an item-body tap through the toggle branch of onClick, because btnToggle carries
		// the tgvOnOff id.
		onClick(btnToggle);
	}

	@Override
	public void onAttributeCB(String seq, Attribute att) {
		if (att.getDevId() == device.getId() && att.getAttr().equals(AttributeType.OnOff.getValue())) {
			// Only the exact value "on" sets the toggle; any other value clears it.
			boolean on = att.getValue().equals("on");
			btnToggle.setYes(on);
		}
	}
}
