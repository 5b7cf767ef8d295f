/*
 * Lists the schools of the region passed in the "entity" extra and lets the user pick one.
 * Progress loads the URL from MoreDao.getSchoolCity for the region id, and parseSchoolCity parses
 * the response. setData then flattens the School list into maps keyed "entity", "left", "header"
 * and "footer", which MoreCitySchoolAdapter reads. Picking a school stores it through SchoolUtil,
 * sets four change flags and returns RESULT_OK, which also closes the region screen.
 * Swipe-to-refresh reloads the list.
 */
package com.solberia.school.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.solberia.common.IProgressCallBack;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.MoreDao;
import com.solberia.school.entity.City;
import com.solberia.school.entity.School;
import com.solberia.school.util.SchoolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学校更换学校Activity类
 * 
 */
public class MoreCitySchoolActivity extends AbstractFragmentActivity {

	private Button mCommonTextTitle;
	private Button mBtnBack;

	private ListView mListSchool;
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Shared by reference with the adapter, so each load clears and refills it in place.
	 */
	private List<Map<String, Object>> list;
	private MoreCitySchoolAdapter adapter;

	private City city;
	private MoreDao moreDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_more_city_school);

		init();
		// 初始化所有地区下面的学校数据
		initAllSchool();
	}

	// 初始化界面
	private void init() {
		Intent intent = getIntent();
		// If the extra is missing, city is null. initAllSchool then loads nothing and the list
		// stays empty.
		city = (City) intent.getSerializableExtra("entity");

		list = new ArrayList<Map<String, Object>>();
		moreDao = new MoreDao();

		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.school_change_title_school));
		mBtnBack = (Button) findViewById(R.id.btn_back);

		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_list);
		swipeRefreshLayout.setColorScheme(R.color.red, R.color.green, R.color.blue, R.color.orange);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
						initAllSchool();
					}
				}, 500);
			}
		});

		// The image loader comes from bitmapUtil, which is not declared in this class and so is
		// inherited. It is passed to the adapter for the school icons.
		adapter = new MoreCitySchoolAdapter(this, list, bitmapUtil.getImageLoader());
		mListSchool = (ListView) findViewById(R.id.list_schools);
		mListSchool.setAdapter(adapter);
		// ListView的OnItemClick事件
		mListSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				@SuppressWarnings("unchecked")
				Map<String, Object> school = (Map<String, Object>) mListSchool.getItemAtPosition(position);
				if (school != null) {
					School entity = (School) school.get("entity");
					// Rows without a School under "entity" do nothing and leave the screen open.
					if (entity != null) {
						// The school is stored before the four flags are set to true. Only after
						// that does the activity report RESULT_OK, which MoreCityActivity uses as
						// its signal to finish.
						SchoolUtil.setSchool(MoreCitySchoolActivity.this, entity);
						// 更新头部状态
						SchoolUtil.setSchoolMainChange(MoreCitySchoolActivity.this, true);
						// 更新列表是否发生变化状态
						SchoolUtil.setSchoolServiceChange(MoreCitySchoolActivity.this, true);
						// 导航中改变学校
						SchoolUtil.setNavigationChange(MoreCitySchoolActivity.this, true);
						// 更多中改变学校
						SchoolUtil.setSchoolMoreChange(MoreCitySchoolActivity.this, true);

						MoreCitySchoolActivity.this.setResult(RESULT_OK);
						finish();
					}
				}
			}
		});
	}

	// 初始化所有地区下面的学校数据
	private void initAllSchool() {
		if (city != null) {
			new Progress(MoreCitySchoolActivity.this, new IProgressCallBack() {

				@Override
				public Object doBackGround(String result) {
					return moreDao.parseSchoolCity(result);
				}

				@Override
				public void excute(Object object) {
					list.clear();
					// The list is cleared first in every case. Null or "[]" shows the failure
					// toast, "noNet" shows none here, and anything else is cast to a List of
					// School.
					if (object == null || "noNet".equals(object.toString()) || "[]".equals(object.toString())) {
						if (object == null || (object != null && "[]".equals(object.toString()))) {
							Toast.makeText(MoreCitySchoolActivity.this, R.string.school_change_school_fail, Toast.LENGTH_SHORT).show();
						}
					} else {
						setData(list, (List<School>) object);
					}

					adapter.notifyDataSetChanged();
				}

			}, getString(R.string.common_title_loading), getString(R.string.common_title_nonet)).showSpinnerProgress(moreDao.getSchoolCity(city.getId()));
		}
	}

	// 解析并设置改边界面的数据
	private void setData(List<Map<String, Object>> list, List<School> listSchool) {
		// A null or empty school list adds no rows.
		if (listSchool != null && listSchool.size() > 0) {
			Map<String, Object> map;
			for (School school : listSchool) {
				map = new HashMap<String, Object>();
				// Each parsed School is given the region's name before it is stored. The entity
				// later saved through SchoolUtil therefore includes its city name.
				school.setCityName(city.getCityName());
				map.put("entity", school);
				// 图标
				map.put("left", school.getSchoolImage());
				// 学校名称
				map.put("header", school.getSchoolName());
				// 学校地址
				map.put("footer", school.getSchoolAddress());

				list.add(map);
			}
		}
	}

}
