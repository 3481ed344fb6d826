/*
 * Shows toasts whose default view is replaced by a centred TextView on the loading_bg background.
 * One overload takes a string resource id and the other takes the text itself; showTime is passed
 * through as the toast duration.
 */
package com.brirotra.smarthome.ui.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.brirotra.smarthome.R;

public class MyToast {
	public static void showToast(Context ctx, int res,int showTime){
		Toast toast = Toast.makeText(ctx, ctx.getResources().getString(res), showTime);
		TextView tv = new TextView(ctx);
		tv.setBackgroundResource(R.drawable.loading_bg);
		tv.setGravity(Gravity.CENTER);
		tv.setText(ctx.getResources().getString(res));
		toast.setView(tv);
		toast.show();

	}
	
	public static void showToast(Context ctx, String res,int showTime){
		Toast toast = Toast.makeText(ctx, res, showTime);
		TextView tv = new TextView(ctx);
		tv.setBackgroundResource(R.drawable.loading_bg);
		tv.setGravity(Gravity.CENTER);
		tv.setText(res);
		toast.setView(tv);
		toast.show();

	}
}
