/*
 * Shows a school's admission brochures grouped by post. On creation it loads the inherited
 * school's posts into a popup list anchored on the right title button, and takes the first post as
 * the current selection in entity. Picking a post in the popup replaces entity and reloads the
 * brochure list with a spinner. Tapping a brochure opens EnrollmentDetailActivity with that
 * Enrollment under the "entity" key. Both lists are cleared and refilled in place before their
 * adapters are notified, so init must build them before any load runs, which is why onCreate calls
 * init before initTypes.
 */
package com.solberia.school.enrollment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.solberia.common.Check;
import com.solberia.common.Connection;
import com.solberia.common.IProgressCallBack;
import com.solberia.common.MIntent;
import com.solberia.common.PopWindow;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.EnrollmentDao;
import com.solberia.school.entity.Enrollment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnrollmentActivity extends AbstractFragmentActivity {
	/**
	 * Rows for the post popup; each map holds the Enrollment under "entity" and its post name
	 * under "left".
	 */
	private List<Map<String, Object>> typesList;
	private List<Map<String, Object>> enrollmentList;
	/**
	 * Currently selected post, whose id builds every brochure request; it stays null until a post
	 * list arrives or a post is picked.
	 */
	private Enrollment entity;
	private EnrollmentDao enrollmentDao;

	private Button mBtnBack;
	private ListView mListEnrollment;
	private ListView mListTypes;
	private Button mCommonTextTitle;

	private EnrollmentTypeAdapter typeAdapter;
	private EnrollmentAdapter enrollmentAdapter;
	private PopupWindow popupWindow;
	private Button mBtnRight;
	private View mViewPop;

	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enrollment_enrollment);
		init();
		initTypes();

	}

	private void init() {
		enrollmentDao = new EnrollmentDao();

		enrollmentList = new ArrayList<Map<String, Object>>();
		typesList = new ArrayList<Map<String, Object>>();

		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle
				.setText(getString(R.string.main_title_school_enrollment));

		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		typeAdapter = new EnrollmentTypeAdapter(EnrollmentActivity.this,
				typesList);

		mViewPop = LayoutInflater.from(EnrollmentActivity.this).inflate(
				R.layout.common_list_popwindow, null);
		mListTypes = (ListView) mViewPop.findViewById(R.id.list_list);
		mListTypes.setAdapter(typeAdapter);
		// The listener reads mBtnRight only when a row is tapped, so it is fine that the button is
		// looked up further down.
		mListTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Map<String, Object> map = (Map<String, Object>) mListTypes
						.getItemAtPosition(arg2);
				if (map != null) {
					Enrollment tempEntity = (Enrollment) map.get("entity");
					if (tempEntity != null) {
						entity = tempEntity;
						String postName = entity.getPostName();
						// Null and empty post names both end up as an empty label.
						mBtnRight.setText((postName == null || postName.length() == 0) ? ""
								: postName);
						PopWindow.dissmissPopWindow(popupWindow);

						// 请求岗位的招生简章
						initEnrollments2();
					}
				}
			}
		});
		mBtnRight = (Button) findViewById(R.id.btn_right);
		mBtnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Any popup still open is dismissed before a new one is shown under the right
				// button, so popupWindow always refers to the latest one.
				PopWindow.dissmissPopWindow(popupWindow);
				popupWindow = PopWindow.showPopupWindows(mViewPop, mBtnRight,
						200, 300);
			}
		});

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_list);
		swipeRefreshLayout.setColorScheme(R.color.red, R.color.green,
				R.color.blue, R.color.orange);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// After 500 ms the spinner stops and the post list reloads; when posts come back,
				// initTypes resets entity to the first post, so a refresh drops any post picked
				// earlier.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
						initTypes();
					}
				}, 500);

			}
		});

		enrollmentAdapter = new EnrollmentAdapter(EnrollmentActivity.this,
				enrollmentList);
		mListEnrollment = (ListView) findViewById(R.id.list_enrollments);
		mListEnrollment.setAdapter(enrollmentAdapter);
		mListEnrollment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Map<String, Object> map = (Map<String, Object>) mListEnrollment
						.getItemAtPosition(arg2);
				if (map != null) {
					// This local entity shadows the selected-post field, so opening a detail
					// leaves the current selection unchanged.
					Enrollment entity = (Enrollment) map.get("entity");
					if (entity != null) {
						// The key "entity" must match the one EnrollmentDetailActivity reads in
						// its init.
						Intent intent = MIntent.toActivity(
								EnrollmentActivity.this,
								EnrollmentDetailActivity.class, "entity",
								entity);
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * 加载所有岗位
	 * 
	 */
	private void initTypes() {
		// Nothing loads without the inherited school, since its id forms the post list request.
		if (school != null) {
			new Progress(EnrollmentActivity.this, new IProgressCallBack() {

				@Override
				public Object doBackGround(String json) {
					return enrollmentDao.parseRecruitStudents(json);
				}

				@SuppressWarnings("unchecked")
				@Override
				public void excute(Object object) {
					// Old rows are cleared first, so a failed or empty response leaves the popup
					// empty rather than stale.
					typesList.clear();
					// Null, the text noNet, and a result that prints as [] all count as no data
					// and skip filling; only null and [] raise the toast below, so noNet empties
					// the list silently.
					if (object == null
							|| "noNet".equals(object.toString())
							|| (object != null && "[]".equals(object.toString()))) {
					} else {
						setTypeData(typesList, (List<Enrollment>) object);
						// The first post becomes the default selection, and its brochures are
						// requested at once without the spinner, here on the main thread.
						entity = ((List<Enrollment>) object).get(0);
						initEnrollments();
					}

					if (object == null
							|| (object != null && "[]".equals(object.toString()))) {
						Toast.makeText(EnrollmentActivity.this,
								R.string.enrollment_title_empty,
								Toast.LENGTH_SHORT).show();
					}

					typeAdapter.notifyDataSetChanged();
				}
			}, getString(R.string.common_title_loading),
					getString(R.string.common_title_nonet))
					.showSpinnerProgress(enrollmentDao
							.getRecruitStudentsType(school.getId()));
		}
	}

	/**
	 * Adds one row per post and labels the right button with the first post's name; a null or
	 * empty list changes neither.
	 */
	private void setTypeData(List<Map<String, Object>> list,
			List<Enrollment> enrollments) {
		if (enrollments != null && enrollments.size() > 0) {
			String postName = enrollments.get(0).getPostName();
			mBtnRight.setText((postName == null || postName.length() == 0) ? ""
					: postName);

			for (Enrollment entity : enrollments) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("entity", entity);
				map.put("left", entity.getPostName());
				list.add(map);
			}
		}
	}

	/**
	 * Loads brochures for entity without a spinner, only when entity is set and Check.checkNetwork
	 * passes; otherwise the brochure list keeps its current rows.
	 */
	private void initEnrollments() {
		if (entity != null && Check.checkNetwork(EnrollmentActivity.this)) {
			// 请求招生简章
			new AsyncTask<String, Integer, List<Enrollment>>() {
				@Override
				protected List<Enrollment> doInBackground(String... params) {
					// AsyncTask runs this off the main thread: the text fetched for the URL given
					// to execute is parsed into Enrollment objects.
					return enrollmentDao
							.parseRecruitStudents(Connection.getJson(
									EnrollmentActivity.this, params[0]));
				}

				@Override
				protected void onPostExecute(List<Enrollment> result) {
					// A null result just leaves the list empty, since setEnrollmentsData skips
					// null, and unlike initEnrollments2 no toast is shown.
					enrollmentList.clear();
					setEnrollmentsData(enrollmentList, result);
					enrollmentAdapter.notifyDataSetChanged();
					super.onPostExecute(result);
				}
			}.execute(enrollmentDao.getRecruitStudents(entity.getId()));
		}
	}

	/**
	 * 根据岗位加载招生简章
	 * 
	 */
	private void initEnrollments2() {
		// Same flow as initTypes, but for the brochures of the post in entity; it runs after a
		// post is picked in the popup.
		if (entity != null) {
			new Progress(EnrollmentActivity.this, new IProgressCallBack() {

				@Override
				public Object doBackGround(String json) {
					return enrollmentDao.parseRecruitStudents(json);
				}

				@SuppressWarnings("unchecked")
				@Override
				public void excute(Object object) {
					// Same no-data rules as the post list: noNet empties the brochures without a
					// toast, while null or [] empties them with one.
					enrollmentList.clear();
					if (object == null
							|| "noNet".equals(object.toString())
							|| (object != null && "[]".equals(object.toString()))) {
					} else {
						setEnrollmentsData(enrollmentList,
								(List<Enrollment>) object);
					}

					if (object == null
							|| (object != null && "[]".equals(object.toString()))) {
						Toast.makeText(EnrollmentActivity.this,
								R.string.enrollment_title_empty,
								Toast.LENGTH_SHORT).show();
					}

					enrollmentAdapter.notifyDataSetChanged();
				}
			}, getString(R.string.common_title_loading),
					getString(R.string.common_title_nonet))
					.showSpinnerProgress(enrollmentDao
							.getRecruitStudents(entity.getId()));
		}
	}

	/**
	 * Adds one row per brochure, with the title under "header" and the content under "footer"; the
	 * Enrollment stays under "entity" for the click handler that opens details.
	 */
	private void setEnrollmentsData(List<Map<String, Object>> list,
			List<Enrollment> enrollments) {
		if (enrollments != null && enrollments.size() > 0) {
			for (Enrollment entity : enrollments) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("entity", entity);
				map.put("header", entity.getTitle());
				map.put("footer", entity.getContent());
				list.add(map);
			}
		}
	}

}
