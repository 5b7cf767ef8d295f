/*
 * Lists candidate starting places for a bus route by running a Baidu POI search in the school's
 * city for the start text from the intent. Results arrive in onGetPoiResult, which turns each POI
 * into a row map holding a NearParam plus display strings, and the shared list is redrawn through
 * NearRouteStationAdapter. A More button fetches the next result page and appends it, while
 * pull-to-refresh restarts from the first page. Tapping a row opens NearRouteEndActivity with that
 * place as the start and the end text passed along.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearRouteStartActivity extends AbstractFragmentActivity {

	private String startLocation;
	/**
	 * The end text is not searched here; it is only forwarded to the next screen.
	 */
	private String endLocation = "";
	private Button mCommonTextTitle;
	private Button mBtnBack;

	private Button mBtnMore;

	private ListView mListStations;
	private NearRouteStationAdapter adapter;
	/**
	 * Row data shared by reference with the adapter. Each map holds "entity", "header", "footer"
	 * and "right".
	 */
	private List<Map<String, Object>> list;

	private SwipeRefreshLayout swipeRefreshLayout;

	private MKSearch search;
	private Progress progress;
	/**
	 * Current POI page counter. It is 1 after a fresh search and is pre-incremented before each
	 * More request, so the first More asks for page 2.
	 */
	private int loadIndex = 1;
	/**
	 * Read by both search() and onGetPoiResult to choose between a new search that clears the list
	 * and a next-page fetch that appends to it.
	 */
	private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_near_route_start);

		init();
		initSearch();
		search();
	}

	// 加载主界面
	private void init() {
		list = new ArrayList<Map<String, Object>>();
		// 所有搜索条件
		startLocation = getIntent().getStringExtra("startLocation");
		endLocation = getIntent().getStringExtra("endLocation");
		isLoadMore = false;

		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle
				.setText(getString(R.string.near_title_busroute_startstation));

		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_list);
		swipeRefreshLayout.setColorScheme(R.color.red, R.color.green,
				R.color.blue, R.color.orange);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// After a 500 ms delay the spinner stops and paging resets, so the list is cleared
				// and reloaded from page 1.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
						loadIndex = 1;
						isLoadMore = false;
						search();
					}
				}, 500);
			}
		});

		adapter = new NearRouteStationAdapter(this, list);
		mListStations = (ListView) findViewById(R.id.list_stations);
		mListStations.setAdapter(adapter);
		mListStations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are the maps built in setMKPoiInfoData.
				Map<String, Object> map = (Map<String, Object>) mListStations
						.getItemAtPosition(position);
				if (map != null) {
					NearParam param = (NearParam) map.get("entity");
					if (param != null) {
						// The chosen NearParam goes out as "startEntity", with endLocation
						// unchanged.
						Intent intent = MIntent.toActivity(
								NearRouteStartActivity.this,
								NearRouteEndActivity.class, new String[] {
										"startEntity", "endLocation" },
								new Serializable[] { param,
										endLocation });
						startActivity(intent);
					}
				}
			}
		});

		mBtnMore = (Button) findViewById(R.id.btn_near_route_more);
		mBtnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the flag before search() makes the callback append the next page instead
				// of replacing the list.
				isLoadMore = true;
				search();
			}
		});
	}

	private void initSearch() {
		// The activity is the search listener, so results come back to onGetPoiResult. Without a
		// map manager, search stays null and search() returns at once.
		if (mapService.getmBMapManager() != null) {
			search = new MKSearch();
			search.init(mapService.getmBMapManager(), this);
		}
	}

	private void search() {
		// 需要搜索对象和城市名
		final String cityName = (school == null) ? "" : school.getCityName();
		if (search == null || cityName == null || cityName.length() <= 0) {
			return;
		}
		// 新建进度对话框
		progress = new Progress(this, new IProgressCallBack2() {
			@Override
			public Object doBackGround(String string) {
				if (!isLoadMore) {
					search.poiSearchInCity(cityName, startLocation);
				} else {
					search.goToPoiPage(++loadIndex);
				}
				return null;
			}
		}, getString(R.string.common_title_loading),
				getString(R.string.common_title_nonet));
		progress.showSpinnerProgress();
	}

	// search结果返回
	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		super.onGetPoiResult(res, type, error);
		progress.dismissDialog();
		progress = null;
		// 错误号可参考MKEvent中的定义
		// 根据条件搜索列表初始化
		if (!isLoadMore) {
			list.clear();
		}
		// On failure the list is empty after a fresh search or unchanged after More, and More is
		// hidden so paging stops.
		if (res == null || error != 0) {
			adapter.notifyDataSetChanged();
			mBtnMore.setVisibility(View.GONE);
			Toast.makeText(this, R.string.common_search_empty,
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			List<MKPoiInfo> resultList = res.getAllPoi();
			// A page of 10 or more POIs shows More, and fewer hides it.
			if (resultList != null && resultList.size() >= 10) {
				mBtnMore.setVisibility(View.VISIBLE);
			} else {
				mBtnMore.setVisibility(View.GONE);
			}
			setMKPoiInfoData(list, resultList);
			adapter.notifyDataSetChanged();
		}
	}

	@SuppressWarnings("deprecation")
	private void setMKPoiInfoData(List<Map<String, Object>> data,
			List<MKPoiInfo> info) {
		if (info == null || info.size() <= 0) {
			return;
		}
		int size = info.size();
		for (int i = 0; i < size; i++) {
			Map<String, Object> m = new HashMap<String, Object>();
			// Each POI gets a fresh NearParam filled with its details and its coordinates in
			// degrees.
			m.put("entity", setSearchObject(info.get(i),
					new NearParam()));
			m.put("header", info.get(i).name);
			m.put("footer", info.get(i).address);
			// getDistance returns an int that is compared with 1000. Below 1000 it gets the m
			// string; otherwise it is divided by 1000 with integer division, so 2500 shows as 2
			// plus the km string.
			int distance = getDistance(info.get(i).pt);
			m.put("right", (distance < 1000) ? String.format("%s%s", distance,
					getString(R.string.common_distance_m)) : String.format(
					"%s%s", distance / 1000,
					getString(R.string.common_distance_km)));
			data.add(m);
		}
	}

	/**
	 * Copies POI fields into entity and returns it, and a null info returns entity untouched.
	 * Coordinates are stored as degrees, so 39915000 becomes 39.915, and stay unset when the POI
	 * has no point.
	 */
	private NearParam setSearchObject(MKPoiInfo info, NearParam entity) {
		if (info != null) {
			entity.setName(info.name);
			entity.setPhoneNum(info.phoneNum);
			GeoPoint geoPoint = info.pt;
			if (geoPoint != null) {
				entity.setLatitude(geoPoint.getLatitudeE6() / 1E6);
				entity.setLongitude(geoPoint.getLongitudeE6() / 1E6);
			}
			entity.setAddress(info.address);
			entity.setCity(info.city);
			entity.setePoiType(info.ePoiType);
			entity.setHasCaterDetails(info.hasCaterDetails);
			entity.setPano(info.isPano);
			entity.setUid(info.uid);
		}
		return entity;
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		// search is null when the map manager was unavailable.
		if (search != null) {
			search.destory();
		}
		super.onDestroy();
	}
}
