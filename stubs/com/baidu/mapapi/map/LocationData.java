/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi.map;

/**
 * 定位点数据（度）。
 */
public class LocationData {

	public double latitude;
	public double longitude;
}
