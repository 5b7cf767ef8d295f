/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 地图控制器：记住缩放级别、中心点、跨度和是否响应点击。
 */
public class MapController {

	private float zoom;
	private GeoPoint center;
	private int latSpanE6;
	private int lonSpanE6;
	private boolean clickEnabled;

	MapController() {
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	/**
	 * Only stored; Baidu's controller uses it to turn map taps on or off.
	 */
	public void enableClick(boolean enabled) {
		this.clickEnabled = enabled;
	}

	/**
	 * A null point keeps the current centre.
	 */
	public void animateTo(GeoPoint point) {
		if (point != null) {
			this.center = point;
		}
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		this.latSpanE6 = latSpanE6;
		this.lonSpanE6 = lonSpanE6;
	}
}
