/*
 * Shows a list of devices as rows, one DeviceItem per device, in ascending id order. The
 * constructor sorts the caller's list in place, so the caller sees the new order too. getView
 * builds a fresh row for each position, and rows on control pages are made clickable.
 */
package com.brirotra.smarthome.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirotra.smarthome.ui.device.rect.item.DeviceItem;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.brirotra.smarthome.ui.utils.UIUtils;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DeviceListAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<Device> data = null;
	private boolean controlPage;
	Dialog dialog = null;

	public DeviceListAdapter(Context context, ArrayList<Device> data2,
			boolean controlPage) {
		this.context = context;
		this.data = data2;
		this.controlPage = controlPage;

		// Sorting here means that the position lookups in getView follow id order. The list passed
		// in is the one that gets reordered.
		Collections.sort(data2, new Comparator<Device>() {
			public int compare(Device arg0, Device arg1) {
				return arg0.getId() - arg1.getId();
			}
		});
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Device dev = data.get(position);

		DeviceItem item = DeviceUtils.getDeviceItem(context, dev);
		if (controlPage) {
			item.enableItemClick();
		}

		// A recycled row is never reused: it is torn down with destory, and the newly built item
		// is returned in its place.
		if (convertView != null) {
			((DeviceItem) convertView).destory();
		}
		item.setMinimumHeight(UIUtils.dip2px(context, 70));
		return item;
	}

	public void destory() {
	}
}
