/*
 * Shows one shop on a Baidu map: the Shop passed in the launching intent under "entity" is drawn
 * as a marker, a popup shows its name, and the map is centred on it. onCreate runs init, initMap
 * and initTip in that order, because initTip reads entity from init and uses the MapView,
 * PopupOverlay, MyOverlay and popup TextView that initMap builds. When school has usable
 * coordinates, a location overlay marks that point too. The lifecycle overrides pass every pause,
 * resume, destroy and state save or restore on to the MapView.
 */
package com.solberia.school.shop;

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
import com.solberia.school.entity.Shop;
import com.solberia.school.util.CommonUtil;

/**
 * 商家位置地图界面
 */
public class ShopDetailMapActivity extends AbstractFragmentActivity {

    private Button mCommonTextTitle;
    private Button mBtnBack;
    private MapView mMapView = null;
    private MapController mMapController = null;
    private PopupOverlay pop  = null;
    private TextView mTextPop;
    private MyOverlay myOverlay = null;
    private Shop entity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_shop_detail_map);
		init();
		initMap();
		initTip();
    }
    
    private void init() {
    	// Null when the intent carries no "entity" extra; initTip then draws no shop marker and
    	// leaves the map where it is.
    	entity = (Shop)getIntent().getSerializableExtra("entity");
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
    
	private void initMap() {
		//mapview 容器
		mMapView = (MapView)findViewById(R.id.bmapView);
		mMapView.setBuiltInZoomControls(true);
		//获取地图控制器
		mMapController = mMapView.getController();
		//设置地图是否响应点击事件  .
		mMapController.enableClick(true);
		//设置地图缩放级别
		mMapController.setZoom(18);
		//创建pop覆盖物的容器
		pop  = new PopupOverlay(mMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				pop.hidePop();
			}
		});
		
		// This one TextView is the popup body for the marker; initTip sets its text to the shop
		// name before showing it.
		mTextPop = new TextView(this);
		mTextPop.setBackgroundResource(R.drawable.popup);
		mTextPop.setPadding(5, 5, 5, 5);
		myOverlay = new MyOverlay(getResources().getDrawable(R.drawable.marker), mMapView,pop, mTextPop);
	}
	
	private void initTip() {
		//清空地图覆盖物
		mMapView.getOverlays().clear();
		myOverlay.removeAll();
		//隐藏pop
		if (pop != null) {
			pop.hidePop();
		}
		//我的位置图层
		if(school != null && school.getLatitude() != null && school.getLongitude() != null) {
			double _latitude = CommonUtil.getLatitude(school.getLatitude());
			double _longitude = CommonUtil.getLongitude(school.getLongitude());
			// A coordinate of exactly 0 is treated as missing, so no location overlay is added in
			// that case.
			if(0d != _latitude && 0d != _longitude) {
				MyLocationOverlay myLocationOverlay = new MyLocationOverlay(mMapView);
				LocationData myLocationData = new LocationData();
				myLocationData.latitude = _latitude;
				myLocationData.longitude = _longitude;
				myLocationOverlay.setData(myLocationData);
				mMapView.getOverlays().add(myLocationOverlay);
			}
		}
		
		//创建一个item
		//设置.要去的位置
		double latitude = 0;
		double longitude = 0;
		if(entity != null) {
			latitude = CommonUtil.getLatitude(entity.getLatitude());
			longitude= CommonUtil.getLongitude(entity.getLongitude());
		}
		GeoPoint point = null;
		if(entity != null && 0d != latitude && 0d != longitude) {
			// GeoPoint takes integer microdegrees, so degrees are multiplied by one million and
			// truncated: a latitude of 39.915 becomes 39915000.
			point = new GeoPoint((int)(latitude * 1e6), (int)(longitude * 1e6));
			myOverlay.addItem(new OverlayItem(point, entity.getShopName(), ""));
			mMapView.getOverlays().add(myOverlay);
			mTextPop.setText(entity.getShopName());
			pop.showPopup(mTextPop, point,45);
			mMapController.animateTo(point);
		}
        // Refresh runs even when no marker was added, so the cleared overlays are drawn.
        mMapView.refresh();
	}

	/**
	 * The MapView is tied to the activity lifecycle only through these forwarded callbacks.
	 */
	@Override
	protected void onPause() {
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
		mMapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}
}
