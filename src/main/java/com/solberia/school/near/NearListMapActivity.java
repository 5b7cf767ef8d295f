/*
 * Shows one place from the launching intent as a marker on a Baidu map, with a popup bubble
 * holding its name, and adds a location overlay at the school's position when one is known.
 * onCreate runs init, initMap and initTip in that order. init reads the "entity" extra, and
 * initMap builds the map, the popup, its text view and the marker overlay. initTip uses all of
 * these to place the overlays and centre on the place. The lifecycle overrides forward each event
 * to the MapView.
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

/**
 * 附近页面列表选择对象显示地图位置
 */
public class NearListMapActivity extends AbstractFragmentActivity {
	
	private MapView mMapView = null;
	private MapController mMapController = null;
	private PopupOverlay pop = null;
	private MyOverlay myOverlay = null;
	private TextView mTextPop = null;
	
	/**
	 * The place to show, read from the serializable "entity" extra; when it is null only the
	 * school location is drawn.
	 */
	private NearParam entity;
	
	/** 页头 */
	private Button mCommonTextTitle;
	private Button mBtnBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_near_list_map);

		init();
		initMap();
		initTip();
	}
	
	private void init() {
		entity = (NearParam) this.getIntent().getSerializableExtra("entity");
		
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.common_title_map));
		
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Creates the popup, its text view and the marker overlay, all of which initTip uses, so this
	 * must run before initTip; the zoom level is fixed at 18.
	 */
	private void initMap() {
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		// 设置启用内置的缩放控件
        mMapView.setBuiltInZoomControls(true);  
		// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mMapController = mMapView.getController();
		// 设置地图是否响应点击事件 .
		mMapController.enableClick(true);
		// 设置地图缩放级别
		mMapController.setZoom(18);  
		// 创建pop控件
		pop = new PopupOverlay(mMapView, new PopupClickListener() {

			@Override
			public void onClickedPopup(int index) {
				// Tapping the bubble only hides it; the marker stays on the map.
				pop.hidePop();
			}
		});
		mTextPop = new TextView(this);
		mTextPop.setBackgroundResource(R.drawable.popup);
		mTextPop.setPadding(5, 5, 5, 5);
		myOverlay = new MyOverlay(getResources().getDrawable(R.drawable.marker), mMapView, pop, mTextPop);
	}
	
	private void initTip() {
		// Clearing the map's overlays and emptying the marker overlay first keeps a repeated call
		// from stacking duplicate markers.
		mMapView.getOverlays().clear();
		myOverlay.removeAll();
		
		if(pop != null) {
			pop.hidePop(); // 隐藏掉pop控件
		}
		
		// 学校位置
		if(school != null && school.getLatitude() != null && school.getLongitude() != null) {
			double lat = CommonUtil.getLatitude(school.getLatitude());
			double lon = CommonUtil.getLongitude(school.getLongitude());
			if(0 != lat && 0 != lon) {
				MyLocationOverlay myLocationOverlay = new MyLocationOverlay(mMapView);
				LocationData myLocationData = new LocationData();
				myLocationData.latitude = lat;
				myLocationData.longitude = lon;
				myLocationOverlay.setData(myLocationData);
				mMapView.getOverlays().add(myLocationOverlay);
			}
		}
		
		if (entity != null ) {
			// GeoPoint takes integer microdegrees, so a latitude of 31.2304 becomes 31230400; the
			// int cast truncates any digits past the sixth decimal place.
			GeoPoint poiGeoPoint = new GeoPoint((int)(entity.getLatitude() * 1E6), (int)(entity.getLongitude() * 1E6));
			myOverlay.addItem(new OverlayItem(poiGeoPoint, entity.getName(), ""));
			mMapView.getOverlays().add(myOverlay);
			
			mTextPop.setText(entity.getName());
			pop.showPopup(mTextPop, poiGeoPoint, 45);
			// The map is centred on the place, not on the school location.
			mMapController.animateTo(poiGeoPoint);
		}
		
		// Redraws once so that the overlay changes made above appear.
		mMapView.refresh();
	}

	@Override
    protected void onPause() {
        // The map is paused before the activity and resumed before super.onResume, so the MapView
        // follows the activity's lifecycle.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        mMapView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its state into the same bundle after the activity has saved its own
        // state.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        mMapView.onRestoreInstanceState(savedInstanceState);
    }

}
