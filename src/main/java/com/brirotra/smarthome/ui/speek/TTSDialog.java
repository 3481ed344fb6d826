/*
 * Builds the voice dialog from the dialog_tts layout and keeps its text and volume views in static
 * fields, so LatObject can update them while listening. The dialog fills the screen width, wraps
 * its height, sits centered, animates with PopWindowAnimStyle, and closes on back or on an outside
 * touch.
 */
package com.brirotra.smarthome.ui.speek;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirotra.smarthome.R;

public class TTSDialog {
	/**
	 * Overwritten by each createTTSDialog call, so they point at the views of the most recently
	 * built dialog.
	 */
	public static TextView tvContent;
	public static ImageView imgVoice;
	
	public static Dialog createTTSDialog(Context context,String msg){
		View v=LayoutInflater.from(context).inflate(R.layout.dialog_tts, null);
		LinearLayout layout =(LinearLayout)v.findViewById(R.id.dialog_tts_view);
		tvContent = (TextView) v.findViewById(R.id.tvContent);
		imgVoice = (ImageView)v.findViewById(R.id.imgVoice);
		// msg is HTML, such as the colored history that LatObject builds.
		tvContent.setText(Html.fromHtml(msg));
		Dialog ttsDialog=new Dialog(context, R.style.MyDialogStyle);
		ttsDialog.setCancelable(true);
		ttsDialog.setCanceledOnTouchOutside(true);
		ttsDialog.setContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		Window window =ttsDialog.getWindow();
		LayoutParams lp=window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.PopWindowAnimStyle);
		// The dialog is already showing when it is returned.
		ttsDialog.show();
		return ttsDialog;
	}
	/**
	 * Dismisses only a non-null dialog that is currently showing; otherwise it does nothing.
	 */
	public static void closeDialog(Dialog mDialogUtils) {
		if (mDialogUtils != null && mDialogUtils.isShowing()) {
			mDialogUtils.dismiss();
		}
	}
}
