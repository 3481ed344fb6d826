/*
 * Full-width popup whose three text items all report to one caller-supplied click listener, which
 * tells them apart by view id.
 */
package com.brirotra.smarthome.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.utils.UIUtils;

/**
 * 告警编辑弹出框（忽略 / 清除 / 取消）
 */
public class MessageEditDialog extends PopupWindow {

	public static final int WARN_IGNORE=0;
	public static final int WARN_CLEAR=1;
	public static final int WARN_CANCLE=2;

	public MessageEditDialog(Context ctx,
			View.OnClickListener itemClick) {
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.warn_edit_popwindow, null);
		
		TextView tvIgnore = (TextView) view.findViewById(R.id.tvIgnore);
		TextView tvClear = (TextView) view.findViewById(R.id.tvClear);
		TextView tvCancle = (TextView) view.findViewById(R.id.tvCancle);
		
		// The items' layout ids are replaced with WARN_IGNORE, WARN_CLEAR and WARN_CANCLE (0, 1,
		// 2), so the listener can switch on v.getId(); for example, a tap on clear arrives with id
		// 1.
		tvIgnore.setId(WARN_IGNORE);
		tvIgnore.setOnClickListener(itemClick);
		
		tvClear.setId(WARN_CLEAR);
		tvClear.setOnClickListener(itemClick);
		
		tvCancle.setId(WARN_CANCLE);
		tvCancle.setOnClickListener(itemClick);

		Resources res = ctx.getResources();
		setBackgroundDrawable(new ColorDrawable(res.getColor(R.color.white)));

		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layout);
		// setFocusable(true) lets the popup take focus and key input instead of the window behind
		// it.
		setFocusable(true);
		setAnimationStyle(R.style.warnEditStyle);//动画
		setWidth(MyApp.ScreenWidth);
		// Width is the app-wide MyApp.ScreenWidth; the height is converted from dp to pixels for
		// this context's density.
		setHeight(UIUtils.dip2px(ctx, 260));//260 是dp的高度
		setContentView(view);

		setOutsideTouchable(true);
	}
}
