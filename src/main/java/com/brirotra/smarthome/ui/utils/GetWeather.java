package com.brirotra.smarthome.ui.utils;

import com.brirotra.smarthome.MyApp;
import com.jl.smarthome.sdk.utils.NetUtils;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * The day's weather of a city from the cloud (MyApp.CLOUD_IP): weather text, wind power, and the
 * low and high temperatures in whole degrees.
 */
public class GetWeather {
	private String weather;
	private String power;
	private String city;
	private String low;
	private String high;

	/** Blocks on the network; true when the cloud knew the city. */
	public boolean getweather(String cityName) {
		try {
			String ret = NetUtils.fetchUrl("http://" + MyApp.CLOUD_IP
					+ ":8888/jlcloud/weather.do?city=" + URLEncoder.encode(cityName, "utf-8"));
			JSONObject obj = new JSONObject(ret);
			weather = obj.getString("weather");
			power = obj.getString("power");
			city = obj.getString("city");
			// getInt accepts 12, "12" or 12.7 alike and stores "12".
			low = String.valueOf(obj.getInt("low"));
			high = String.valueOf(obj.getInt("high"));
			return true;
		} catch (Exception e) {
			// Any failure returns false. Fields set before the failing step keep their new values,
			// and the rest keep their old ones.
			return false;
		}
	}

	public String getWeather() {
		return weather;
	}

	public String getPower() {
		return power;
	}

	public String getCity() {
		return city;
	}

	public String getLow() {
		return low;
	}

	public String getHigh() {
		return high;
	}
}
