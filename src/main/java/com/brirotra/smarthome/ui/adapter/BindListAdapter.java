/*
 * List adapter with one row per BindData. Each row shows the bound client device's name and the
 * binding's attribute name. The name is looked up in MemoryCache.memDevice by client id, and the
 * id itself is shown when the device is not cached. The row's btn carries the BindData as its tag
 * and the shared listener, so the listener reads the tag to learn which binding was clicked.
 */
package com.brirotra.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirotra.smarthome.R;
import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.model.BindData;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;

/**
 * Bound devices of one device: the bound device's name and attribute, and an unbind button
 * (id btn) carrying its BindData as tag, handed to the given click listener.
 */
public class BindListAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<BindData> data = null;
	private View.OnClickListener listener;

	public BindListAdapter(Context context, ArrayList<BindData> data, View.OnClickListener listener) {
		this.context = context;
		this.data = data;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The list must not be null; the count is read straight from it.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused; tag and listener are reset on every bind, so a reused row
			// never keeps an old binding.
			convertView = LayoutInflater.from(context).inflate(R.layout.bind_list_item, null);
		}
		BindData bind = data.get(position);
		// Null when the client is not cached; client id 12 then shows as "12".
		Device client = MemoryCache.memDevice.get(bind.getClient_id());
		((TextView) convertView.findViewById(R.id.tvName)).setText(client != null ? client.getName() : "" + bind.getClient_id());
		((TextView) convertView.findViewById(R.id.tvAttr)).setText(bind.getAttr_name());
		View btn = convertView.findViewById(R.id.btn);
		btn.setTag(bind);
		btn.setOnClickListener(listener);
		return convertView;
	}
}
