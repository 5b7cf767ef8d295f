/*
 * Lets the user pick the destination of a transit route. It searches the school's city for places
 * that match the endLocation text from the intent, lists them with their distance, and a tap sends
 * the intent's start entity and the picked place to NearRouteDetailActivity. Searches run on a
 * Progress background task, and the results arrive in onGetPoiResult. isLoadMore and loadIndex,
 * shared by the more button, swipe refresh and that callback, decide whether a new first page
 * replaces the list or the next page is appended.
 */
package com.solberia.school.near;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solberia.common.IProgressCallBack2;
import com.solberia.common.MIntent;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.entity.NearParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公交路线终点站选择界面
 */
public class NearRouteEndActivity extends AbstractFragmentActivity{
	
	/**
	 * UI
	 */
	private Button mCommonTextTitle;
    private Button mBtnBack;
	private ListView mListStations;
	private Button mBtnMore;
    private SwipeRefreshLayout swipeRefreshLayout;
    
    /**
     * 数据模型
     */
    private List<Map<String,Object>> list;
    
  	/**
  	 * 百度地图搜索
  	 */
    private MKSearch search;
    private Progress progress;
    
    private NearRouteStationAdapter adapter;
    
    /**
     * 其它
     */
    private String endLocation = "";
    private NearParam startEntity;
    /**
     * Page counter starting at 1; each load-more raises it before asking for that page, so the
     * first press fetches page 2.
     */
    private int loadIndex = 1;
    /**
     * True while pages are being appended; swipe refresh sets it back to false.
     */
    private boolean isLoadMore = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.near_near_route_end);
        init();
        initSearch();
        // The first search runs at once with the text passed in the intent.
        search();
    }

    @Override
    protected void onDestroy(){
    	if (search != null) {
            search.destory();
        }
        super.onDestroy();
    }
    
    private void init(){
    	list = new ArrayList<Map<String,Object>>();
        startEntity = (NearParam) getIntent().getSerializableExtra("startEntity");
        endLocation = getIntent().getStringExtra("endLocation");
        isLoadMore = false;
        
    	mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
    			.findViewById(R.id.common_text_title);
    	mCommonTextTitle.setText(this.getString(R.string.near_title_busroute_endstation));
        mBtnBack = (Button)findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NearRouteEndActivity.this.finish();
			}
		});
        
        swipeRefreshLayout = (SwipeRefreshLayout)
    			findViewById(R.id.swipe_list);
		swipeRefreshLayout.setColorScheme(R.color.red, R.color.green,
	              R.color.blue, R.color.orange);  
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
			@Override
			public void onRefresh() {
				new Handler().postDelayed(new Runnable() {  
		              public void run() {  
		            	  swipeRefreshLayout.setRefreshing(false);
		            	  // Refresh starts again at the first page and replaces the list.
		            	  loadIndex = 1;
				        	isLoadMore = false;
					     search();
		              }  
		            }, 500); 
			}
		});
		
		adapter = new NearRouteStationAdapter(NearRouteEndActivity.this, list);
       	mListStations = (ListView)findViewById(R.id.list_stations);
       	mListStations.setAdapter(adapter);
       	
       	mListStations.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String, Object> map = (Map<String, Object>) mListStations.getItemAtPosition(position);
	            if(map != null){
	            	NearParam endEntity = (NearParam) map.get("entity");
	    			if(endEntity != null){
	    				// Start first and end second, because the detail screen takes exactly two
	    				// entities in that order.
	    				ArrayList<NearParam> entities = new ArrayList<NearParam>();
						entities.add(startEntity);
						entities.add(endEntity);
						Intent intent = MIntent.toActivity(NearRouteEndActivity.this, NearRouteDetailActivity.class, "entities", entities);
						startActivity(intent);
	    			}
	            }
			}
        });
       	
       	mBtnMore = (Button)findViewById(R.id.btn_near_route_more);
       	mBtnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stays true until a refresh, so every later result is appended.
				isLoadMore = true;
				NearRouteEndActivity.this.search();
			}
		});
    }
    
    private void initSearch(){
    	if(mapService.getmBMapManager() != null){
    		this.search = new MKSearch();
            this.search.init(mapService.getmBMapManager(), this);
    	}
    }
    
    private void search() {
    	final String cityName = (school == null) ? "" : this.school.getCityName();
    	// A null or empty city name skips the search, so no dialog appears and no result callback
    	// is expected.
    	if(search != null && cityName != null && cityName.length() > 0){
    		progress = new Progress(this, new IProgressCallBack2() {
				@Override
				public Object doBackGround(String param) {
					if(!isLoadMore)
						search.poiSearchInCity(cityName, endLocation);
					else
						search.goToPoiPage(++loadIndex);
					return null;
				}
			}, this.getString(R.string.common_title_loading), 
			this.getString(R.string.common_title_nonet));
    		progress.showSpinnerProgress();
    	}
    }
    
    @Override
    public void onGetPoiResult(MKPoiResult result, int type, int iError) {
    	super.onGetPoiResult(result, type, iError);
    	progress.dismissDialog();
    	progress = null;
    	
		// A new search starts from an empty list; a load-more keeps the earlier pages.
		if(!isLoadMore)
			list.clear();
    	
        // On failure the more button is hidden, and during a load-more the rows already listed
        // stay.
        if (result == null || iError != 0) {
        	adapter.notifyDataSetChanged();
        	mBtnMore.setVisibility(View.GONE);
        	Toast.makeText(this, R.string.common_search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Ten or more places on this page are taken to mean another page may exist, so the more
        // button is shown.
        if (result.getAllPoi() != null
                && result.getAllPoi().size() >= 10) {
        	mBtnMore.setVisibility(View.VISIBLE);
        } else {
        	mBtnMore.setVisibility(View.GONE);
        }
        setMKPoiInfoData(list, result.getAllPoi());
        adapter.notifyDataSetChanged();
    }
    
    private void setMKPoiInfoData(final List<Map<String, Object>> list, 
    		final List<MKPoiInfo> sites){
    	if(sites != null && sites.size() > 0){
    		int len = sites.size();
    		for(int i = 0; i < len; i++){
    			Map<String, Object> map = new HashMap<String, Object>();
        		map.put("entity", setSearchObject(sites.get(i), new NearParam()));
        		map.put("header", sites.get(i).name);
                map.put("footer", sites.get(i).address);
                
                int distance = getDistance(sites.get(i).pt);
                // Values below 1000 get the metre label; larger ones are shown in whole kilometres
                // by integer division, e.g. 2500 shows 2 with the km label.
                map.put("right", distance < 1000 ? String.format("%s%s", distance, getString(R.string.common_distance_m))
                		           : String.format("%s%s", (distance / 1000), getString(R.string.common_distance_km)));
                list.add(map);
    		}
    	}
    }
    
    private NearParam setSearchObject(final MKPoiInfo result, NearParam param){
    	if(result != null){
    		param.setName(result.name);
    		param.setPhoneNum(result.phoneNum);
    		GeoPoint point = result.pt;
    		// Latitude and longitude are set only when the place has a point, and are converted
    		// from micro-degrees by dividing by 1E6.
    		if(point != null){
    			param.setLatitude(point.getLatitudeE6() / 1E6);
        		param.setLongitude(point.getLongitudeE6() / 1E6);
    		}
    		param.setAddress(result.address);
    		param.setCity(result.city);
    		param.setePoiType(result.ePoiType);
    		param.setHasCaterDetails(result.hasCaterDetails);
    		param.setPano(result.isPano);
    		param.setUid(result.uid);
    	}
    	return param;
    }
}
