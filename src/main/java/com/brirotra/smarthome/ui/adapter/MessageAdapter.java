/*
 * Shows warning messages grouped under an unread header and a read header, using two row layouts.
 * sortModel flattens the message list into header and message entries, and setData stores that
 * flat list. getView then binds either a title row or a message row from it. Tapping the confirm
 * text on an unread message marks it read in the model and through DBManager, then rebuilds the
 * flat list so the row moves under the read header.
 */
package com.brirotra.smarthome.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.model.MessageItemModel;
import com.brirotra.smarthome.ui.utils.WarnMsgUtils;
import com.jl.smarthome.sdk.cache.db.DBManager;
import com.jl.smarthome.sdk.model.MessageModel;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
	private Context ctx = null;
	private ArrayList<MessageItemModel> itemList = null;
	/**
	 * Source list, kept so setData can regroup it after a message's flag changes.
	 */
	private ArrayList<MessageModel> warningMessageList = null;
	/**
	 * TITLE and VALUE are the view types returned by getItemViewType. They must stay 0 and 1 to
	 * fall inside the count of 2 from getViewTypeCount.
	 */
	public static final int TITLE = 0;
	public static final int VALUE = 1;

	public MessageAdapter(Context ctx, ArrayList<MessageModel> list) {
		this.ctx = ctx;
		this.warningMessageList = list;
		setData();
	}

	public void setData() {
		this.itemList = sortModel(warningMessageList);
	}

	@Override
	public int getCount() {
		return itemList != null ? itemList.size() : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return itemList != null ? itemList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The entry's stored type is returned unchanged, so each MessageItemModel must carry TITLE
		// or VALUE.
		MessageItemModel itemModel = (MessageItemModel) getItem(position);
		return itemModel.getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleViewHolder tvh = null;
		ContentViewHolder cvh = null;
		MessageItemModel itemModel = (MessageItemModel) getItem(position);
		int type = getItemViewType(position);

		if (convertView == null) {
			switch (type) {
			case TITLE:
				tvh = new TitleViewHolder();
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.warn_item_title, null);
				tvh.tvTitle = (TextView) convertView.findViewById(R.id.tvName);
				convertView.setTag(tvh);
				break;

			case VALUE:
				cvh = new ContentViewHolder();
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.warn_item_value, null);
				cvh.ivMsgIcon = (ImageView) convertView
						.findViewById(R.id.ivMsgIcon);
				cvh.tvMsgTitle = (TextView) convertView
						.findViewById(R.id.tvMsgTitle);
				cvh.tvMsg = (TextView) convertView.findViewById(R.id.tvMsg);
				cvh.tvMsgTime = (TextView) convertView
						.findViewById(R.id.tvMsgTime);
				cvh.tvMsgSure = (TextView) convertView
						.findViewById(R.id.tvMsgSure);
				// The holder keeps the message it shows. On reuse the model is replaced, so the
				// click handler below acts on the message now in this row.
				cvh.model = itemModel.getMsgModel();
				cvh.view = convertView;
				convertView.setTag(cvh);
				break;
			}
		} else {
			switch (type) {
			case TITLE:
				tvh = (TitleViewHolder) convertView.getTag();
				break;
			case VALUE:
				cvh = (ContentViewHolder) convertView.getTag();
				cvh.model = itemModel.getMsgModel();
				break;
			}

		}

		switch (type) {
		case TITLE:
			tvh.tvTitle.setText(itemModel.getData());
			break;
		case VALUE:
			// A getFlag of true marks an unread message. Unread rows get an orange background and
			// a visible confirm text. Read rows get a white background, the read text colour and a
			// hidden confirm text.
			if (!cvh.model.getFlag()) {
				cvh.tvMsgSure.setVisibility(View.INVISIBLE);
				cvh.view.setBackgroundColor(Color.WHITE);
				cvh.tvMsgTitle.setTextColor(ctx.getResources().getColor(
						R.color.warn_already_read_color));
				cvh.tvMsg.setTextColor(ctx.getResources().getColor(
						R.color.warn_already_read_color));
				cvh.tvMsgTime.setTextColor(ctx.getResources().getColor(
						R.color.warn_already_read_color));
			} else {
				cvh.tvMsgSure.setVisibility(View.VISIBLE);
				cvh.view.setBackgroundColor(Color.rgb(255, 153, 0));
				cvh.tvMsgTitle.setTextColor(ctx.getResources().getColor(
						R.color.warn_title_color));
				cvh.tvMsg.setTextColor(ctx.getResources().getColor(
						R.color.warn_msg_value_color));
				cvh.tvMsgTime.setTextColor(ctx.getResources().getColor(
						R.color.warn_msg_time_color));
			}

			cvh.ivMsgIcon.setImageResource(R.drawable.message);
			cvh.tvMsgTitle.setText(WarnMsgUtils.getWarnMsgTitle(cvh.model
					.getType()));
			cvh.tvMsg.setText(cvh.model.getDesc());
			cvh.tvMsgTime.setText(cvh.model.getTime());
			// The holder is set as the confirm view's tag, so the listener reads the model at
			// click time rather than the one that was current when the listener was set.
			cvh.tvMsgSure.setTag(cvh);
			cvh.tvMsgSure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ContentViewHolder valueVh = (ContentViewHolder) v.getTag();
					valueVh.model.setFlag(false);
					DBManager.getInstance().WarningMessage_Read(valueVh.model);
					// Regrouping before notifying moves the confirmed message from the unread
					// section to the read section.
					setData();
					notifyDataSetChanged();
				}
			});
			break;
		}

		return convertView;
	}

	private ArrayList<MessageItemModel> sortModel(
			ArrayList<MessageModel> warnMsgList) {
		// A null source yields just the two headers.
		if (warnMsgList == null) {
			warnMsgList = new ArrayList<MessageModel>();
		}
		String unread = ctx.getResources().getString(R.string.msg_unread);
		String read = ctx.getResources().getString(R.string.msg_read);
		ArrayList<MessageItemModel> sortList = new ArrayList<MessageItemModel>();

		// Order is the unread header, then unread messages in source order, then the read header,
		// then read messages in source order. For flags true, false, true the result is unread
		// header, first, third, read header, second: five entries.
		sortList.add(new MessageItemModel(TITLE, unread, null));

		for (MessageModel warnModel : warnMsgList) {
			if (warnModel.getFlag()) {
				sortList.add(new MessageItemModel(VALUE, "", warnModel));
			}
		}

		sortList.add(new MessageItemModel(TITLE, read, null));

		for (MessageModel warnModel : warnMsgList) {

			if (!warnModel.getFlag()) {
				sortList.add(new MessageItemModel(VALUE, "", warnModel));
			}
		}

		return sortList;
	}

	public ArrayList<MessageItemModel> getItemList() {
		return itemList;
	}

	class TitleViewHolder {
		TextView tvTitle;
	}

	class ContentViewHolder {
		ImageView ivMsgIcon;
		TextView tvMsgTitle;
		TextView tvMsg;
		TextView tvMsgTime;
		TextView tvMsgSure;
		MessageModel model;
		View view;
	}
}
