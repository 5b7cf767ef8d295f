/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 一个兴趣点（地点）。
 */
public class MKPoiInfo {

	public String name;
	public String uid;
	public String address;
	public String city;
	public String phoneNum;
	/** 坐标（微度） */
	public GeoPoint pt;
	public int ePoiType;
	public boolean hasCaterDetails;
	public boolean isPano;
}
