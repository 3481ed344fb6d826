package com.brirotra.smarthome.ui.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a menu behind the content: a horizontal drag (from anywhere, or from the left edge) or
 * toggle() slides the content right and uncovers the menu.
 */
public class SlidingMenu extends FrameLayout {

	/** Draws a layer scaled or moved by how far the menu is open (0 closed, 1 open). */
	public interface CanvasTransformer {
		public void transformCanvas(Canvas canvas, float percentOpen);
	}

	private Layer behind;
	private Layer above;
	private View menu;
	private boolean slidingEnabled = true;
	private int touchModeAbove = 0;
	private int behindOffset = 0;
	private boolean fadeEnabled = true;
	/**
	 * Alpha of the closed menu's shade is fadeDegree*(1-percentOpen)*255, e.g. 0.33 at half open
	 * gives 42.
	 */
	private float fadeDegree = 0.33f;
	/**
	 * Closed, the menu sits this share of its width to the left, e.g. a 300 px menu starts at -99
	 * px.
	 */
	private float behindScrollScale = 0.33f;
	private float percentOpen = 0;
	private boolean menuShowing = false;
	private float downX, downY, downPercent;
	private boolean dragging;
	private int touchSlop;
	private ValueAnimator animator;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behind = new Layer(context);
		above = new Layer(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Starts closed, with the menu invisible.
		setPercentOpen(0);
	}

	public void setContent(View v) {
		above.removeAllViews();
		above.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View v) {
		behind.removeAllViews();
		menu = v;
		behind.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public View getMenu() {
		return menu;
	}

	public void setSlidingEnabled(boolean b) {
		slidingEnabled = b;
	}

	/** 1: a drag anywhere on the content opens the menu; otherwise only from the left edge. */
	public void setTouchModeAbove(int i) {
		touchModeAbove = i;
	}

	/** The width of content left visible when the menu is open. */
	public void setBehindOffset(int i) {
		behindOffset = i;
		requestLayout();
	}

	public void setBehindOffsetRes(int resID) {
		setBehindOffset((int) getContext().getResources().getDimension(resID));
	}

	public void setFadeEnabled(boolean b) {
		fadeEnabled = b;
	}

	public void setFadeDegree(float f) {
		fadeDegree = f;
	}

	/** How far the menu moves for each pixel the content moves (0 stays, 1 moves with it). */
	public void setBehindScrollScale(float f) {
		behindScrollScale = f;
	}

	public void setBehindCanvasTransformer(CanvasTransformer t) {
		behind.transformer = t;
	}

	public void setAboveCanvasTransformer(CanvasTransformer t) {
		above.transformer = t;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		slideTo(true);
	}

	public void showContent() {
		slideTo(false);
	}

	private int menuWidth() {
		// How far the content moves when fully open, e.g. width 400 and offset 100 give 300. It is
		// 0 when the offset is wider than the view, which turns dragging off.
		return Math.max(0, getWidth() - behindOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the behind layer is narrowed to the menu width; the content keeps the full width
		// from super.onMeasure.
		int w = getMeasuredWidth() - behindOffset;
		behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The translations depend on the width, so they are reapplied and an open menu stays open
		// after a resize.
		setPercentOpen(percentOpen);
	}

	private void setPercentOpen(float p) {
		// Clamped to 0..1, so a drag past either end stops there. With a 300 px menu at 0.5 the
		// content moves 150 px and the menu -49.5 px.
		percentOpen = Math.max(0, Math.min(1, p));
		above.setTranslationX(percentOpen * menuWidth());
		behind.setTranslationX(-(1 - percentOpen) * menuWidth() * behindScrollScale);
		// Fully closed, the menu layer draws nothing and takes no touches.
		behind.setVisibility(percentOpen > 0 ? VISIBLE : INVISIBLE);
		behind.invalidate();
		above.invalidate();
		invalidate();
	}

	private void slideTo(boolean open) {
		// Set at once, not when the slide ends, so a toggle during a slide reverses it.
		menuShowing = open;
		if (animator != null) {
			// Only one animator drives percentOpen; the new one starts from wherever the old one
			// stopped.
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(percentOpen, open ? 1 : 0);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				setPercentOpen((Float) a.getAnimatedValue());
			}
		});
		animator.start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downPercent = percentOpen;
			dragging = false;
			// a tap on the uncovered content closes the menu
			return menuShowing && downX > menuWidth();
		case MotionEvent.ACTION_MOVE:
			return startDrag(ev);
		default:
			// Once dragging, up and cancel are taken from the children too.
			return dragging;
		}
	}

	/** A move wider than the touch slop and more sideways than up or down starts a drag. */
	private boolean startDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		// A drag may start while open, in touch mode 1, or when the press began within three slops
		// of the left edge (e.g. 48 px for a 16 px slop).
		boolean fromHere = menuShowing || touchModeAbove == 1
				|| downX < touchSlop * 3;
		if (!dragging && fromHere && Math.abs(dx) > touchSlop
				&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
			dragging = true;
			// The start is reset to where the drag begins, so the content does not jump by the
			// slop.
			downX = ev.getX();
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A zero menu width would divide by zero in the drag below.
		if (!slidingEnabled || menuWidth() == 0) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downPercent = percentOpen;
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (startDrag(ev)) {
				// One menu width of finger travel is a full open, e.g. 150 px on a 300 px menu
				// from closed gives 0.5.
				setPercentOpen(downPercent + (ev.getX() - downX) / menuWidth());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// Released past half way it opens, otherwise it closes; exactly 0.5 closes.
				slideTo(percentOpen > 0.5f);
			} else if (menuShowing) {
				// A tap without a drag while open closes the menu.
				showContent();
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	/** One layer (menu or content), drawn through its transformer and, behind, faded. */
	private class Layer extends FrameLayout {
		CanvasTransformer transformer;

		Layer(Context context) {
			super(context);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			// save and restore keep the transformer's changes off the shade drawn afterwards.
			canvas.save();
			if (transformer != null) {
				transformer.transformCanvas(canvas, percentOpen);
			}
			super.dispatchDraw(canvas);
			canvas.restore();
			if (this == behind && fadeEnabled) {
				// The shade covers the whole layer, undrawn by the transformer, and fades out as
				// the menu opens.
				canvas.drawColor(Color.argb((int) (fadeDegree * (1 - percentOpen) * 255), 0, 0, 0));
			}
		}
	}
}
