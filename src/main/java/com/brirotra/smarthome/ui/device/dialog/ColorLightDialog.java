/*
 * Dialog for setting a light's colour. A ColorPickerView and eight preset buttons both feed
 * colours into onColorChanged, which splits each colour into red, green and blue and sends them to
 * the device through APIImpl.setRGB. A preset button sends its colour on touch down, then turns
 * grey until release or cancel. oldColor carries the button's colour from the down event to the up
 * event.
 */
package com.brirotra.smarthome.ui.device.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.component.ColorPickerView;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

public class ColorLightDialog extends DeviceDialog implements ColorPickerView.OnColorChangedListener,
		View.OnTouchListener {
	private ColorPickerView colorPickerView;
	private Button btnColor1;
	private Button btnColor2;
	private Button btnColor3;
	private Button btnColor4;
	private Button btnColor5;
	private Button btnColor6;
	private Button btnColor7;
	private Button btnColor8;

	/** 历史颜色值 */
	private int oldColor;

	public ColorLightDialog(Context context, Device dev) {
		// Size is 80% of screen width by 60% of screen height, truncated by the casts; e.g.
		// 1080×1920 gives 864×1152.
		super(context, dev, R.style.Theme_dialog, (int) (MyApp.ScreenWidth * 0.8), (int) (MyApp.ScreenHeight * 0.6)
				, R.layout.dev_dialog_colorlight);
		setTitle("设置彩灯颜色");
		colorPickerView = (ColorPickerView) findViewById(R.id.cpColor);
		btnColor1 = (Button) findViewById(R.id.btnColor1);
		btnColor2 = (Button) findViewById(R.id.btnColor2);
		btnColor3 = (Button) findViewById(R.id.btnColor3);
		btnColor4 = (Button) findViewById(R.id.btnColor4);
		btnColor5 = (Button) findViewById(R.id.btnColor5);
		btnColor6 = (Button) findViewById(R.id.btnColor6);
		btnColor7 = (Button) findViewById(R.id.btnColor7);
		btnColor8 = (Button) findViewById(R.id.btnColor8);
		// One listener serves all eight buttons because onTouch reads the colour from the touched
		// view's own background.
		btnColor1.setOnTouchListener(this);
		btnColor2.setOnTouchListener(this);
		btnColor3.setOnTouchListener(this);
		btnColor4.setOnTouchListener(this);
		btnColor5.setOnTouchListener(this);
		btnColor6.setOnTouchListener(this);
		btnColor7.setOnTouchListener(this);
		btnColor8.setOnTouchListener(this);
		colorPickerView.setOnColorChangedListenner(this);
	}



	@Override
	public void onColorChanged(int color) {
		// The red, green and blue channels are 0–255 each and alpha is dropped; e.g. 0xFFFF8000
		// sends 255, 128, 0.
		APIImpl.getInstance().setRGB(device, Color.red(color), Color.green(color), Color.blue(color));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			if (v instanceof Button) {
				// The background must be a ColorDrawable or the cast throws; the colour is sent
				// before the grey shade replaces it.
				onColorChanged(((ColorDrawable) v.getBackground()).getColor());
			}
			oldColor = ((ColorDrawable) v.getBackground()).getColor();
			v.setBackgroundColor(Color.GRAY);
		} else if (event.getAction() == android.view.MotionEvent.ACTION_UP
				|| event.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
			// Up and cancel both restore the saved colour, so an aborted press doesn't leave the
			// button grey.
			v.setBackgroundColor(oldColor);
		}
		// Returning false leaves the event unconsumed, so the button's normal touch handling still
		// runs.
		return false;
	}


}
