/*
 * Lists a school's recruitment postings, grouped by a recruitment type picked from a popup opened
 * by the right title button. Loading runs in two stages. initTypes fetches the types with a
 * spinner and fills the popup list; when any exist, the first becomes the selection and
 * initRecruitments fetches its postings without a spinner. Choosing another type stores it in
 * entity and calls initRecruitments2, which fetches with a spinner and shows a toast when the list
 * is empty. Both fetches clear and refill recruitmentsList, which RecruitmentAdapter shares, and a
 * tapped posting goes to RecruitmentDetailActivity under "entity".
 */
package com.solberia.school.recruitment;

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
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.RecruitmentDao;
import com.solberia.school.entity.Recruitment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitmentActivity extends AbstractFragmentActivity {

	private Button mCommonTextTitle, mBtnBack, mBtnRight;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ListView mListRecruitments, mListTypes;
	private View mViewPop;
	private RecruitmentAdapter recruitmentAdapter;
	private RecruitmentTypeAdapter typeAdapter;
	/**
	 * Row maps shared with the two adapters. Type rows carry "entity" and "left"; posting rows
	 * carry "entity", "header" and "footer".
	 */
	private List<Map<String, Object>> recruitmentsList, typesList;
	private RecruitmentDao recruitmentDao;
	private PopupWindow popupWindow;
	/**
	 * The selected type: its id builds the postings request and its recType labels mBtnRight. The
	 * same Recruitment class carries both types and postings.
	 */
	private Recruitment entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recruitment_recruitment);

		init();
		initTypes();
	}

	private void init() {
		recruitmentDao = new RecruitmentDao();
		recruitmentsList = new ArrayList<Map<String, Object>>();
		typesList = new ArrayList<Map<String, Object>>();

		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(
				R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.main_title_recruitment));

		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		typeAdapter = new RecruitmentTypeAdapter(this, typesList);

		// The popup content is inflated once and reused, and every click on mBtnRight shows this
		// same view again.
		mViewPop = LayoutInflater.from(this).inflate(R.layout.common_list_popwindow, null);
		mListTypes = (ListView) mViewPop.findViewById(R.id.list_list);
		mListTypes.setAdapter(typeAdapter);
		mListTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) mListTypes
						.getItemAtPosition(position);
				if (null != map) {
					Recruitment temp = (Recruitment) map.get("entity");
					// mBtnRight is assigned later in init, but this listener runs only on a click,
					// after init has finished.
					if (null != temp) {
						entity = temp;
						String recType = entity.getRecType();
						mBtnRight.setText(null != recType && recType.length() != 0 ? recType : "");
						// The popup held in popupWindow is closed before the postings for the new
						// type are requested.
						PopWindow.dissmissPopWindow(popupWindow);
						initRecruitments2();
					}
				}
			}
		});

		mBtnRight = (Button) findViewById(R.id.btn_right);
		mBtnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current popupWindow goes to dissmissPopWindow before a new 200 by 300 popup
				// is anchored to the button. The new popup is kept so the next click or a type
				// choice can close it.
				PopWindow.dissmissPopWindow(popupWindow);
				popupWindow = PopWindow.showPopupWindows(mViewPop, mBtnRight, 200, 300);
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
						// Refreshing reloads the types, which resets the selection to the first
						// type and refetches its postings.
						swipeRefreshLayout.setRefreshing(false);
						initTypes();
					}
				}, 500);
			}
		});

		recruitmentAdapter = new RecruitmentAdapter(this, recruitmentsList);

		mListRecruitments = (ListView) findViewById(R.id.list_recruitments);
		mListRecruitments.setAdapter(recruitmentAdapter);
		mListRecruitments.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) mListRecruitments
						.getItemAtPosition(position);
				if (null != map) {
					// This local entity is the tapped posting, not the selected type held in the
					// field of the same name.
					Recruitment entity = (Recruitment) map.get("entity");
					if (null != entity) {
						Intent intent = MIntent.toActivity(RecruitmentActivity.this,
								RecruitmentDetailActivity.class, "entity", entity);
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * 初始化招聘分类数据
	 */
	private void initTypes() {
		if (null != school) {
			new com.solberia.common.Progress(this, new IProgressCallBack() {

				@Override
				public Object doBackGround(String json) {
					return recruitmentDao.parseRecruitment(json);
				}

				@SuppressWarnings("unchecked")
				@Override
				public void excute(Object object) {
					// A "noNet" result empties only the type list; recruitmentsList keeps its rows
					// and no toast is shown here.
					typesList.clear();
					if (null != object && !"noNet".equals(object.toString())
							&& !"[]".equals(object.toString())) {
						setTypesData(typesList, (List<Recruitment>) object);
						// The first type becomes the selection and its recruitments are requested
						// straight away, here on the main thread.
						entity = ((List<Recruitment>) object).get(0);
						initRecruitments();
					} else if (null == object || (null != object && "[]".equals(object.toString()))) {
						Toast.makeText(RecruitmentActivity.this, R.string.recruitment_title_empty,
								Toast.LENGTH_SHORT).show();
					}
					typeAdapter.notifyDataSetChanged();
				}
			}, getString(R.string.common_title_loading), getString(R.string.common_title_nonet))
					.showSpinnerProgress(recruitmentDao.getRecruitmentType(school.getId()));
		}
	}

	/**
	 * 设置招聘分类数据
	 */
	private void setTypesData(List<Map<String, Object>> list, List<Recruitment> types) {
		if (null != types && types.size() > 0) {
			// The button label is set to the first type, matching the selection made in
			// excute.
			String recType = types.get(0).getRecType();
			mBtnRight.setText(null != recType && recType.length() != 0 ? recType : "");
			for (Recruitment entity : types) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("entity", entity);
				// Besides the entity, a type row stores only the type name, under "left".
				map.put("left", entity.getRecType());
				list.add(map);
			}
		}
	}

	/**
	 * 初始化招聘信息
	 */
	private void initRecruitments() {
		// The request is made only when a type is selected and Check.checkNetwork passes.
		// Otherwise the postings list stays unchanged.
		if (null != entity && Check.checkNetwork(this)) {
			new AsyncTask<String, Integer, List<Recruitment>>() {

				@Override
				protected List<Recruitment> doInBackground(String... params) {
					// This runs off the main thread. Connection.getJson fetches the body for
					// params[0], which is the getRecruitment URL passed to execute, and
					// parseRecruitment turns that body into postings.
					return recruitmentDao
							.parseRecruitment(Connection.getJson(RecruitmentActivity.this,
									params[0]));
				}

				@Override
				protected void onPostExecute(List<Recruitment> result) {
					// onPostExecute runs on the main thread, so the shared list changes there
					// before the adapter is notified. A null or empty result leaves the list empty
					// and shows no toast.
					recruitmentsList.clear();
					setRecruitmentsData(recruitmentsList, result);
					recruitmentAdapter.notifyDataSetChanged();
					super.onPostExecute(result);
				}
			}.execute(recruitmentDao.getRecruitment(entity.getId()));
		}
	}

	/**
	 * 初始化招聘信息
	 */
	private void initRecruitments2() {
		// Unlike initRecruitments, this makes no network check here; instead Progress is given the
		// no-network message string.
		if (null != entity) {
			new com.solberia.common.Progress(this, new IProgressCallBack() {

				@Override
				public Object doBackGround(String json) {
					return recruitmentDao.parseRecruitment(json);
				}

				@SuppressWarnings("unchecked")
				@Override
				public void excute(Object object) {
					recruitmentsList.clear();
					if (null != object && !"noNet".equals(object.toString())
							&& !"[]".equals(object.toString())) {
						setRecruitmentsData(recruitmentsList, (List<Recruitment>) object);
					} else if (null == object || (null != object && "[]".equals(object.toString()))) {
						Toast.makeText(RecruitmentActivity.this, R.string.recruitment_title_empty,
								Toast.LENGTH_SHORT).show();
					}
					recruitmentAdapter.notifyDataSetChanged();
				}
			}, getString(R.string.common_title_loading), getString(R.string.common_title_nonet))
					.showSpinnerProgress(recruitmentDao.getRecruitment(entity.getId()));
		}
	}

	/**
	 * 设置招聘信息数据
	 */
	private void setRecruitmentsData(List<Map<String, Object>> list, List<Recruitment> recruitments) {
		// Each posting becomes one row: its title under "header", its introduction under "footer"
		// and the posting itself under "entity" for the detail screen.
		if (null != recruitments && recruitments.size() > 0) {
			for (Recruitment entity : recruitments) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("entity", entity);
				map.put("header", entity.getRecTitle());
				map.put("footer", entity.getIntroduct());
				list.add(map);
			}
		}
	}
}
