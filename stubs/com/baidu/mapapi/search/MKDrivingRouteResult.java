/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi.search;

/**
 * 驾车路线结果：这里的检索从不给出，只作监听的参数类型。
 */
public class MKDrivingRouteResult {
}
