/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图控件：一个普通的 View，保存覆盖物和控制器，不绘制地图。
 */
public class MapView extends View {

	private List<Overlay> overlays = new ArrayList<Overlay>();
	private MapController controller = new MapController();
	private boolean builtInZoomControls;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) {
		this.builtInZoomControls = on;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	/**
	 * These lifecycle calls are empty here; Baidu's MapView pauses, resumes and frees its map
	 * engine in them.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}
}
