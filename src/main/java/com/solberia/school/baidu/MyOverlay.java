/*
 * Marker overlay for the map: tapping a marker writes that item's title into the shared text view
 * and shows the view as a popup anchored at the item's point.
 */
package com.solberia.school.baidu;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;

/**
 * 百度地图覆盖物。
 */
public class MyOverlay extends ItemizedOverlay<OverlayItem> {

  private PopupOverlay pop; // 泡沫层管理，管理多个泡泡

  private TextView mPopView;

  public MyOverlay(Drawable marker, MapView mapView, PopupOverlay pop, TextView popView) {
    super(marker, mapView);
    this.pop = pop;
    this.mPopView = popView;
  }

  @Override
  protected boolean onTap(int index) {
    mPopView.setText(getItem(index).getTitle());
    pop.showPopup(mPopView, getItem(index).getPoint(), 45);
    // Returning true marks the tap as handled.
    return true;
  }

}
