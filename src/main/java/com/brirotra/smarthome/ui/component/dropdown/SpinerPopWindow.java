/*
 * Popup holding one ListView: setAdatper feeds it rows, and when one is tapped onItemClick closes
 * the popup and passes the row position to the listener set by setItemListener.
 */
package com.brirotra.smarthome.ui.component.dropdown;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brirotra.smarthome.R;

/**
 * Dropdown under a field: a list of the adapter's rows; a pick closes it and tells the listener.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private ListView mListView;
	private IOnItemSelectListener mItemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		mListView = new ListView(context);
		mListView.setBackgroundResource(R.drawable.dialog_bg);
		mListView.setOnItemClickListener(this);
		setContentView(mListView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable let the popup take input focus and receive touches
		// outside its bounds.
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void setItemListener(IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void setAdatper(AbstractSpinerAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The popup closes before the listener runs; with no listener set, a tap only closes it.
		dismiss();
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(pos);
		}
	}
}
