/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 一段步行路线：起终点、距离（米）、时间（秒）、说明，以及它在方案中插在第几条线路之后
 * （index，-1 即在所有线路之前）。
 */
public class MKRoute {

	private GeoPoint start;
	private GeoPoint end;
	private int distance;
	private int time;
	private String tip;
	private int index;

	MKRoute(GeoPoint start, GeoPoint end, int distance, int time, String tip, int index) {
		this.start = start;
		this.end = end;
		this.distance = distance;
		this.time = time;
		this.tip = tip;
		this.index = index;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}

	public String getTip() {
		return tip;
	}

	int getTime() {
		return time;
	}

	public int getIndex() {
		return index;
	}
}
