/*
 * Lists places of one category near the school, with a choice of search radius and sort order,
 * paging, phone calls and a map view. The NearParam from the launching intent supplies the title
 * and the search keyword. initSearch binds an MKSearch to the map manager. The distance spinner,
 * pull-to-refresh and the more button all call search(), which sends a nearby or next-page request
 * behind a Progress dialog. onGetPoiResult dismisses that dialog, turns each MKPoiInfo into a row
 * map holding an "entity" NearParam and a "distance", and sorts the rows with IComparator.
 * isLoadMore and loadIndex are shared between the triggers and the callback and decide whether
 * rows are replaced or appended.
 */
package com.solberia.school.near;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solberia.common.CallApp;
import com.solberia.common.IProgressCallBack2;
import com.solberia.common.MIntent;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.entity.NearParam;
import com.solberia.school.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearListActivity extends AbstractFragmentActivity {

	private NearParam param;
	/**
	 * Rows use the keys entity, header, footer, right1, right2 and distance. The same list
	 * instance is given to NearListAdapter, so it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<Map<String, Object>> list;
	private NearListAdapter adapter;
	private IComparator comparator;
	private MKSearch search;
	private Progress progress;
	private SwipeRefreshLayout swipeRefreshLayout;
	private List<String> mSpinnerListDistance;
	private List<String> mSpinnerListOrder;
	private ArrayAdapter<String> mSpinnerDistanceAdapter;
	private ArrayAdapter<String> mSpinnerOrderAdapter;

	private Button mCommonTextTitle;
	private Button mBtnBack;
	private Button mBtnRight;
	private ListView mListNear;
	private Spinner mSpinnerDistance;
	private Spinner mSpinnerOrder;
	private Button mBtnMore;

	/**
	 * Search radius in metres; 1000 matches distance spinner position 0.
	 */
	private int range = 1000;
	/**
	 * 1 sorts by ascending distance, 2 by descending distance.
	 */
	private int orderType = 1;
	/**
	 * Page counter for paging. It starts at 1, and the first tap on more pre-increments it, so
	 * page 2 is requested.
	 */
	private int loadIndex = 1;
	/**
	 * When true, the next result is appended to the list; when false, it replaces the list.
	 */
	private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.near_near_list);

		// initSearch runs synchronously before onCreate returns. The distance spinner's initial
		// selection callback, which starts the first search, arrives after that, so search is
		// already set.
		init();
		initSearch();
	}

	@SuppressWarnings("unchecked")
	private void init() {
		// May be null if the extra is missing; the title then stays empty and search() does
		// nothing.
		param = (NearParam)getIntent().getSerializableExtra("param");

		list = new ArrayList<Map<String, Object>>();

		mSpinnerListDistance = new ArrayList<String>();
		String[] distances = getResources().getStringArray(R.array.near_distances);
		for (String distance : distances) {
			mSpinnerListDistance.add(distance);
		}

		mSpinnerListOrder = new ArrayList<String>();
		String[] prices = getResources().getStringArray(R.array.near_order_prices);
		for (String price : prices) {
			mSpinnerListOrder.add(price);
		}

		isLoadMore = false;

		comparator = new IComparator();

		mCommonTextTitle = (Button)findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(param != null && param.getTitle() != null ? param.getTitle() : "");

		mBtnBack = (Button)findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mBtnRight = (Button)findViewById(R.id.btn_right);
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only acts when there are results; it collects every row's entity for the map
				// screen and passes the category param as "entity".
				if(list != null && list.size() > 0) {
					ArrayList<NearParam> searchList = new ArrayList<NearParam>();
					for (Map<String, Object> map : list) {
						searchList.add((NearParam)map.get("entity"));
					}
					Intent intent = MIntent.toActivity(NearListActivity.this, NearMapActivity.class, "list", searchList, "entity", param);
					startActivity(intent);
				}
			}
		});

		mListNear = (ListView)findViewById(R.id.list_near);
		adapter = new NearListAdapter(NearListActivity.this, list, listener);
		mListNear.setAdapter(adapter);
		mListNear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> map = (Map<String, Object>)mListNear.getItemAtPosition(position);
				if(map != null) {
					NearParam entity = (NearParam)map.get("entity");
					if(entity != null) {
						// Places with catering details trigger an MKSearch detail request instead
						// of opening NearListMapActivity.
						if(entity.isHasCaterDetails() && search != null) {
							search.poiDetailSearch(entity.getUid());
						} else {
							Intent intent = MIntent.toActivity(NearListActivity.this, NearListMapActivity.class, "entity", entity);
							startActivity(intent);
						}
					}
				}
			}
		});

		mSpinnerDistanceAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, mSpinnerListDistance);
		mSpinnerDistance = (Spinner)findViewById(R.id.spinner_near_distance);
		mSpinnerDistance.setAdapter(mSpinnerDistanceAdapter);
		mSpinnerDistance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a radius restarts paging in replace mode. Positions above 2 leave range
				// unchanged.
				loadIndex = 1;
				isLoadMore = false;

				if(position == 0) {
					range = 1000;
				} else if(1 == position) {
					range = 2000;
				} else if(2 == position) {
					range = 5000;
				}

				search(range);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mSpinnerOrderAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, mSpinnerListOrder);
		mSpinnerOrder = (Spinner)findViewById(R.id.spinner_near_order);
		mSpinnerOrder.setAdapter(mSpinnerOrderAdapter);
		mSpinnerOrder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				// Changing the order only re-sorts the rows already loaded; no new search is sent.
				if(position == 0) {
					orderType = 1;
				} else if(1 == position) {
					orderType = 2;
				}
				
				if(list != null && list.size() > 0) {
					Collections.sort(list, comparator);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_list);
	    swipeRefreshLayout.setColorScheme(R.color.red, R.color.green, R.color.blue, R.color.orange);
	    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Waits 500 ms, hides the refresh indicator and reloads the first page with the
				// current radius.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
						loadIndex = 1;
						isLoadMore = false;
						search(range);
					}
				}, 500);
			}
		});

		mBtnMore = (Button)findViewById(R.id.btn_near_more);
		mBtnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// loadIndex is not reset here; search() increments it before asking for the next
				// page.
				isLoadMore = true;
				search(range);
			}
		});

	}

	private void initSearch() {
		if(mapService.getmBMapManager() != null) {
			search = new MKSearch();
			search.init(mapService.getmBMapManager(), this);
		}
	}

	private void search(final int range) {
		// All three must be present; otherwise no request is made and no dialog is shown.
		if(param != null && search != null && school != null) {
			progress = new Progress(this, new IProgressCallBack2() {
				@Override
				public Object doBackGround(String json) {
					double latitude = CommonUtil.getLatitude(school.getLatitude());
					double longitude = CommonUtil.getLongitude(school.getLongitude());
					// The first-page request is skipped when either school coordinate comes back
					// as 0.
					if(!isLoadMore && 0 != latitude && 0 != longitude) {
						// GeoPoint takes microdegrees, so a latitude of 39.915 becomes 39915000.
						GeoPoint point = new GeoPoint((int)(latitude * 1E6), (int)(longitude * 1E6));
						search.poiSearchNearBy(param.getParam(), point, range);
					} else if(isLoadMore) {
						search.goToPoiPage(++loadIndex);
					}
					return null;
				}
			}, getString(R.string.common_title_loading), getString(R.string.common_title_nonet));
			progress.showSpinnerProgress();
		}
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		super.onGetPoiResult(result, type, error);
		//动画消失
		progress.dismissDialog();
		progress = null;
		//加载更多时不清空数据
		if(!isLoadMore) {
			list.clear();
		}
		if(result != null && error == 0) {
			List<MKPoiInfo> resultList = result.getAllPoi();
			// Ten or more results count as a full page, so more is offered; fewer hide it.
			if(resultList != null && resultList.size() >= 10) {
				mBtnMore.setVisibility(View.VISIBLE);
			} else {
				mBtnMore.setVisibility(View.GONE);
			}
			setMKPoiInfoData(list, resultList);
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetChanged();
			mBtnMore.setVisibility(View.GONE);
			Toast.makeText(this, R.string.common_search_empty, Toast.LENGTH_SHORT).show();
		}
	}

	private void setMKPoiInfoData(List<Map<String, Object>> list, List<MKPoiInfo> results) {
		if(results != null && results.size() > 0) {
			int len = results.size();
			Map<String, Object> map = null;
			for (int i = 0; i < len; i++) {
				map = new HashMap<String, Object>();

				map.put("entity", setSearchObject(results.get(i), new NearParam()));
				
				map.put("header", results.get(i).name);
				String phoneNum = results.get(i).phoneNum;
				// The footer shows the phone number if there is one, otherwise the address. right1
				// shows the call label only when a phone number exists.
				map.put("footer", phoneNum != null && phoneNum.length() != 0 ? phoneNum : results.get(i).address);
				map.put("right1", phoneNum != null && phoneNum.length() != 0 ? getString(R.string.common_title_call) : "");
				
				int distance = getDistance(results.get(i).pt);
				// Below 1000 the distance shows in metres, for example 850 plus the metre unit.
				// Otherwise integer division gives whole kilometres, so 2750 shows as 2 plus the
				// kilometre unit.
				map.put("right2", distance < 1000 ? String.format("%s%s", distance, getString(R.string.common_distance_m)) : String.format("%s%s", distance / 1000, getString(R.string.common_distance_km)));
				
				map.put("distance", distance);
				list.add(map);
			}
		}
		// The whole list is sorted, including rows from earlier pages, so appended rows mix with
		// existing ones by distance.
		Collections.sort(list, comparator);
	}

	private NearParam setSearchObject(MKPoiInfo result, NearParam param) {
		if(result != null) {
			param.setName(result.name);
			param.setPhoneNum(result.phoneNum);
			GeoPoint geoPoint = result.pt;
			if(geoPoint != null) {
				// Converts the microdegree coordinates back to degrees for NearParam.
				param.setLatitude(geoPoint.getLatitudeE6() / 1E6);
				param.setLongitude(geoPoint.getLongitudeE6() / 1E6);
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

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The view tag holds the row index; rows tagged -1 are ignored.
			Integer position = (Integer)v.getTag();
			if(-1 != position) {
				switch (id) {
					//拨打电话
					case R.id.btn_right_header:
						String phone = ((NearParam)list.get(position).get("entity")).getPhoneNum();
						CallApp.callPhone(NearListActivity.this, phone);
					break;
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		if(search != null) {
			// Releases the MKSearch before the activity tears down.
			search.destory();
		}
		super.onDestroy();
	}

	private class IComparator implements Comparator<Map<String, Object>> {
		@Override
		public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
			int lastDistance = (Integer)lhs.get("distance");
			int nextDistance = (Integer)rhs.get("distance");
			// Sorts by the difference in distance. With 300 and 800, orderType 1 returns -500, so
			// the nearer place comes first; orderType 2 returns 500, so it comes last.
			return orderType == 1 ? lastDistance - nextDistance : nextDistance - lastDistance;
		}
	}

}
