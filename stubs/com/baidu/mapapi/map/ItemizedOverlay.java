/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 标注覆盖物：保存所加的各项。
 */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private Drawable marker;
	private MapView mapView;
	private List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		this.marker = marker;
		this.mapView = mapView;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public boolean removeAll() {
		items.clear();
		return true;
	}

	/**
	 * Called when item index is tapped; nothing is handled here.
	 */
	protected boolean onTap(int index) {
		// Nothing here ever calls onTap; Baidu's overlay calls it when an item is tapped.
		return false;
	}
}
