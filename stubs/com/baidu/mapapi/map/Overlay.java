/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi.map;

/**
 * 地图覆盖物的基类。
 */
public abstract class Overlay {
}
