/*
 * A centred, dimmed dialog with a title and two text buttons, built from common_two_btn_dialog
 * with either a size derived from the screen or an explicit pixel size. Callers set texts with the
 * setters and hook the buttons through setOnSureClickListener and setOnCancleClickListener;
 * onClick dismisses the dialog and then calls the matching callback. Touching outside also cancels
 * it, without calling either callback.
 */
package com.brirotra.smarthome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirotra.smarthome.R;

public class CommonTwoBtnDialog extends Dialog implements View.OnClickListener {

	private onNoTextSureClickListener sureListener;
	private onNoTextCancleClickListener cancleListener;

	private Context myContext;

	private TextView tvTitle, tvSure, tvCancle;

	public CommonTwoBtnDialog(Context context) {
		super(context,R.style.Theme_dialog);
		// setContentView comes first so the findViewById lookups below can find the layout's
		// views.
		setContentView(R.layout.common_two_btn_dialog);
		myContext = context;

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.35f; // 设置背景阴影
		int[] displayMetrics = getDisplayMetrics();
		// Width is 80% and height 20% of the display: on a 1080x1920 screen that is 864x384
		// pixels, truncated by the int cast.
		lp.width = (int) (displayMetrics[0] * 0.8); // 设置宽度
		lp.height = (int) (displayMetrics[1] * 0.2); // 设置高度
		lp.gravity = Gravity.CENTER;

		window.setAttributes(lp);
		setCanceledOnTouchOutside(true);

		tvTitle = (TextView) findViewById(R.id.tvTitle);

		tvCancle = (TextView) findViewById(R.id.tvCancle);
		tvSure = (TextView) findViewById(R.id.tvSure);

		tvCancle.setOnClickListener(this);
		tvSure.setOnClickListener(this);
	}
	public CommonTwoBtnDialog(Context context,int width,int height) {
		super(context,R.style.Theme_dialog);
		setContentView(R.layout.common_two_btn_dialog);
		myContext = context;

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.35f; // 设置背景阴影
		
		// Raw pixel values, applied as given with no screen-based scaling.
		lp.width=width;
		lp.height=height;
		
		


		lp.gravity = Gravity.CENTER;

		window.setAttributes(lp);
		setCanceledOnTouchOutside(true);

		tvTitle = (TextView) findViewById(R.id.tvTitle);

		tvCancle = (TextView) findViewById(R.id.tvCancle);
		tvSure = (TextView) findViewById(R.id.tvSure);

		tvCancle.setOnClickListener(this);
		tvSure.setOnClickListener(this);
	}

	public int[] getDisplayMetrics() {
		int[] i = new int[2];
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		i[0] = display.getWidth();
		i[1] = display.getHeight();
		return i;
	}

	public void setCancleTitle(int resId) {
		tvCancle.setText(myContext.getText(resId));
	}

	public void setSureTitle(int resId) {
		tvSure.setText(myContext.getText(resId));
	}

	/**
	 * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text goes
	 * to tvTitle, not the window title.
	 */
	public void setTitle(String titTxt) {
		tvTitle.setText(titTxt);
	}

	@Override
	public void setTitle(int titResId) {
		tvTitle.setText(myContext.getText(titResId));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSure:
			// With no sure listener the tap does nothing and the dialog stays open; with one, the
			// dialog is dismissed before the callback runs.
			if (sureListener != null) {
				this.dismiss();
				sureListener.sureClick();
			}
			break;
		case R.id.tvCancle:
			// Cancel always dismisses, whether or not a listener is set.
			this.dismiss();
			if (cancleListener != null) {
				cancleListener.cancleClick();
			}
			break;
		}
	}

	public void setOnSureClickListener(
			onNoTextSureClickListener sureListener) {
		this.sureListener = sureListener;
	}

	public void setOnCancleClickListener(
			onNoTextCancleClickListener cancleListener) {
		this.cancleListener = cancleListener;
	}

	public interface onNoTextSureClickListener {
		void sureClick();
	}

	public interface onNoTextCancleClickListener {
		void cancleClick();
	}
}
