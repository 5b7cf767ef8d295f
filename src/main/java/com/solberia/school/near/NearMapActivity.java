/*
 * Plots every place from the "list" extra as its own marker with its own popup bubble on a Baidu
 * map, and centres the map on the school location when one is known. init reads the extras and
 * creates the lists that track each marker's overlay and popup. initMap sets up the map, and
 * initTip, which needs both, clears earlier overlays, adds the school location and then one
 * MyOverlay and one PopupOverlay per place. The title comes from the "entity" extra, and lifecycle
 * events are forwarded to the MapView.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 附近页面
 */
public class NearMapActivity extends AbstractFragmentActivity {

	//====================地理位置====================>
	private MapView mMapView = null;
	private MapController mMapController = null;
	
	/**
	 * Index-aligned with pops: the overlay and the popup built for the same place sit at the same
	 * index in both lists.
	 */
	private List<MyOverlay> myOverlays = null;
	private List<PopupOverlay> pops = null;
	
	/**
	 * These two fields hold only the most recently built popup and text view, because the loop in
	 * initTip makes fresh ones for each place.
	 */
	private PopupOverlay pop = null;
	private TextView mTextPop = null;
	//<=====================地理位置====================
	
	private NearParam param;
	/**
	 * Read with getParcelableArrayListExtra, so the entries must arrive as parcelables, while the
	 * single entity is read as a serializable.
	 */
	private ArrayList<NearParam> list;
	
	/** 页头 */
	private Button mCommonTextTitle;
	private Button mBtnBack;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.near_near_map);
		
		init();
		initMap();
		initTip();
	}
	
	private void init() {
		param = (NearParam) this.getIntent().getSerializableExtra("entity");
		list = this.getIntent().getParcelableArrayListExtra("list");
		
		myOverlays = new ArrayList<MyOverlay>();
		pops = new ArrayList<PopupOverlay>();
		
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		// A missing entity or a missing title leaves the title empty.
		mCommonTextTitle.setText(param != null && param.getTitle() != null ? param.getTitle() : "");
		
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Unlike the single-place screen, this creates no popup or marker; initTip builds one of each
	 * per place.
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
	}
	
	private void initTip() {
		// On the call from onCreate both lists are still empty, so the loops below do nothing;
		// they matter only if initTip runs again.
		mMapView.getOverlays().clear();
		// 标注
		for(MyOverlay myOverlay : myOverlays) {
			myOverlay.removeAll();
		}
		for(PopupOverlay popupOverlay : pops) {
			popupOverlay.hidePop();
		}
		
		// 校内地图中心点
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
				
				// Centring uses microdegrees; for example, a longitude of 121.4737 becomes
				// 121473700.
				mMapController.animateTo(new GeoPoint((int)(myLocationData.latitude * 1E6), (int)(myLocationData.longitude * 1E6)));
			}
		}
		
		if(list != null && list.size() > 0) {
			for (NearParam entity : list) {
				mTextPop = new TextView(this);
				mTextPop.setBackgroundResource(R.drawable.popup);
				mTextPop.setPadding(5, 5, 5, 5);
				
				// 创建pop控件，点击时隐藏本标注自己的pop
				final int popIndex = pops.size();
				pop = new PopupOverlay(mMapView, new PopupClickListener() {

					@Override
					public void onClickedPopup(int index) {
						pops.get(popIndex).hidePop();
					}
				});
				
		        MyOverlay myOverlay = new MyOverlay(getResources().getDrawable(R.drawable.marker), mMapView, pop, mTextPop);
		        
		        // Places get no zero check, unlike the school location, so an entry at 0,0 is
		        // still plotted.
		        GeoPoint poiGeoPoint = new GeoPoint((int)(entity.getLatitude() * 1E6), (int)(entity.getLongitude() * 1E6));
		        myOverlay.addItem(new OverlayItem(poiGeoPoint, entity.getName(), ""));
		        mMapView.getOverlays().add(myOverlay);
		        
		        myOverlays.add(myOverlay);
		        pops.add(pop);
			}
		}
		
		// Redraws once, after every overlay has been added.
		mMapView.refresh();
	}
	
	@Override
    protected void onPause() {
        // Each lifecycle event is passed on to the MapView, which needs it to pause, resume,
        // release and save its state.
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
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        mMapView.onRestoreInstanceState(savedInstanceState);
    }
	
}
