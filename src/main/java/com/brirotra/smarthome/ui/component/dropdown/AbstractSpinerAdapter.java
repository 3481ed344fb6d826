/*
 * Base adapter for the dropdown: it holds a list and a selected index, and draws each item as a
 * padded TextView showing its toString().
 */
package com.brirotra.smarthome.ui.component.dropdown;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirotra.smarthome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the dropdown list: one line per item, its toString().
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mObjects = new ArrayList<T>();
	protected int mSelectItem = 0;

	public AbstractSpinerAdapter(Context context) {
		this.mContext = context;
	}

	public void refreshData(List<T> objects, int selIndex) {
		// The given list is held, not copied, and must not be null, since getCount reads its size.
		mObjects = objects;
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		// Padding and colour are set only when a TextView is created; a recycled one keeps them
		// and gets only new text.
		if (tv == null) {
			tv = new TextView(mContext);
			int p = mContext.getResources().getDimensionPixelSize(R.dimen.padding);
			tv.setPadding(p, p, p, p);
			tv.setTextColor(mContext.getResources().getColor(R.color.text_color));
		}
		// A null item would throw here, since toString() is called on it.
		tv.setText(mObjects.get(pos).toString());
		return tv;
	}
}
