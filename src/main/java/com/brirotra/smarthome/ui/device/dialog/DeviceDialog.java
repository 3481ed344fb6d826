/*
 * Base for device dialogs: the constructor sets the theme, stores the device, inflates the layout
 * and sizes the window, and setTitle writes into that layout's title view.
 */
package com.brirotra.smarthome.ui.device.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.brirotra.smarthome.R;
import com.jl.smarthome.sdk.model.dev.abs.Device;

/**
 * 设备设置对话框的基类：给定主题、宽高和布局，布局中的title显示标题
 */
public class DeviceDialog extends Dialog {
	protected Device device;

	public DeviceDialog(Context context, Device dev, int theme, int width, int height, int layoutId) {
		super(context, theme);
		this.device = dev;
		setContentView(layoutId);
		// Sized after setContentView; the layout must contain R.id.title for setTitle to work.
		getWindow().setLayout(width, height);
	}

	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(R.id.title)).setText(title);
	}
}
