/*
 * Device tile for a shade: three buttons in the content slot each send one APIImpl command, and
 * the tile keeps no state and handles no attribute callbacks.
 */
package com.brirotra.smarthome.ui.device.rect.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brirotra.smarthome.R;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class ShadeItem extends DeviceItem implements View.OnClickListener {
	private ImageView ivDown, ivUp, ivStop;

	public ShadeItem(Context context, Device device) {
		super(context, device);

		setContentView(R.layout.view_device_item_shade);
		ivDown = (ImageView) findViewById(R.id.ivDown);
		ivUp = (ImageView) findViewById(R.id.ivUp);
		ivStop = (ImageView) findViewById(R.id.ivStop);

		ivDown.setOnClickListener(this);
		ivUp.setOnClickListener(this);
		ivStop.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The up button sends off, the down button sends on, and stop sends stopMove.
		if (id == R.id.ivUp) {
			APIImpl.getInstance().off(device);
		} else if (id == R.id.ivDown) {
			APIImpl.getInstance().on(device);
		} else if (id == R.id.ivStop) {
			APIImpl.getInstance().stopMove(device);
		}
	}
}
