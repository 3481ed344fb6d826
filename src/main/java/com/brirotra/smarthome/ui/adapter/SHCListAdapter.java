/*
 * Shows a list of strings as checkable rows and remembers one picked index: getView binds each row
 * and, on a tap, stores that row's position and redraws the list, so only the tapped row shows as
 * checked; getCheckSHC reads the stored index back.
 */
package com.brirotra.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.brirotra.smarthome.R;

import java.util.ArrayList;

/**
 * Single-choice list of the gateway addresses found; tapping a row picks it.
 */
public class SHCListAdapter extends BaseAdapter {

	private Context ctx;
	private ArrayList<String> ips;
	/**
	 * Index of the picked row, -1 meaning none; it is not reset when the list changes.
	 */
	private int checked = -1;

	public SHCListAdapter(Context ctx, ArrayList<String> ips) {
		this.ctx = ctx;
		this.ips = ips;
	}

	/** The picked address, or null when none is picked. */
	public String getCheckSHC() {
		return checked < 0 ? null : ips.get(checked);
	}

	@Override
	public int getCount() {
		return ips.size();
	}

	@Override
	public Object getItem(int position) {
		return ips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.shc_list_item, parent, false);
		}
		// The cast requires the root of shc_list_item to be a CheckedTextView.
		CheckedTextView tv = (CheckedTextView) convertView;
		tv.setText(ips.get(position));
		tv.setChecked(position == checked);
		// A new listener is set on every bind, so a recycled row always reports the position it
		// now shows.
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checked = position;
				// Redrawing rebinds every visible row, which clears the old check mark and sets
				// the new one.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
