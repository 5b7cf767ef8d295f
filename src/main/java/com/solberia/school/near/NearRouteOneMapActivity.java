/*
 * Shows a single place on a Baidu map: the school's location marker plus one marker for the place
 * passed in the "entity" intent extra. onCreate sets the title to the place name, configures the
 * map and builds the overlays once in initTip. Tapping the marker's popup hides it. The map view's
 * pause, resume, destroy and state save and restore are forwarded from the activity's lifecycle.
 */
package com.solberia.school.near;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.baidu.MyOverlay;
import com.solberia.school.entity.NearParam;
import com.solberia.school.util.CommonUtil;

public class NearRouteOneMapActivity extends AbstractFragmentActivity {
	/**
	 * The place to show, which may be null. When it is null only the location marker is drawn and
	 * the title is empty.
	 */
	private NearParam entity;
	private Button mCommonTextTitle;
	private Button mBtnBack;
	private MapView mMapView = null;
	private MapController mMapController = null;
	private PopupOverlay pop = null; // 弹出泡泡图层
	/**
	 * Popup text view shared by pop and the marker overlay.
	 */
	private TextView mTextPop = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_near_one_map);

		init();
		initMap();
		initTip();
	}

	private void init() {
		entity = (NearParam) getIntent().getSerializableExtra("entity");
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle
				.setText(entity != null && entity.getName() != null ? entity
						.getName() : "");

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

	private void initTip() {
		// Clears any overlays first, so the list holds only what this method adds.
		mMapView.getOverlays().clear();
		// 添加当前定位点
		if (school != null && school.getLatitude() != null
				&& school.getLongitude() != null) {
			double latitude = CommonUtil.getLatitude(school.getLatitude());
			double longitude = CommonUtil.getLongitude(school.getLongitude());
			// A zero latitude or longitude counts as unknown, and the location marker is skipped.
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
		if (entity != null) {
			// 初始化pop弹出层
			mTextPop = new TextView(this);
			mTextPop.setBackgroundResource(R.drawable.popup);
			mTextPop.setPadding(5, 5, 5, 5);
			// Tapping the popup only hides it. The listener reads the field pop, which is assigned
			// by this same statement before any tap can occur.
			pop = new PopupOverlay(mMapView, new PopupClickListener() {
				@Override
				public void onClickedPopup(int index) {
					pop.hidePop();
				}
			});
			// MyOverlay receives the popup and its text view for use when the marker is tapped.
			MyOverlay poiOverlay = new MyOverlay(getResources().getDrawable(
					R.drawable.marker), mMapView, pop, mTextPop);
			GeoPoint geoPoint = null;
			double startLatitude = entity.getStartLatitude();
			double startLongitude = entity.getStartLongitude();
			double latitude = entity.getLatitude();
			double longitude = entity.getLongitude();
			// The start coordinates take precedence and the destination is the fallback. If both
			// pairs contain a 0.0, geoPoint stays null and no marker is placed.
			if (0.0 != startLatitude && 0.0 != startLongitude) {
				// Degrees are scaled to integer microdegrees, so 31.2 becomes 31200000.
				geoPoint = new GeoPoint((int) (1E6 * startLatitude),
						(int) (1E6 * startLongitude));
			} else if (0.0 != latitude && 0.0 != longitude) {
				geoPoint = new GeoPoint((int) (1E6 * latitude),
						(int) (1E6 * longitude));
			}
			if (geoPoint != null) {
				// The marker title is the place name, and its snippet is empty.
				poiOverlay.addItem(new OverlayItem(geoPoint, entity.getName(), ""));
				mMapView.getOverlays().add(poiOverlay);
				// Pans to the marker at the zoom level set in initMap (18).
				mMapController.animateTo(geoPoint);
			}
		}
		// Runs even when nothing was added, so the cleared overlay list is redrawn.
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

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		// Releases the map view before the activity's own teardown.
		mMapView.destroy();
		super.onDestroy();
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
}
