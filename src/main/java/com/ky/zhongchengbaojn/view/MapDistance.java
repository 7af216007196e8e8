/*
 * Computes the great-circle distance between two latitude and longitude points given as
 * decimal-degree strings, using the haversine formula on a sphere of EARTH_RADIUS, and returns
 * whole metres as a string. A string that is not a number makes parseDouble throw
 * NumberFormatException.
 */
package com.ky.zhongchengbaojn.view;

/**
 * 两个经纬度之间的距离
 */
public class MapDistance {
	private static final double EARTH_RADIUS = 6378137;//地球半径，米

	// 距离（米，取整）
	public static String getDistance(String lat1Str, String lng1Str, String lat2Str, String lng2Str) {
		double lat1 = Math.toRadians(Double.parseDouble(lat1Str));
		double lat2 = Math.toRadians(Double.parseDouble(lat2Str));
		double a = lat1 - lat2;
		double b = Math.toRadians(Double.parseDouble(lng1Str)) - Math.toRadians(Double.parseDouble(lng2Str));
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2), 2)));
		return String.valueOf(Math.round(s * EARTH_RADIUS));
	}
}
