/*
 * Shows skin choices in a grid, each cell with the skin image, its name and a check mark on the
 * skin flagged current. setData swaps in the skin list and cancelCheck clears every current flag.
 * getView binds cells through a Holder stored as the view tag.
 */
package com.brirotra.smarthome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.model.SkinModel;

import java.util.ArrayList;

public class SkinGridViewAdapter extends BaseAdapter {

	private Activity act;
	private ArrayList<SkinModel> items = new ArrayList<SkinModel>();

	public SkinGridViewAdapter(Context ctx, ArrayList<SkinModel> skins) {
		this.act = (Activity) ctx;
		setData(skins);
	}

	/**
	 * Replaces the list reference only; the grid is not refreshed here.
	 */
	public void setData(ArrayList<SkinModel> skins) {
		items = skins;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clears the current flag on every skin. The check marks change only when getView next binds
	 * each cell.
	 */
	public void cancelCheck() {
		for (SkinModel model : items) {
			model.setCurrent(false);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SkinModel skinModel = (SkinModel) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(act).inflate(
					R.layout.skin_griditem, null);
			Holder holder = new Holder();
			holder.iv = (ImageView) convertView.findViewById(R.id.pic);
			holder.ivCheck = (ImageView) convertView.findViewById(R.id.check);
			holder.tv = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		}
		// The holder is read from the tag in both paths, so new and recycled cells are bound the
		// same way.
		Holder holder = (Holder) convertView.getTag();
		holder.iv.setImageBitmap(skinModel.getImg());
		holder.ivCheck.setVisibility(skinModel.isCurrent() ? View.VISIBLE
				: View.GONE);
		holder.tv.setText(skinModel.getName());
		// The holder records the skin now shown, reachable from the cell's tag.
		holder.sm = skinModel;

		return convertView;
	}

	public class Holder {
		public ImageView iv;
		public ImageView ivCheck;
		public TextView tv;
		public SkinModel sm;
	}
}
