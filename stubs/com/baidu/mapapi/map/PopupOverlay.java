/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 弹出泡泡：记住所显示的控件、位置和是否显示。
 */
public class PopupOverlay {

	private MapView mapView;
	private PopupClickListener listener;
	private View view;
	private GeoPoint point;
	private int yOffset;
	private boolean shown = false;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	/**
	 * Only recorded: no bubble shows and the listener is never called, unlike Baidu's popup.
	 */
	public void showPopup(View view, GeoPoint point, int yOffset) {
		this.view = view;
		this.point = point;
		this.yOffset = yOffset;
		this.shown = true;
	}

	public void hidePop() {
		shown = false;
	}
}
