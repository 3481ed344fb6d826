/*
 * Dialog that scans the local subnet for devices and lets the user pick one address. Each
 * constructor sizes the window and immediately starts a SearchSHCTask, which probes the 256
 * addresses ippre+0 to ippre+255 with NetUtils.isLanDevice off the UI thread, updating the
 * progress bar and label after each probe. When the scan ends the matches fill the list through
 * SHCListAdapter, and the button reports the adapter's checked address to the OnSHCCheckedListener
 * and closes the dialog.
 */
package com.brirotra.smarthome.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adapter.SHCListAdapter;
import com.jl.smarthome.sdk.utils.NetUtils;

import java.util.ArrayList;

public class SHCSearchDialog extends Dialog implements View.OnClickListener {

	private OnSHCCheckedListener onSHCCheckedListener;

	private Context myContext;

	private TextView tv;
	private ProgressBar pb;
	private Button bt;
	private ListView lv;

	private SHCListAdapter adapter;


	/**
	 * The Context must be an Activity, because onPostExecute casts it to Activity.
	 */
	public SHCSearchDialog(Context context) {
		super(context, R.style.Theme_dialog);
		setContentView(R.layout.shc_search);
		myContext = context;

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.35f; // 设置背景阴影
		int[] displayMetrics = getDisplayMetrics();
		// 80% of the display width and 50% of its height, e.g. 864x960 on a 1080x1920 screen.
		lp.width = (int) (displayMetrics[0] * 0.8); // 设置宽度
		lp.height = (int) (displayMetrics[1] * 0.5); // 设置高度
		lp.gravity = Gravity.CENTER;

		window.setAttributes(lp);
		setCanceledOnTouchOutside(true);

		tv = (TextView) findViewById(R.id.tv);
		pb = (ProgressBar) findViewById(R.id.pb);
		bt = (Button) findViewById(R.id.bt);
		lv = (ListView) findViewById(R.id.lv);
		
		
		bt.setOnClickListener(this);
			
		// The scan starts as soon as the dialog is built, even before show is called.
		new SearchSHCTask().execute();
	}
	public SHCSearchDialog(Context context,int width,int height) {
		super(context,R.style.Theme_dialog);
		setContentView(R.layout.shc_search);
		myContext = context;

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.35f; // 设置背景阴影
		int[] displayMetrics = getDisplayMetrics();
		lp.width = (int) (displayMetrics[0] * 0.8); // 设置宽度
		lp.height = (int) (displayMetrics[1] * 0.2); // 设置高度
		lp.gravity = Gravity.CENTER;

		window.setAttributes(lp);
		setCanceledOnTouchOutside(true);

		tv = (TextView) findViewById(R.id.tv);
		pb = (ProgressBar) findViewById(R.id.pb);
		bt = (Button) findViewById(R.id.bt);
		lv = (ListView) findViewById(R.id.lv);
		
		
		bt.setOnClickListener(this);
			
		new SearchSHCTask().execute();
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

	public OnSHCCheckedListener getOnSHCCheckedListener() {
		return onSHCCheckedListener;
	}

	public void setOnSHCCheckedListener(OnSHCCheckedListener onSHCCheckedListener) {
		this.onSHCCheckedListener = onSHCCheckedListener;
	}
	class SearchSHCTask extends AsyncTask<String, Integer, String> {
		private ArrayList<String> IPS=new ArrayList<String>();
		String ippre = "";

		@Override
		protected String doInBackground(String... arg0) {
			// NetUtils.getLocalIp() gives a prefix to which the last octet 0 to 255 is appended, e.g.
			// "192.168.1." plus 7.
			ippre=NetUtils.getLocalIp();
			// IPS is emptied first, so the list holds only matches from this run.
			IPS.clear();
			for (int i = 0; i <= 255; i++) {
				String ip = ippre + i;
				if(NetUtils.isLanDevice(ip)){
					IPS.add(ip);
				}
				// Progress is published for every address, matching or not, so the bar advances
				// 256 times.
				publishProgress(i);
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			// Maps the index 0..255 to a percentage: index 128 gives 128/255.0*100 = 50.2, cast to
			// 50, and 255 gives 100.
			pb.setProgress((int)((values[0]/255.0)*100));
			tv.setText("checking:"+ippre+values[0]);
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(String result) {
			// Builds the adapter and sets it on the list from the UI thread; until then adapter is
			// null.
			super.onPostExecute(result);
			((Activity)myContext).runOnUiThread(new Runnable(){

				@Override
				public void run() {
					adapter=new SHCListAdapter(myContext, IPS);
					lv.setAdapter(adapter);
				}
				
			});
			
		}

	}



	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bt:
			// Before the scan finishes adapter is null, so no address is reported, but the dialog
			// still closes.
			if (onSHCCheckedListener != null&&adapter!=null) {
				onSHCCheckedListener.onSHCChecked(adapter.getCheckSHC());
			}
			this.dismiss();
			break;
		}
	}


	public interface OnSHCCheckedListener {
		public void onSHCChecked(String ip);
	}

}
