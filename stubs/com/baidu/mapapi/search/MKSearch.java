/*
 * Stand-in for the Baidu map, search and location SDK (百度地图 SDK 替身): no map is drawn and
 * nothing is fetched from the network.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 检索：在它所持有的地点表（起初为空，由 setPlaces 填入）中查找，路线由起终点算出。
 * Each search is answered once, on the main thread, through the listener given to init.
 */
public class MKSearch {

	/** 每页条数 */
	private static final int PAGE_CAPACITY = 10;
	/** 没有结果 */
	private static final int ERROR_RESULT_NOT_FOUND = 100;
	/** 起点或终点没有坐标 */
	private static final int ERROR_ROUTE_ADDR = 4;
	/** 步行速度：5 千米/小时，即每秒米数 */
	private static final double WALK_SPEED = 5000 / 3600.0;

	/** 所有检索共用的地点表 */
	private static volatile List<MKPoiInfo> places = new ArrayList<MKPoiInfo>();

	private Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;
	/** 上一次兴趣点检索的全部结果，goToPoiPage 从中分页 */
	private List<MKPoiInfo> matches = new ArrayList<MKPoiInfo>();
	private int transitPolicy;
	private int drivingPolicy;

	/**
	 * Replaces the places that every search looks in (a copy of the list is kept).
	 */
	public static void setPlaces(List<MKPoiInfo> list) {
		places = new ArrayList<MKPoiInfo>(list);
	}

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * After this no answer is delivered any more.
	 */
	public void destory() {
		listener = null;
	}

	/**
	 * Places whose name contains key, within radius metres of pt; answers page 1.
	 */
	public void poiSearchNearBy(String key, GeoPoint pt, int radius) {
		List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (MKPoiInfo poi : places) {
			if (poi.name.contains(key) && poi.pt != null && DistanceUtil.getDistance(pt, poi.pt) <= radius) {
				found.add(poi);
			}
		}
		matches = found;
		answerPoiPage(1);
	}

	/**
	 * The city's places whose name contains key; answers page 1.
	 */
	public void poiSearchInCity(String city, String key) {
		List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (MKPoiInfo poi : places) {
			if (city.equals(poi.city) && poi.name.contains(key)) {
				found.add(poi);
			}
		}
		matches = found;
		answerPoiPage(1);
	}

	/**
	 * Page n of the last place search, counted from 1 as the app does.
	 */
	public void goToPoiPage(int page) {
		answerPoiPage(page);
	}

	/**
	 * 详情检索：没有界面读它，不作回答。
	 */
	public void poiDetailSearch(String uid) {
	}

	/**
	 * Only stored: no result here depends on either policy, whereas Baidu's search uses it to
	 * choose plans.
	 */
	public void setTransitPolicy(int policy) {
		this.transitPolicy = policy;
	}

	public void setDrivingPolicy(int policy) {
		this.drivingPolicy = policy;
	}

	/**
	 * One plan from start.pt to end.pt: the walk between them as its one route, and no line.
	 */
	public void transitSearch(String city, final MKPlanNode start, MKPlanNode end) {
		// city is ignored here; Baidu's transit search looks up lines within that city.
		if (start.pt == null || end.pt == null) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onGetTransitRouteResult(null, ERROR_ROUTE_ADDR);
				}
			});
			return;
		}
		MKRoute walk = walk(start.pt, end.pt);
		MKTransitRoutePlan plan = new MKTransitRoutePlan(start.pt, end.pt, "步行", walk.getTime(),
				Collections.singletonList(walk), Collections.<MKLine>emptyList());
		final MKTransitRouteResult result = new MKTransitRouteResult(start,
				Collections.singletonList(plan));
		post(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(result, 0);
			}
		});
	}

	/**
	 * One plan holding the walk from start.pt to end.pt.
	 */
	public void walkingSearch(String startCity, final MKPlanNode start, String endCity, MKPlanNode end) {
		// startCity and endCity are ignored, and the walk is one straight great-circle leg rather
		// than a path along streets as Baidu's gives.
		if (start.pt == null || end.pt == null) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onGetWalkingRouteResult(null, ERROR_ROUTE_ADDR);
				}
			});
			return;
		}
		MKRoutePlan plan = new MKRoutePlan(Collections.singletonList(walk(start.pt, end.pt)));
		final MKWalkingRouteResult result = new MKWalkingRouteResult(start,
				Collections.singletonList(plan));
		post(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(result, 0);
			}
		});
	}

	/**
	 * 步行一段：距离取两点间的球面距离，时间按步行速度；index -1 即排在所有线路之前。
	 */
	private MKRoute walk(GeoPoint start, GeoPoint end) {
		int distance = (int) Math.round(DistanceUtil.getDistance(start, end));
		int time = (int) Math.round(distance / WALK_SPEED);
		return new MKRoute(start, end, distance, time, String.format("步行%s米", distance), -1);
	}

	private void answerPoiPage(int page) {
		int from = (page - 1) * PAGE_CAPACITY;
		final MKPoiResult result;
		final int error;
		if (from >= 0 && from < matches.size()) {
			result = new MKPoiResult(new ArrayList<MKPoiInfo>(
					matches.subList(from, Math.min(from + PAGE_CAPACITY, matches.size()))));
			error = 0;
		} else {
			result = null;
			error = ERROR_RESULT_NOT_FOUND;
		}
		post(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiResult(result, 0, error);
			}
		});
	}

	/**
	 * Runs the answer on the main thread, unless destory() was called in between.
	 */
	private void post(final Runnable answer) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					answer.run();
				}
			}
		});
	}
}
