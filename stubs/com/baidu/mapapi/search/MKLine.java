/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi.search;

/**
 * 公交方案中的一条线路。The stand-in's plans hold no lines, so none is ever made.
 */
public class MKLine {

	private int type;
	private String tip;
	private MKPoiInfo getOnStop;
	private MKPoiInfo getOffStop;

	MKLine() {
	}

	public int getType() {
		return type;
	}

	public String getTip() {
		return tip;
	}

	public MKPoiInfo getGetOnStop() {
		return getOnStop;
	}

	public MKPoiInfo getGetOffStop() {
		return getOffStop;
	}
}
