/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图引擎管理：这里只记住所给的对象。
 */
public class BMapManager {

	private Context context;
	private MKGeneralListener listener;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(MKGeneralListener listener) {
		this.listener = listener;
		// The listener is never called here; Baidu's manager reports network and permission states
		// through it.
		return true;
	}

	public void destroy() {
		listener = null;
		context = null;
	}
}
