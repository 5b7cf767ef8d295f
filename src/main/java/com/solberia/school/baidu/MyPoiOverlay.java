/*
 * POI result overlay that keeps the default tap handling and, when the tapped point has catering
 * details, starts a detail search on the MKSearch passed in.
 */
package com.solberia.school.baidu;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;

public class MyPoiOverlay extends PoiOverlay {

  private MKSearch search;

  public MyPoiOverlay(Activity activity, MapView mapView, MKSearch s) {
    super(activity, mapView);
    this.search = s;
  }

  @Override
  protected boolean onTap(int arg0) {
    super.onTap(arg0);
    MKPoiInfo poi = getPoi(arg0);
    // With a null search or POI the detail lookup is skipped, but the tap is still reported as
    // handled.
    if (search != null && poi != null && poi.hasCaterDetails) {
      // 查询结果详情
      search.poiDetailSearch(poi.uid);
    }
    return true;
  }

}
