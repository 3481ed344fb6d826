package com.brirotra.smarthome.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brirotra.smarthome.R;

/**
 * Loading dialog: a spinner and a message.
 */
public class WeiboDialogUtils {

	/** Builds the loading dialog, shows it and returns it. */
	public static Dialog createLoadingDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		((TextView) v.findViewById(R.id.tipTextView)).setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(v);
		loadingDialog.show();
		return loadingDialog;
	}
}
