/*
 * Base activity that starts the shared map service on first use and loads the current school and
 * staff into static fields on each onCreate, so all subclasses read whichever activity was created
 * last. getDistance measures from the school's stored coordinates to a given point.
 */
package com.solberia.school.abstracts;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solberia.school.baidu.BDMapService;
import com.solberia.school.entity.School;
import com.solberia.school.entity.Staff;
import com.solberia.school.util.CommonUtil;
import com.solberia.school.util.SchoolUtil;
import com.solberia.school.util.StaffUtil;

public abstract class AbstractActivity extends ActionBarActivity {
	public static School school = null;
	public static Staff staff = null;
	public BDMapService mapService = BDMapService.getInstance();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//百度地图初始化
		if(mapService.getmBMapManager() == null){
			mapService.startBDMapManager(getApplicationContext());
		}
		//初始化数据
		school = SchoolUtil.getSchool(this);
		staff = StaffUtil.getStaff(this);
	}
	
	
	/**
	 * Returns 0 when the point or school is missing or a school coordinate is 0.0; otherwise it
	 * converts degrees to the integer microdegrees GeoPoint takes (39.915 becomes 39915000) and
	 * truncates the distance to an int.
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
