/*
 * Turns platform location fixes into BDLocation objects for one listener. start registers this
 * object with every enabled provider, and stop unregisters it from all of them at once. Each fix
 * is copied into a new BDLocation that carries only latitude and longitude, then handed to the
 * listener. The listener may be set before or after start; fixes that arrive while it is null are
 * dropped.
 */
package com.brirotra.smarthome.ui.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.baidu.location.BDLocation;

/**
 * 定位: 取系统LocationManager的定位结果, 以BDLocation交给监听器
 */
public class BaiduLocation implements LocationListener {
	private static BaiduLocation instance;

	private Context context;
	private LocationFackBackListener listener;

	/**
	 * Creates the shared instance on the first call only; later calls return it and ignore their
	 * context.
	 */
	public static synchronized BaiduLocation getInstance(Context context) {
		if (instance == null) {
			instance = new BaiduLocation(context);
		}
		return instance;
	}

	public BaiduLocation(Context context) {
		this.context = context;
	}

	public void setLocationFackBackListener(LocationFackBackListener listener) {
		this.listener = listener;
	}

	/**
	 * 开始定位, 每分钟最多一次, 回调在调用线程
	 */
	public void start() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// Without the location permission, the SecurityException stops the loop and no
			// provider is registered.
			for (String provider : lm.getProviders(true)) {
				if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
					// Asks each provider for a fix about once a minute (60 * 1000 ms), with no
					// distance limit. With no looper argument, callbacks run on the calling
					// thread's looper.
					lm.requestLocationUpdates(provider, 60 * 1000, 0, this);
				}
			}
		} catch (SecurityException e) {
			Log.e("location", "no location permission");
		}
	}

	/**
	 * 停止定位
	 */
	public void stop() {
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		BDLocation bd = new BDLocation();
		bd.setLatitude(location.getLatitude());
		bd.setLongitude(location.getLongitude());
		if (listener != null) {
			listener.onLocation(bd);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	public interface LocationFackBackListener {
		void onLocation(BDLocation location);
	}
}
