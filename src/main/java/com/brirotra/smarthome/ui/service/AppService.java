/*
 * Runs as a foreground service that shows a persistent notification opening MainActivity and keeps
 * a background thread watching the SDK channel. onCreate posts the notification first and then
 * starts ChannelDetector. Every 20 seconds the thread asks APIImpl whether the channel is
 * connected and calls route() when it is not. onDestroy ends the loop by clearing the thread's
 * flag and interrupting it.
 */
package com.brirotra.smarthome.ui.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.MainActivity;
import com.jl.smarthome.sdk.APIImpl;

public class AppService extends Service {
	private ChannelDetector channelDetector;

	@Override
	public void onCreate() {
		super.onCreate();
		//notification start
		Notification.Builder builder = new Notification.Builder(this);
	    Intent notificationIntent = new Intent(this, MainActivity.class);
	    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
	    builder.setContentTitle(MyApp.getAppContext().getString(R.string.main_title));
	    builder.setContentText("点我马上进行控制");
	    builder.setSmallIcon(R.drawable.ic_launcher);
	    builder.setContentIntent(pendingIntent);
	    Notification notification = builder.getNotification();
	    // Makes the service foreground with notification id 1, so the notification stays visible
	    // while the service lives.
	    startForeground(1, notification);
		//notification end
		channelDetector = new ChannelDetector();
		channelDetector.start();
		Log.d("MyService", "onCreate executed");
	}

	@Override
	public void onDestroy() {
		channelDetector.interrupt();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Polling thread whose loop runs only while flag is true. start sets the flag before the
	 * thread begins, so run sees true on its first check.
	 */
	public class ChannelDetector extends Thread {
		private boolean flag;
		
		@Override
		public synchronized void start() {
			this.flag=true;
			super.start();
		}
		
		@Override
		public void interrupt() {
			this.flag=false;
			// Interrupting wakes the thread from its 20-second sleep; the loop ignores the
			// resulting exception and checks flag again.
			super.interrupt();
		}

		public void run() {
			while (flag) {
				boolean value = APIImpl.getInstance().isChannelConnected();
				Log.e("netstatus", "===================is connected==="+value);
				if (!value) {
					APIImpl.getInstance().route();
				}
				try {
					Thread.sleep(20000);
				} catch (Exception e) {

				}
			}
		}
	}
}
