/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

/**
 * 兴趣点覆盖物。The app never gives it places, so it holds none.
 */
public class PoiOverlay extends ItemizedOverlay<OverlayItem> {

	private Activity activity;

	public PoiOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
		this.activity = activity;
	}

	/**
	 * No place was given to this overlay: always null.
	 */
	public MKPoiInfo getPoi(int index) {
		return null;
	}
}
