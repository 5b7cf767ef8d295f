/*
 * Shows the current school's leaders in a grid and opens LeaderDetailActivity for the tapped one.
 * initAllLeaders requests the leader list through MainDao using the inherited school's id and
 * parses it with parseLeader. setData turns each Leader into a map appended to the list shared
 * with LeaderAdapter, which is then notified. A swipe waits 500 ms, stops the swipe indicator and
 * repeats the request. The same list object stays bound to the adapter, since it is only cleared
 * and refilled, never replaced.
 */
package com.solberia.school.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.solberia.common.IProgressCallBack;
import com.solberia.common.MIntent;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.MainDao;
import com.solberia.school.entity.Leader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderActivity extends AbstractFragmentActivity {

	private Button mBtnBack;
	private Button mCommonTextTitle;
	private GridView mListLeader;

	private SwipeRefreshLayout swipeRefreshLayout;

	private MainDao mainDao;

	/**
	 * Holds one map per leader with the keys entity, path, post and name; it is shared by
	 * reference with the adapter.
	 */
	private List<Map<String, Object>> list;
	private LeaderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_leader);
		init();
		initAllLeaders();
	}

	/** 初始化控件 */
	private void init() {
		list = new ArrayList<Map<String, Object>>();
		mainDao = new MainDao();
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.main_title_school_leader));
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
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// The swipe indicator is turned off first. The old rows stay until
								// the new result arrives and replaces them.
								swipeRefreshLayout.setRefreshing(false);
								initAllLeaders();
							}
						}, 500);
					}
				});

		adapter = new LeaderAdapter(LeaderActivity.this, list,
				bitmapUtil.getImageLoader());
		mListLeader = (GridView) findViewById(R.id.list_leader);
		mListLeader.setAdapter(adapter);
		mListLeader.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid item is the map from setData; its Leader goes to the detail screen
				// under the "entity" key.
				Map<String, Object> map = (Map<String, Object>) mListLeader
						.getItemAtPosition(position);
				if (map != null) {
					Leader entity = (Leader) map.get("entity");
					if (entity != null) {
						Intent intent = MIntent.toActivity(
								LeaderActivity.this,
								LeaderDetailActivity.class, "entity", entity);
						startActivity(intent);
					}
				}
			}
		});
	}

	/** 获取所有学校领导列表数据 */
	private void initAllLeaders() {
		// With no current school, nothing is requested and the grid stays as it is.
		if (school != null) {
			new Progress(LeaderActivity.this, new IProgressCallBack() {

				@Override
				public Object doBackGround(String result) {
					return mainDao.parseLeader(result);
				}

				@Override
				public void excute(Object result) {
					// The list is cleared on every result, including "noNet", so a failed load
					// leaves an empty grid after notifyDataSetChanged.
					list.clear();
					if (result != null
							&& !"noNet".equals(result.toString())
							&& !"[]".equals(result.toString())) {
						setData(list, (List<Leader>) result);
					} else if (result == null
							|| (result != null && "[]".equals(result.toString()))) {
						Toast.makeText(LeaderActivity.this,
								R.string.school_leader_empty,
								Toast.LENGTH_SHORT).show();
					}
					adapter.notifyDataSetChanged();
				}
			}, getString(R.string.common_title_loading),
					getString(R.string.common_title_nonet))
					.showSpinnerProgress(mainDao.getSchoolLeader(school.getId()));
		}
	}

	/** 填充显示数据 */
	private void setData(List<Map<String, Object>> list, List<Leader> leaderList) {
		// Rows keep the order of the parsed list, and a null or empty list adds nothing.
		if (leaderList != null && leaderList.size() > 0) {
			for (Leader leader : leaderList) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("entity", leader);
				map.put("path", leader.getImage());
				// A full-width colon is appended to the post, so post "P" becomes "P：".
				map.put("post", String.format("%s：", leader.getPost()));
				map.put("name", leader.getName());
				list.add(map);
			}
		}
	}
}
