/*
 * Base fragment activity without a title bar that starts the map service and bitmap utility if
 * needed and reloads school and staff into its own static fields on each onCreate. It implements
 * every MKSearchListener callback as an empty method, so a subclass can register itself as a
 * search listener and override only the results it handles. getDistance gives the distance from
 * the school's coordinates to a point, or 0 when they are unusable.
 */
package com.solberia.school.abstracts;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solberia.school.baidu.BDMapService;
import com.solberia.school.entity.School;
import com.solberia.school.entity.Staff;
import com.solberia.school.util.BitmapUtil;
import com.solberia.school.util.CommonUtil;
import com.solberia.school.util.SchoolUtil;
import com.solberia.school.util.StaffUtil;

public abstract class AbstractFragmentActivity extends FragmentActivity implements MKSearchListener {
	public static School school = null;
	public static Staff staff = null;
	public BDMapService mapService = BDMapService.getInstance();
	public BitmapUtil bitmapUtil = BitmapUtil.getInstance();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any content is set, so subclasses must call
		// super.onCreate before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//百度地图初始化
		if(mapService.getmBMapManager() == null){
			mapService.startBDMapManager(getApplicationContext());
		}
		
		// The isStart guard means the shared BitmapUtil instance is set up only once across
		// activities.
		if(!bitmapUtil.isStart()){
			bitmapUtil.initBitmapUtil(getApplicationContext());
		}
		
		//初始化数据
		school = SchoolUtil.getSchool(this);
		staff = StaffUtil.getStaff(this);
	}
	
	/**
	 * Empty default; subclasses override it to handle POI search results.
	 */
	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {}
	
	/**
	 * Returns 0 if geoPoint or school is null or a school coordinate is 0.0; otherwise latitude
	 * 31.23, for example, becomes 31230000 microdegrees before the distance is taken and truncated
	 * to an int.
	 */
	public int getDistance(GeoPoint geoPoint){
		if(geoPoint == null || school == null || 0.0==CommonUtil.getLatitude(school.getLatitude()) ||
				0.0==CommonUtil.getLongitude(school.getLongitude())){
			return 0;
		}
		GeoPoint p1 = new GeoPoint((int)(CommonUtil.getLatitude(school.getLatitude())*1E6),
				(int)(CommonUtil.getLongitude(school.getLongitude())*1E6));
		
		return (int) DistanceUtil.getDistance(p1, geoPoint);
	}
	
}
