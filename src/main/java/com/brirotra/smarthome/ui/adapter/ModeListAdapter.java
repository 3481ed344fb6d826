/*
 * Adapter that shows one row per Mode by name. Rows are inflated from mode_list_item, and the
 * current skin is injected once when a row is created. Each bind sets the name and replaces the
 * row's click listener.
 */
package com.brirotra.smarthome.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.Mode;

import java.util.ArrayList;

/**
 * List adapter over modes; a tap on a row applies that mode.
 */
public class ModeListAdapter extends BaseAdapter {

	private Activity act;
	private ArrayList<Mode> data;

	public ModeListAdapter(Activity act, ArrayList<Mode> data) {
		this.act = act;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, so getItem and getView are not asked for rows.
		return data == null ? 0 : data.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(act).inflate(R.layout.mode_list_item, parent, false);
			// Skin is injected only into newly inflated rows; recycled rows keep what they already
			// got.
			SkinManager.getInstance().injectSkin(convertView);
		}
		final Mode mode = data.get(position);
		((TextView) convertView.findViewById(R.id.tvModeName)).setText(mode.getName());
		// A new listener on every bind captures this position's mode, so a recycled row applies
		// the mode it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				APIImpl.getInstance().applyMode(mode);
			}
		});
		return convertView;
	}
}
