/*
 * Android Service that hosts the SDK. onCreate obtains the proxied API singleton and calls init,
 * onDestroy calls unInit, and every bind returns the same LocalBinder, which declares no members.
 */
package com.jl.smarthome.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/***
 * 
 * <p>
 * <b> APIService 类</b>
 * </p>
 */
public class APIService extends Service {
	// Binder
	private LocalBinder binder = new LocalBinder();
	// 调用接口
	private API api = null;

	@Override
	public IBinder onBind(Intent arg0) {
		Log.i("APIService", "APIService-->onBind()");
		return binder;
	}

	@Override
	public void onCreate() {
		Log.i("APIService", "APIService-->onCreate()");
		// getInstance returns the single shared instance, so the init here builds the Framework
		// that every caller of getInstance uses.
		api = APIImpl.getInstance();
		api.init();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.i("APIService", "APIService-->onDestroy()");
		// unInit checks for a missing framework itself, so this call does not depend on init
		// having succeeded.
		api.unInit();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("APIService", "APIService-->onStart()");
		super.onStart(intent, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i("APIService", "APIService-->onUnbind()");
		return super.onUnbind(intent);
	}

	/***
	 * <p>
	 * <b>内部类</b>
	 * </p>
	 */
	public class LocalBinder extends Binder {

	}
}
