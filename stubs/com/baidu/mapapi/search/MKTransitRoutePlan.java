/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * 公交方案：起终点、摘要（各段以 "_" 分隔）、时间（秒）、步行路线和公交线路。
 */
public class MKTransitRoutePlan {

	private GeoPoint start;
	private GeoPoint end;
	private String content;
	private int time;
	private List<MKRoute> routes;
	private List<MKLine> lines;

	MKTransitRoutePlan(GeoPoint start, GeoPoint end, String content, int time, List<MKRoute> routes,
			List<MKLine> lines) {
		this.start = start;
		this.end = end;
		this.content = content;
		this.time = time;
		this.routes = routes;
		this.lines = lines;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}

	public String getContent() {
		return content;
	}

	public int getTime() {
		return time;
	}

	public int getNumRoute() {
		return routes.size();
	}

	public int getNumLines() {
		return lines.size();
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	public MKLine getLine(int index) {
		return lines.get(index);
	}
}
