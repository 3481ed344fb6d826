/*
 * Horizontal scroller whose scrolling can be switched off, letting its children handle the
 * gestures instead.
 */
package com.brirotra.smarthome.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 横向滑动的摄像头容器；setEnableScroll(false)时不再滑动，手势交给子控件（云台）
 */
public class ScrollLayout extends HorizontalScrollView {
	private boolean enableScroll = true;

	public ScrollLayout(Context context) {
		super(context);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEnableScroll(boolean enableScroll) {
		this.enableScroll = enableScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, short-circuiting skips the superclass, so it neither intercepts nor
		// scrolls and events reach the children.
		return enableScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return enableScroll && super.onTouchEvent(ev);
	}
}
