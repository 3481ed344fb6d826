package com.brirotra.smarthome.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.brirotra.smarthome.R;

/**
 * Loading dialog: the WaitingDialog with a message.
 */
public class WeiboDialogUtils {

	/** Builds the loading dialog, shows it and returns it. */
	public static Dialog createLoadingDialog(Context context, String msg) {
		WaitingDialog loadingDialog = new WaitingDialog(context, false);
		((TextView) loadingDialog.findViewById(R.id.tvAlert)).setText(msg);
		// The dialog is already shown on return, and the caller must dismiss it.
		loadingDialog.show();
		return loadingDialog;
	}
}
