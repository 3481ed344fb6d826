package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's BDLocation: one position fix, latitude and longitude in
 * degrees.
 */
public class BDLocation {
	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
