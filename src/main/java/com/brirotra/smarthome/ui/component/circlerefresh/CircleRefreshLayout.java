package com.brirotra.smarthome.ui.component.circlerefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container around one list: pulling down calls the listener, and the spinner
 * shows until onRefreshComplete().
 */
public class CircleRefreshLayout extends SwipeRefreshLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public CircleRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		// The wrapper calls the listener without a check, so a null listener fails on the first
		// pull.
		super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}
		});
	}

	public void onRefreshComplete() {
		// Must be called after every refresh, or the spinner keeps turning.
		setRefreshing(false);
	}
}
