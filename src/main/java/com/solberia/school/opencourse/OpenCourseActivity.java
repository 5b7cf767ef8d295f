/*
 * Shows a school's open courses as a pull-to-refresh list and opens a detail screen for a tapped
 * course. onCreate runs init before initOpenCourses, because the load callback writes into list
 * and notifies adapter, and init creates both. setData flattens the fetched OpenCourse objects
 * into maps. list is the same List object the adapter was built with, so the activity clears and
 * refills it, then calls notifyDataSetChanged instead of replacing it. Each map keeps its
 * OpenCourse under "entity" so a tap can pass the course on.
 */
package com.solberia.school.opencourse;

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
import com.solberia.common.MIntent;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.OpenCourseDao;
import com.solberia.school.entity.OpenCourse;
import com.solberia.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开放课程
 */
public class OpenCourseActivity extends AbstractFragmentActivity {

	private Button mCommonTextTitle, mBtnBack;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ListView mListOpenCourses;
	private OpenCourseAdapter adapter;
	/**
	 * Row maps shared with OpenCourseAdapter, keyed "entity", "left" (image path), "header"
	 * (title) and "footer" (time plus introduction).
	 */
	private List<Map<String, Object>> list;
	private OpenCourseDao openCourseDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opencourse_opencourse);

		init();
		initOpenCourses();
	}

	private void init() {
		list = new ArrayList<Map<String, Object>>();
		openCourseDao = new OpenCourseDao();

		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(
				R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.main_title_open_courses));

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
				// The Handler is created on the main thread, so the runnable runs there after 500
				// ms. It hides the refresh indicator at once and then reloads, so the indicator
				// does not wait for the load to finish.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
						initOpenCourses();
					}
				}, 500);
			}
		});

		adapter = new OpenCourseAdapter(this, list, bitmapUtil.getImageLoader());

		mListOpenCourses = (ListView) findViewById(R.id.list_open_courses);
		mListOpenCourses.setAdapter(adapter);
		mListOpenCourses.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) mListOpenCourses
						.getItemAtPosition(position);
				if (null != map) {
					// The list holds only rows built by setData, and each keeps its OpenCourse
					// under "entity". OpenCourseDetailActivity reads its extra under the same key.
					OpenCourse entity = (OpenCourse) map.get("entity");
					if (null != entity) {
						Intent intent = MIntent.toActivity(OpenCourseActivity.this,
								OpenCourseDetailActivity.class, "entity", entity);
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * 初始化开放课程信息
	 */
	private void initOpenCourses() {
		// school comes from the base class. When it is null, nothing is requested and the list
		// keeps its current rows.
		if (null != school) {
			new Progress(this, new IProgressCallBack() {

				@Override
				public Object doBackGround(String json) {
					return openCourseDao.parseOpenClass(json);
				}

				@SuppressWarnings("unchecked")
				@Override
				public void excute(Object object) {
					// The list is emptied for every result. A "noNet" result leaves it empty with
					// no toast here, while null or "[]" leaves it empty and shows the
					// empty-courses toast.
					list.clear();
					if (null != object && !"noNet".equals(object.toString())
							&& !"[]".equals(object.toString())) {
						setData(list, (List<OpenCourse>) object);
					} else if (null == object || (null != object && "[]".equals(object.toString()))) {
						Toast.makeText(OpenCourseActivity.this, R.string.open_courses_title_empty,
								Toast.LENGTH_SHORT).show();
					}
					adapter.notifyDataSetChanged();
				}
			}, getString(R.string.common_title_loading), getString(R.string.common_title_nonet))
					.showSpinnerProgress(openCourseDao.getOpenClass(school.getId()));
		}
	}

	/**
	 * 设置数据
	 */
	private void setData(List<Map<String, Object>> list, List<OpenCourse> openCourses) {
		if (null != openCourses && openCourses.size() > 0) {
			for (OpenCourse entity : openCourses) {
				Map<String, Object> map = new HashMap<String, Object>();

				map.put("entity", entity);
				map.put("left", entity.getImage());
				map.put("header", entity.getCourseTitle());
				// The footer is the time label, then the begin time passed through
				// DateUtil.getTimeByTime with the same input and output pattern, then a line
				// break, then the introduction.
				map.put(
						"footer",
						String.format(
								"%s%s\n%s",
								getString(R.string.open_courses_title_time),
								DateUtil.getTimeByTime("yyyy-MM-dd HH:mm:ss",
										"yyyy-MM-dd HH:mm:ss", entity.getBeginTime()),
								entity.getIntroduct()));
				list.add(map);
			}
		}
	}
}
