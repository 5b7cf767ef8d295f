/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.location;

/**
 * 定位参数：只记住所给的值。
 */
public class LocationClientOption {

	/** 定位模式 */
	public enum LocationMode {
		Hight_Accuracy
	}

	/**
	 * None of these is ever read, so mode, scan span and coordinate type change nothing here.
	 */
	private LocationMode locationMode;
	private int scanSpan;
	private boolean needDeviceDirect;
	private boolean isNeedAddress;
	private String coorType;

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}
}
