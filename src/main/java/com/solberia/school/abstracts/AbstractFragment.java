/*
 * Base fragment that, once its host activity exists, starts the map service and bitmap utility if
 * they are not running and reloads school and staff into its static fields. These statics are
 * separate from the same-named fields in the activity base classes.
 */
package com.solberia.school.abstracts;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solberia.school.baidu.BDMapService;
import com.solberia.school.entity.School;
import com.solberia.school.entity.Staff;
import com.solberia.school.util.BitmapUtil;
import com.solberia.school.util.CommonUtil;
import com.solberia.school.util.SchoolUtil;
import com.solberia.school.util.StaffUtil;

public abstract class AbstractFragment extends Fragment {
	public static School school;
	public static Staff staff;
	public BDMapService mapService = BDMapService.getInstance();
	public BitmapUtil bitmapUtil = BitmapUtil.getInstance();
	
	static{
		school = null;
		staff = null;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    // Runs after the host activity's onCreate, so getActivity() is attached when init reads
	    // it.
	    super.onActivityCreated(savedInstanceState);
		init();
	}
	
	private void init(){
		if(mapService.getmBMapManager() == null){
			mapService.startBDMapManager(getActivity().getApplicationContext());
		}	
		if(!bitmapUtil.isStart()){
			bitmapUtil.initBitmapUtil(getActivity().getApplicationContext());
		}
		//初始化数据
		school = SchoolUtil.getSchool(getActivity());
		staff = StaffUtil.getStaff(getActivity());
	}
	
	
	/**
	 * Returns 0 for a null point, null school or a 0.0 coordinate; otherwise degrees become
	 * microdegrees (31.23 gives 31230000) and the distance is truncated to an int.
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
