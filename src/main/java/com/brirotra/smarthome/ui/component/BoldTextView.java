package com.brirotra.smarthome.ui.component;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 让TextView的字体加粗的控件
 */
public class BoldTextView extends TextView {
	private TextPaint paint = super.getPaint();

	public BoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setFakeBoldText(true);
	}

	}
