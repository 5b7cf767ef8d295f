/*
 * Shows one transit or walking route between two points on a Baidu map. onCreate reads the route
 * parameters and the plan index from the launching intent and sets up the map. It then draws only
 * the school's location marker and starts a route search behind a spinner dialog. The result
 * arrives in onGetTransitRouteResult or onGetWalkingRouteResult, which closes the dialog, builds
 * the matching overlay from the chosen plan and redraws the map through initTip. The map view's
 * lifecycle and state calls are forwarded from the activity's own.
 */
package com.solberia.school.near;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solberia.common.IProgressCallBack2;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.entity.NearParam;
import com.solberia.school.util.CommonUtil;

public class NearRouteMapActivity extends AbstractFragmentActivity {

	/**
	 * Route request read from the intent extra "entity". It holds start and end coordinates in
	 * degrees and a type string that picks transit ("1") or walking ("2").
	 */
	private NearParam param;
	private Button mCommonTextTitle;
	private Button mBtnBack;

	/**
	 * A search sets at most one of these two overlays, and initTip adds whichever is non-null.
	 */
	private TransitOverlay transitOverlay;
	private RouteOverlay routeOverlay;

	private MapView mMapView;
	private MapController mMapController;

	private MKSearch search;
	private Progress progress;
	/**
	 * Index of the plan to draw from the search result, taken from the "numPlan" extra and 0 when
	 * absent.
	 */
	private int numPlan = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_near_route_map);

		init();
		initMap();
		// Called before any result exists, so the map shows at least the school's location marker.
		initTip(null);
		initSearch();
		search();
	}

	private void init() {
		param = (NearParam) getIntent().getSerializableExtra("entity");
		numPlan = getIntent().getIntExtra("numPlan", 0);

		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.near_title_route_route));

		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.setBuiltInZoomControls(true);
		mMapController = mMapView.getController();
		mMapController.enableClick(true);
		mMapController.setZoom(18);
	}

	private void initSearch() {
		if (mapService.getmBMapManager() != null) {
			search = new MKSearch();
			// The activity is passed as the search listener, so results come back to the
			// onGet...Result overrides below. When the map manager is null, search stays null and
			// search() does nothing.
			search.init(mapService.getmBMapManager(), this);
		}
	}

	private void search() {
		// 需要搜索对象、路线参数和城市名
		final String cityName = (school == null) ? "" : school.getCityName();
		if (search == null || param == null || cityName == null
				|| cityName.length() <= 0) {
			return;
		}

		// Without a search object, a route parameter or a city name, the method has already
		// returned, so no dialog is shown and the map keeps only the location marker.
		progress = new Progress(this, new IProgressCallBack2() {

			@Override
			public Object doBackGround(String string) {
				MKPlanNode start = new MKPlanNode();
				// GeoPoint takes microdegrees: the degree value times 1E6, truncated by the int
				// cast, so 39.915 becomes 39915000.
				start.pt = new GeoPoint(
						(int) (1E6 * param.getStartLatitude()),
						(int) (1E6 * param.getStartLongitude()));
				MKPlanNode end = new MKPlanNode();
				end.pt = new GeoPoint((int) (1E6 * param.getLatitude()),
						(int) (1E6 * param.getLongitude()));
				// Any type other than "1" or "2" sends no request.
				if ("1".equals(param.getType())) {
					search.setTransitPolicy(3);
					search.transitSearch(cityName, start, end);
				} else if ("2".equals(param.getType())) {
					search.setDrivingPolicy(3);
					search.walkingSearch(null, start, null, end);
				}
				return null;
			}
		}, getString(R.string.common_title_loading),
				getString(R.string.common_title_nonet));
		progress.showSpinnerProgress();
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		super.onGetTransitRouteResult(res, error);
		// The dialog created in search() is closed here, when the result arrives, not when the
		// request is sent.
		progress.dismissDialog();
		progress = null;
		// 错误号可参考MKEvent中的定义
		if (res == null || error != 0) {
			Toast.makeText(this, R.string.common_search_empty,
					Toast.LENGTH_SHORT).show();
			return;
		} else if (error == 4) {
			Toast.makeText(this, R.string.common_search_empty,
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			transitOverlay = new TransitOverlay(NearRouteMapActivity.this,
					mMapView);
			// numPlan must be a valid plan index for this result.
			transitOverlay.setData(res.getPlan(numPlan));
			// initTip rebuilds the overlay list and pans the map to the result's start point.
			initTip(res.getStart().pt);
		}
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		super.onGetWalkingRouteResult(res, error);
		progress.dismissDialog();
		progress = null;
		// 错误号可参考MKEvent中的定义
		if (res == null || error != 0) {
			Toast.makeText(this, R.string.common_search_empty,
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			routeOverlay = new RouteOverlay(NearRouteMapActivity.this, mMapView);
			// Only the first route of the selected plan is drawn.
			routeOverlay.setData(res.getPlan(numPlan).getRoute(0));
			initTip(res.getStart().pt);
		}
	}

	/**
	 * Rebuilds the overlay list from scratch on each call, so a second call after a result does
	 * not stack duplicate markers. animate is the point to pan to after any zoom-to-fit.
	 */
	private void initTip(GeoPoint animate) {
		mMapView.getOverlays().clear();
		// 添加当前定位点
		if (school != null && school.getLatitude() != null
				&& school.getLongitude() != null) {
			double latitude = CommonUtil.getLatitude(school.getLatitude());
			double longitude = CommonUtil.getLongitude(school.getLongitude());
			// A 0.0 coordinate is treated as unknown, and no location marker is drawn for it.
			if (0.0 != latitude && 0.0 != longitude) {
				MyLocationOverlay myLocationOverlay = new MyLocationOverlay(
						mMapView);
				LocationData locData = new LocationData();
				locData.latitude = latitude;
				locData.longitude = longitude;
				myLocationOverlay.setData(locData);
				mMapView.getOverlays().add(myLocationOverlay);
			}
		}
		// 添加搜索结果点
		if (transitOverlay != null) {
			mMapView.getOverlays().add(transitOverlay);
			// Zooming to the overlay's latitude and longitude span fits the whole route on screen
			// before the pan.
			mMapView.getController().zoomToSpan(transitOverlay.getLatSpanE6(),
					transitOverlay.getLonSpanE6());
		}
		if (routeOverlay != null) {
			mMapView.getOverlays().add(routeOverlay);
			mMapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(),
					routeOverlay.getLonSpanE6());
		}
		mMapView.getController().animateTo(animate);
		// Redraws the map so the changed overlay list becomes visible.
		mMapView.refresh();
	}

	/**
	 * 回收位置
	 */
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	/**
	 * 重新绘制加载位置
	 */
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		// search is null when the map manager was unavailable, hence the check.
		mMapView.destroy();
		if (search != null) {
			search.destory();
		}
		super.onDestroy();
	}
}
