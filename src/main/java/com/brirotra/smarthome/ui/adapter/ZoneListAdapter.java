/*
 * Lists devices sorted by id, each row showing the device icon, its room name, its name and a
 * toggle for its enabled state. getView binds rows through a Holder kept in the view tag. A click
 * on the toggle sends the flipped enable state through APIImpl, stores it in the device's info and
 * redraws the list.
 */
package com.brirotra.smarthome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.component.ToggleView;
import com.brirotra.smarthome.ui.device.rect.icon.abs.DeviceIcon;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.brirotra.smarthome.ui.utils.UIUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ZoneListAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<Device> data = null;

	public ZoneListAdapter(Context context, ArrayList<Device> data2) {
		this.context = context;
		this.data = data2;

		// Sorts the caller's list in place into ascending id order, which fixes the row positions.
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zone_list_item, null);
			holder.icon = (LinearLayout) convertView.findViewById(R.id.icon);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.text2 = (TextView) convertView.findViewById(R.id.text2);
			holder.toggle = (ToggleView) convertView.findViewById(R.id.enable);
			holder.dev = dev;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Missing "enable" info shows as off here, and the click handler reads it the same way.
		Boolean enable = DeviceUtils.getDevInfoValue(dev, "enable",
				false);

		// A new icon view is made on each bind rather than reused.
		DeviceIcon di = DeviceUtils.getRectDeviceIcon(context, dev);
		// The icon of the row's earlier device is removed first, so a recycled row shows one icon.
		holder.icon.removeAllViews();
		holder.icon.addView(di, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		holder.text1.setText(DeviceUtils.getRoomName(dev));
		holder.text2.setText(dev.getName());
		holder.toggle.setYes(enable);

		convertView.setMinimumHeight(UIUtils.dip2px(context, 70));
		// The device is set as the toggle's tag, so the listener acts on the device now bound to
		// this row even after the row is recycled.
		holder.toggle.setTag(dev);

		holder.toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Device dev = (Device) v.getTag();
				// Enable is read again at click time rather than taken from the bind, so the
				// toggle flips the device's current state. For example, a stored true sends false
				// to devEnable and saves false.
				Boolean enable = DeviceUtils.getDevInfoValue(dev,
						"enable", false);

				APIImpl.getInstance().devEnable(dev, !enable);
				// The local info is updated right after the request, so the redraw triggered next
				// reads the new value through getDevInfoValue.
				DeviceUtils.setDevInfoValue(dev, "enable", !enable);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public void destory() {

	}

	class Holder {
		public LinearLayout icon;
		public TextView text1;
		public TextView text2;
		public ToggleView toggle;
		public Device dev;
	}
}
