/*
 * Flattens a list of Category objects into one list view, where each category contributes
 * getItemCount entries. getItem resolves a position by walking the categories and subtracting
 * their sizes. An entry that is a Device becomes a DeviceItem row; any other entry is shown as the
 * category's String title. Every DeviceItem handed out is kept so destory() can release them all.
 */
package com.brirotra.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.device.rect.item.DeviceItem;
import com.brirotra.smarthome.ui.model.Category;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.brirotra.smarthome.ui.utils.UIUtils;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;

/**
 * Devices grouped under a name row per category. Name rows are not enabled, so list taps and long
 * presses only reach the DeviceItem rows.
 */
public class DeviceCategoryListAdapter extends BaseAdapter {
	private static final int TYPE_CATEGORY = 0;
	private static final int TYPE_ITEM = 1;

	private Context context = null;
	private ArrayList<Category<Device>> data = null;
	private ArrayList<DeviceItem> items = new ArrayList<DeviceItem>();

	public DeviceCategoryListAdapter(Context context, ArrayList<Category<Device>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Category<Device> cat : data) {
			count += cat.getItemCount();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Example with counts 3 and 4 at position 5: the first category is skipped (5 >= 3),
		// position becomes 2, and the second category's item 2 is returned. A position past the
		// end gives null.
		for (Category<Device> cat : data) {
			if (position < cat.getItemCount()) {
				return cat.getItem(position);
			}
			position -= cat.getItemCount();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A null from getItem is classed as a title row.
		return getItem(position) instanceof Device ? TYPE_ITEM : TYPE_CATEGORY;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == TYPE_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == TYPE_CATEGORY) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.device_category_title, null);
			}
			((TextView) convertView.findViewById(R.id.tvName)).setText((String) getItem(position));
			return convertView;
		}
		// Rows register SDK listeners, so a recycled row is torn down and a new one built, as
		// DeviceListAdapter does.
		if (convertView != null) {
			((DeviceItem) convertView).destory();
			// Removes the torn-down row so the list holds only rows still on screen.
			items.remove(convertView);
		}
		// Always a fresh row; the recycled view is never returned for a device.
		DeviceItem item = DeviceUtils.getDeviceItem(context, (Device) getItem(position));
		items.add(item);
		// Minimum height of 70 dp, converted to pixels for this screen.
		item.setMinimumHeight(UIUtils.dip2px(context, 70));
		return item;
	}

	/**
	 * Releases every row built so far and forgets them.
	 */
	public void destory() {
		for (DeviceItem item : items) {
			item.destory();
		}
		items.clear();
	}
}
