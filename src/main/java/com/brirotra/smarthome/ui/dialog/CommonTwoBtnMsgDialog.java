/*
 * Centred, dimmed two-button dialog built from common_two_btn_msg_dialog, with a message line
 * under the title and setters for the texts, colours and background of the buttons. The size comes
 * from the screen or from explicit pixels, and onClick dismisses and then calls the sure or cancel
 * callback. Outside touches cancel it without any callback.
 */
package com.brirotra.smarthome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirotra.smarthome.R;

public class CommonTwoBtnMsgDialog extends Dialog implements View.OnClickListener {

	private onSureClickListener sureListener;
	private onCancleClickListener cancleListener;

	private Context myContext;

	private TextView tvTitle, tvMsg, tvSure, tvCancle;

	public CommonTwoBtnMsgDialog(Context context) {
		super(context,R.style.Theme_dialog);
		setContentView(R.layout.common_two_btn_msg_dialog);
		myContext = context;
		// Screen size is read before the window attributes; width becomes 80% and height 35%, so
		// 1080x1920 gives 864x672 pixels.
		int[] displays = getDisplayMetrics();
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.35f; // 设置背景阴影
		lp.width = (int) (displays[0] * 0.8); // 设置宽度
		lp.height = (int) (displays[1] * 0.35); // 设置高度

		lp.gravity = Gravity.CENTER;

		window.setAttributes(lp);
		setCanceledOnTouchOutside(true);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvMsg = (TextView) findViewById(R.id.tvMsg);

		tvCancle = (TextView) findViewById(R.id.tvCancle);
		tvSure = (TextView) findViewById(R.id.tvSure);

		tvCancle.setOnClickListener(this);
		tvSure.setOnClickListener(this);
	}

	public CommonTwoBtnMsgDialog(Context context, int width, int height) {
		super(context,R.style.Theme_dialog);
		setContentView(R.layout.common_two_btn_msg_dialog);
		myContext = context;
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.35f; // 设置背景阴影
		// Width and height are pixel values used as given, with no screen-based scaling.
		lp.width = width; // 设置宽度
		lp.height = height; // 设置高度

		lp.gravity = Gravity.CENTER;

		window.setAttributes(lp);
		setCanceledOnTouchOutside(true);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvMsg = (TextView) findViewById(R.id.tvMsg);

		tvCancle = (TextView) findViewById(R.id.tvCancle);
		tvSure = (TextView) findViewById(R.id.tvSure);

		tvCancle.setOnClickListener(this);
		tvSure.setOnClickListener(this);
	}

	public int[] getDisplayMetrics() {
		int[] result = new int[2];
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		result[0] = display.getWidth();
		result[1] = display.getHeight();
		return result;
	}

	/**
	 * A String argument picks this overload over Dialog.setTitle(CharSequence), writing into
	 * tvTitle rather than the window title.
	 */
	public void setTitle(String titTxt) {
		tvTitle.setText(titTxt);
	}

	@Override
	public void setTitle(int titResId) {
		tvTitle.setText(myContext.getText(titResId));
	}

	/**
	 * The String overloads set the text directly; the int overloads treat the argument as a string
	 * resource id and resolve it through the context passed to the constructor.
	 */
	public void setMsg(String msgTxt) {
		tvMsg.setText(msgTxt);
	}

	public void setMsg(int msgTxt) {
		tvMsg.setText(myContext.getText(msgTxt));
	}

	public void setSureMsg(String SureMsgTxt) {
		tvSure.setText(SureMsgTxt);
	}

	public void setSureMsg(int SureMsgTxt) {
		tvSure.setText(myContext.getText(SureMsgTxt));
	}

	/**
	 * Takes a colour value, as setBackgroundColor does, not a colour resource id; use
	 * setSureDrawBg for a drawable resource id.
	 */
	public void setSureColorBg(int colorid) {
		tvSure.setBackgroundColor(colorid);
	}

	public void setSureDrawBg(int drawableid) {
		tvSure.setBackgroundResource(drawableid);
	}

	/**
	 * Also a colour value; the ColorStateList overload lets the text colour follow pressed and
	 * enabled states.
	 */
	public void setSureTextColor(int colorid) {
		tvSure.setTextColor(colorid);
	}

	public void setCancleTextColor(int colorid) {
		tvCancle.setTextColor(colorid);
	}

	public void setSureTextColor(ColorStateList colorStateList) {
		tvSure.setTextColor(colorStateList);
	}

	public void setCancleMsg(String CancleMsgTxt) {
		tvCancle.setText(CancleMsgTxt);
	}

	public void setCancleMsg(int CancleMsgTxt) {
		tvCancle.setText(myContext.getText(CancleMsgTxt));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSure:
			// Sure dismisses only when a listener is set; otherwise the tap leaves the dialog
			// open.
			if (sureListener != null) {
				this.dismiss();
				sureListener.sureClick();
			}
			break;
		case R.id.tvCancle:
			// Cancel dismisses first, then calls the listener if there is one.
			this.dismiss();
			if (cancleListener != null) {
				cancleListener.cancleClick();
			}
			break;
		}
	}

	public void setOnSureClickListener(onSureClickListener sureListener) {
		this.sureListener = sureListener;
	}

	public void setOnCancleClickListener(onCancleClickListener cancleListener) {
		this.cancleListener = cancleListener;
	}

	public interface onSureClickListener {
		void sureClick();
	}

	public interface onCancleClickListener {
		void cancleClick();
	}
}
