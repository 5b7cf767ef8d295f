/*
 * Shows the transit plans between two chosen places and lets the user open a plan or a single step
 * on a map. onCreate reads the start and end NearParam from the intent and builds the views. It
 * then starts a Baidu transit search in the school's city on a Progress background task. The
 * answer arrives in onGetTransitRouteResult, which refills groupList (one map per plan) and
 * childList (one row list per plan) in place and refreshes the adapter that was built over those
 * same lists. Each map carries an "entity" NearParam, and its coordinates decide which map screen
 * a tap or long-press opens; swipe-to-refresh reruns the same search.
 */
package com.solberia.school.near;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solberia.common.IProgressCallBack2;
import com.solberia.common.MIntent;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.entity.NearParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公交路线详情界面
 */
public class NearRouteDetailActivity extends AbstractFragmentActivity{
	
	/**
	 * UI
	 */
	private Button mCommonTextTitle;
    private Button mBtnBack;
	private ExpandableListView mListBusRoute;
    private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * 公交数据模型
	 */
    private NearRouteDetailAdapter adapter;
    /**
     * One map per plan with the keys entity, left (the chain of lines) and header (travel time);
     * index i here and index i in childList describe the same plan.
     */
    private List<Map<String,Object>> groupList;
    /**
     * Rows for each plan in travel order: a start row, then the walking and riding steps, then an
     * end row.
     */
    private List<List<Map<String,Object>>> childList;
    
  	/**
  	 * 百度地图搜索
  	 */
    private MKSearch search;
    /**
     * Created by each search() and set back to null in onGetTransitRouteResult after its dialog is
     * dismissed.
     */
    private Progress progress;
    
    /**
     * 公交路线
     */
    private NearParam startEntity;
    private NearParam endEntity;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.near_near_route_detail);
        
        init();
        initSearch();
        
        // Both ends are set only when the intent carried exactly two entities; otherwise no search
        // is started and the list stays empty.
        if(startEntity != null && endEntity != null)
        	search(startEntity, endEntity);
    }

    @Override
    protected void onDestroy(){
    	// search stays null when initSearch found no map manager.
    	if (search != null) {
            search.destory();
        }
        
        super.onDestroy();
    }
    
    private void init(){
    	groupList = new ArrayList<Map<String,Object>>();
    	childList = new ArrayList<List<Map<String,Object>>>();
		ArrayList<NearParam> entities = getIntent().getParcelableArrayListExtra("entities");
        // Entity 0 is the start and entity 1 the end; any other list size leaves both null.
        if(entities != null && entities.size() == 2){
        	startEntity = entities.get(0);
        	endEntity = entities.get(1);
        }
        
    	mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
    			.findViewById(R.id.common_text_title);
    	mCommonTextTitle.setText(this.getString(R.string.near_title_busroute_detail));
        mBtnBack = (Button)findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NearRouteDetailActivity.this.finish();
			}
		});
        
        swipeRefreshLayout = (SwipeRefreshLayout)
    			findViewById(R.id.swipe_list);
		swipeRefreshLayout.setColorScheme(R.color.red, R.color.green,
	              R.color.blue, R.color.orange);  
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
			@Override
			public void onRefresh() {
				// The 500 ms delay lets the spinner show before it is stopped and the search is
				// sent again with the same endpoints.
				new Handler().postDelayed(new Runnable() {  
		              public void run() {  
		            	  swipeRefreshLayout.setRefreshing(false);  
		            	  if(startEntity != null && endEntity != null)
		                    	search(startEntity, endEntity);
		              }  
		            }, 500); 
			}
		});
		
		adapter = new NearRouteDetailAdapter(this, groupList, childList);
       	mListBusRoute = (ExpandableListView)findViewById(R.id.list_busroutes);
       	mListBusRoute.setAdapter(adapter);
       	
       	mListBusRoute.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The flat list position is turned into a packed position to find the plan, so
				// long-pressing a child row also opens its whole plan.
				if(groupList != null && groupList.size() > 0){
					int group = ExpandableListView.getPackedPositionGroup(mListBusRoute.getExpandableListPosition(position));
					Map<String, Object> map = groupList.get(group);
					if(map != null){
						NearParam entity = (NearParam) map.get("entity");
						if(entity != null){
							// The long-pressed plan's index is passed on as numPlan alongside the
							// plan's start and end coordinates.
							Intent intent = MIntent.toActivity(NearRouteDetailActivity.this, NearRouteMapActivity.class, 
									new String[]{"entity", "numPlan"}, 
									new Serializable[]{entity, group});
							startActivity(intent);
						}
					}
				}
				// Returning false leaves the long-press unconsumed.
				return false;
			}
       	});
       	
       	mListBusRoute.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				if(childList != null && childList.size() > 0){
					// childPosition counts the start row, so step rows begin at position 1.
					Map<String, Object> map = childList.get(groupPosition).get(childPosition);
					if(map != null){
						NearParam entity = (NearParam) map.get("entity");
						if(entity != null){
							 double[] latLons = {
   			        				  entity.getStartLatitude(), 
   			        				  entity.getStartLongitude(), 
   			        				  entity.getLatitude(), 
   			        				  entity.getLongitude()};
   		        		 // If any of the four coordinates is 0.0, the row has no full start-to-end
   		        		 // pair and a single-point map opens; otherwise the route map opens with
   		        		 // numPlan 0, whichever group was tapped.
   		        		 if(0.0 == latLons[0] || 0.0 == latLons[1] ||
   		        				 0.0 == latLons[2] || 0.0 == latLons[3]){
   		        			Intent intent = MIntent.toActivity(NearRouteDetailActivity.this, NearRouteOneMapActivity.class, 
   									"entity", entity);
							startActivity(intent);
   		        		 }else{
   		        			Intent intent = MIntent.toActivity(NearRouteDetailActivity.this, NearRouteMapActivity.class, 
									new String[]{"entity", "numPlan"}, 
									new Serializable[]{entity, 0});
							startActivity(intent);
   		        		 }
						}
					}
				}
				// Returning false leaves the click unconsumed.
				return false;
			}
        });
    }
    
    private void initSearch(){
    	// Without a map manager search stays null, and search() and onDestroy then skip it.
    	if(mapService.getmBMapManager() != null){
    		this.search = new MKSearch();
            this.search.init(mapService.getmBMapManager(), this);
    	}
    }
    
    private void search(final NearParam startEntity, final NearParam endEntity) {
    	final String cityName = (school == null) ? "" : this.school.getCityName();
    	// A null or empty city name skips the search, so no dialog appears and no result callback
    	// is expected.
    	if(search != null && cityName != null && cityName.length() > 0){
    		progress = new Progress(this, new IProgressCallBack2() {
				@Override
				public Object doBackGround(String param) {
					MKPlanNode startNode = new MKPlanNode();
			    	startNode.name = startEntity.getName();
			    	double startLat = startEntity.getLatitude();
			    	double startLon = startEntity.getLongitude();
			    	// A zero latitude or longitude leaves pt unset, so only the name describes the
			    	// node; otherwise degrees are scaled to the integer micro-degrees GeoPoint
			    	// takes, e.g. 39.915 becomes 39915000.
			    	if(0.0 != startLat && 0.0 != startLon)
			    		startNode.pt = new GeoPoint((int)(startLat * 1E6), (int)(startLon * 1E6));
			    	
			    	MKPlanNode endNode = new MKPlanNode();
			    	endNode.name = endEntity.getName();
			    	double endLat = endEntity.getLatitude();
			    	double endLon = endEntity.getLongitude();
			    	if(0.0 != endLat && 0.0 != endLon)
			    		endNode.pt = new GeoPoint((int)(endLat * 1E6), (int)(endLon * 1E6));
			    	
			    	search.setTransitPolicy(3);
			    	// The plans come back later through onGetTransitRouteResult; the background
			    	// call itself hands nothing back to Progress.
			    	search.transitSearch(cityName, startNode, endNode);
					return null;
				}
			}, this.getString(R.string.common_title_loading), 
			this.getString(R.string.common_title_nonet));
    		progress.showSpinnerProgress();
    	}
    }
    
    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
    	super.onGetTransitRouteResult(result, iError);
    	// The dialog is closed first, whether the search succeeded or failed.
    	progress.dismissDialog();
    	progress = null;
    	// Both lists are emptied in place before the error check, so a failed search shows an
    	// empty list rather than the previous plans.
    	groupList.clear();
    	childList.clear();
    	if (result == null || iError != 0) {
    		adapter.notifyDataSetChanged();
        	Toast.makeText(this, R.string.common_search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
    	
    	if (iError == 4) {
    		adapter.notifyDataSetChanged();
    		Toast.makeText(this, R.string.common_search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
    	
    	setBusRouteData(groupList, childList, result);
    	adapter.notifyDataSetChanged();
		
    	// Only the first plan is expanded, and only when at least one plan was added.
    	if(adapter != null && adapter.getGroupCount() > 0)
    		mListBusRoute.expandGroup(0);
    }
    
    private void setBusRouteData(final List<Map<String, Object>> groupList, 
    		final List<List<Map<String, Object>>> childList,
    		final MKTransitRouteResult res){
    	// Each non-null plan adds one child row list and one group map; null plans are skipped in
    	// both lists, which keeps their indexes aligned.
    	if(res != null && res.getNumPlan() > 0){
    		int numPlan = res.getNumPlan();
            for(int i = 0; i < numPlan; i ++){
            	final MKTransitRoutePlan routePlan = res.getPlan(i);
            	if(routePlan != null){
	            	Map<String, Object> groupMap = new HashMap<String, Object>();
	            	// The group entity spans the whole plan, from its start point to its end
	            	// point.
	            	groupMap.put("entity", setNearParam("1", routePlan.getStart(), routePlan.getEnd()));
	            	// Underscores between line names become arrows, e.g. "A_B" becomes "A -> B".
	            	groupMap.put("left", routePlan.getContent().replace("_", " -> "));
	        		groupMap.put("header", initTime(routePlan.getTime()));
	        		
	        		final List<Map<String, Object>> childListMap = new ArrayList<Map<String, Object>>();
	        		// The start row uses the entity from the intent, so its text is the start
	        		// label followed by that place's name.
	        		setChildListMap(childListMap, startEntity, R.drawable.near_route_start,
	        				String.format("%s%s", getString(R.string.near_title_busroute_startloc), startEntity.getName()));
	        		int numRoute = routePlan.getNumRoute();
	        		int numLines = routePlan.getNumLines();
	        		final List<Map<String, Integer>> transitList = new ArrayList<Map<String,Integer>>();
	        		// transitList ends up with numRoute + numLines entries, each holding type 0
	        		// for a walking route or 1 for a line, plus its index within that kind.
	        		initTransitRoutePlan(transitList, routePlan, numLines, numRoute);
	        		for(int j = 0; j < numRoute + numLines; j++){
	        			if(transitList.get(j).get("type") == 0){
	        				// A walking step gets an entity of type "2" that spans the step's own
	        				// start and end points.
	        				MKRoute mkRoute = routePlan.getRoute(transitList.get(j).get("index"));
	        				setChildListMap(childListMap, 
			        				setNearParam("2", mkRoute.getStart(), mkRoute.getEnd()), 
			        				R.drawable.near_route_route,
			        				mkRoute.getTip());
	        			}else{
	        				MKLine mkLine = routePlan.getLine(transitList.get(j).get("index"));
	        				// Both line types give a bus row that runs from the get-on stop to the
	        				// get-off stop.
	        				if(routePlan.getLine(transitList.get(j).get("index")).getType() == 0){
	        					setChildListMap(childListMap, 
			        					setNearParam("1", mkLine.getGetOnStop().pt, mkLine.getGetOffStop().pt), 
			        					R.drawable.near_route_bus,
			        					mkLine.getTip());
	        				}else{
	        					setChildListMap(childListMap, 
			        					setNearParam("1", mkLine.getGetOnStop().pt, mkLine.getGetOffStop().pt), 
			        					R.drawable.near_route_bus,
			        					mkLine.getTip());
	        				}
	        			}
	        		}
	        		// The end row, like the start row, uses the entity from the intent.
	        		setChildListMap(childListMap, endEntity, R.drawable.near_route_end,
	        				String.format("%s%s", getString(R.string.near_title_busroute_endloc), endEntity.getName()));
	        		childList.add(childListMap);
	        		
	        		groupList.add(groupMap);
            	}
            }
    	}
    }
    
    /**
     * Turns seconds into the travel-time label and drops leftover seconds, e.g. 5430 gives 1 hour
     * and 30 minutes; values under 60, zero or negative give an empty string.
     */
    private String initTime(int totaltime){
    	String time = "";
    	if (totaltime > 0) {
    		int hour = totaltime / 3600;
			int minute = (totaltime % 3600) / 60;
			if(hour > 0 || minute > 0)
				time += this.getString(R.string.near_title_busroute_time);
			if(hour > 0)
				time += String.format("%s%s", hour, this.getString(R.string.near_title_busroute_hour));
			if(minute > 0)
				time += String.format("%s%s", minute, this.getString(R.string.near_title_busroute_minute));
    	}
    	return time;
	}
    
    /**
     * 按换乘顺序合并线路与步行段
     */
    private void initTransitRoutePlan(List<Map<String, Integer>> transitList, 
    		MKTransitRoutePlan routePlan, int numLines, int numRoute){
    	// Lines go in first, in order; each walking route k is then inserted after the position
    	// its getIndex() names, shifted by the k routes already inserted. E.g. two lines and
    	// routes with getIndex() -1 and 0 give [W0, L0, L1], then [W0, L0, W1, L1]. An insert
    	// position beyond the list size throws IndexOutOfBoundsException.
    	int indexjueceMap = 0;
        for(int k = 0; k < numLines; k++){
        	Map<String, Integer> lineMap = new HashMap<String, Integer>();
			lineMap.put("index", k);
			lineMap.put("type", 1);
			transitList.add(lineMap);
        }
        for(int k = 0; k < numRoute; k++){
        	Map<String, Integer> routeMap = new HashMap<String, Integer>();
			routeMap.put("index", k);
			routeMap.put("type", 0);
			transitList.add(routePlan.getRoute(k).getIndex() + 1 + indexjueceMap, routeMap);
			indexjueceMap ++;
        }
    }
    
    private void setChildListMap(List<Map<String, Object>> childListMap, NearParam param, int image, String tip){
    	// Appends one row map that holds the entity, the icon resource and the text under entity,
    	// image and left.
    	Map<String, Object> map = new HashMap<String, Object>();
		map.put("entity", param);
		map.put("image", image);
		map.put("left", tip);
		childListMap.add(map);
    }
    
    /**
     * type is stored as the entry's type: "1" for plans and lines, "2" for walking routes. A null
     * point leaves that end's coordinates unset.
     */
    private NearParam setNearParam(String type, GeoPoint startGeoPoint, GeoPoint endGeoPoint){
    	// The type string is stored as it is: "1" for plans and lines, "2" for walking steps.
    	NearParam param = new NearParam();
    	param.setType(type);
    	if(startGeoPoint != null){
    		// GeoPoint holds micro-degrees, so dividing by 1E6 gives degrees, e.g. 39915000
    		// becomes 39.915.
    		param.setStartLatitude(startGeoPoint.getLatitudeE6() / 1E6);
    		param.setStartLongitude(startGeoPoint.getLongitudeE6() / 1E6);
    	}
    	if(endGeoPoint != null){
    		param.setLatitude(endGeoPoint.getLatitudeE6() / 1E6);
            param.setLongitude(endGeoPoint.getLongitudeE6() / 1E6);
    	}
    	return param;
    }
}
