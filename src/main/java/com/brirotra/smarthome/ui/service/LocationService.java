/*
 * Starts a Baidu location client when the service is created, registers itself as the client's
 * callback, and stops the client when the service is destroyed. Each fix is logged and posted
 * through Request.sendPosition under the phone id, and also under the configured shc id when
 * MyApp.CONN_TYPE is 0.
 */
package com.brirotra.smarthome.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.ui.utils.BaiduLocation;
import com.brirotra.smarthome.ui.utils.Request;
import com.brirotra.smarthome.ui.utils.Utils;
import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.config.Config;

public class LocationService extends Service implements BaiduLocation.LocationFackBackListener{
	private BaiduLocation instance = null;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Debug.e("msg","location service start...");
		// Builds the client with the application context from MyApp rather than with the service
		// itself.
		instance=new BaiduLocation(MyApp.context);
		instance.setLocationFackBackListener(this);
		instance.start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		instance.stop();
		Debug.e("msg","location service stop...");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Called by BaiduLocation with each fix. Longitude is passed to sendPosition before latitude.
	 * With CONN_TYPE 0 two requests are sent per fix; otherwise only one is sent.
	 */
	@Override
	public void onLocation(BDLocation location) {
		double lat =location.getLatitude();
		double lnt = location.getLongitude();
		Debug.e("location_svr", "lng="+lnt+",lat="+lat);
		if(MyApp.CONN_TYPE == 0){
			Request.sendPosition(Config.getConfig().getShcID(), lnt, lat);
		}
		Request.sendPosition(Utils.getPhoneID(), lnt, lat);
	}
}
