/*
 * Lays out a grid of shortcut cells, each either a Mode shown as a ModeIcon or a Device shown
 * through DeviceUtils. getView creates a new cell on every call and records it in items. A
 * recycled view is destroyed and dropped from items first, so items holds only the cells still
 * handed out. destory tears down every recorded cell and empties the list.
 */
package com.brirotra.smarthome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.ui.device.squal.ModeIcon;
import com.brirotra.smarthome.ui.device.squal.icon.abs.DeviceIcon;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.brirotra.smarthome.ui.utils.UIUtils;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

	private Activity act;
	private ArrayList<Object> shortcuts;
	private ArrayList<Object> items = new ArrayList<Object>();
	private static final int TYPE_MODE = 0;
	private static final int TYPE_DEVICE = 1;
	/**
	 * Height in pixels that the two rows of cells share.
	 */
	private int sceneGridHeight;
	
	public GridAdapter(Context ctx, ArrayList<Object> shortcuts,int sceneGridHeight) {
		this.act = (Activity) ctx;
		setData(shortcuts,sceneGridHeight);
	}

	/**
	 * Only stores the new list and height; no notifyDataSetChanged is issued here.
	 */
	public void setData(ArrayList<Object> shortcuts,int sceneGridHeight){
		this.sceneGridHeight = sceneGridHeight;
		this.shortcuts = shortcuts;
		
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {

		// A Mode maps to TYPE_MODE and any other object to TYPE_DEVICE, which fits the two types
		// reported by getViewTypeCount.
		Object obj = shortcuts.get(position);
		if (obj instanceof Mode) {
			return TYPE_MODE;
		}

		return TYPE_DEVICE;
	}

	@Override
	public int getCount() {
		return shortcuts.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView != null) {
			if (convertView instanceof ModeIcon) {
				((ModeIcon) convertView).destory();
			}

			if (convertView instanceof DeviceIcon) {
				((DeviceIcon) convertView).destory();
			}

			items.remove(convertView);
		}

		View v = null;
		Object obj = shortcuts.get(position);
		if (obj instanceof Device) {
			Device dev = (Device) obj;
			v = DeviceUtils.getSqualDeviceIcon(act, dev);
			// Cell width is a quarter of the screen, and cell height is half of sceneGridHeight
			// minus 60dp. For example, with sceneGridHeight at 500 px and 60dp converting to 90
			// px, each cell is (500 - 90) / 2 = 205 px tall.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(MyApp.ScreenWidth / 4,(sceneGridHeight - UIUtils.dip2px(act, 60)) / 2);
			v.setLayoutParams(param);
		} else {
			Mode m = (Mode) obj;
			v = new ModeIcon(act,m);
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(MyApp.ScreenWidth / 4,(sceneGridHeight - UIUtils.dip2px(act, 60))/ 2);
			v.setLayoutParams(param);
		}

		items.add(v);

		return v;
	}

	public void destory() {

		for (Object v : items) {

			if (v instanceof DeviceIcon) {
				((DeviceIcon) v).destory();
			} else {
				((ModeIcon) v).destory();
			}

		}

		items.clear();
	}
}
