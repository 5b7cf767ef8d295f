/*
 * Lists the school info entries for the inherited school and opens the tapped one in
 * HeaderDetailActivity. initSchoolHeaders fetches the entries with SchoolInfoDao.getSchoolHead and
 * parses them to a list of SchoolInfo. setData then flattens each entry into a map in the shared
 * list that HeaderAdapter reads, after which the adapter is notified. The list object is handed to
 * the adapter once in init and is later only cleared and refilled, never replaced, so the adapter
 * keeps seeing current data. A swipe gesture reloads after a short delay.
 */
package com.solberia.school.main;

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
import com.solberia.school.dao.SchoolInfoDao;
import com.solberia.school.entity.SchoolInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderActivity extends AbstractFragmentActivity {

	private Button mBtnBack;
	private Button mCommonTextTitle;
	private ListView mListHeaders;

	private SwipeRefreshLayout swipeRefreshLayout;

	private SchoolInfoDao schoolInfoDao;

	/**
	 * Holds one map per row with the keys entity, createtime, image, header and footer; it is
	 * shared by reference with the adapter.
	 */
	private List<Map<String, Object>> list;
	private HeaderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_header);
		init();
		initSchoolHeaders();
	}

	/** 初始化控件 */
	private void init() {
		list = new ArrayList<Map<String, Object>>();
		schoolInfoDao = new SchoolInfoDao();
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.main_title_school_header));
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
						// After 500 ms the swipe indicator is turned off and a fresh request is
						// made. The old rows stay on screen until that request's result arrives
						// and clears them.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								swipeRefreshLayout.setRefreshing(false);
								initSchoolHeaders();
							}
						}, 500);
					}
				});

		adapter = new HeaderAdapter(HeaderActivity.this, list,
				bitmapUtil.getImageLoader());
		mListHeaders = (ListView) findViewById(R.id.list_headers);
		mListHeaders.setAdapter(adapter);
		mListHeaders.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each row is a map built in setData. The raw SchoolInfo under "entity" is sent as
				// the "entity" extra, the key HeaderDetailActivity reads back.
				Map<String, Object> map = (Map<String, Object>) mListHeaders
						.getItemAtPosition(position);
				if (map != null) {
					SchoolInfo entity = (SchoolInfo) map.get("entity");
					if (entity != null) {
						Intent intent = MIntent.toActivity(
								HeaderActivity.this,
								HeaderDetailActivity.class, "entity", entity);
						startActivity(intent);
					}
				}
			}
		});
	}

	/** 获取学校信息 */
	private void initSchoolHeaders() {
		if (school != null) {
			new Progress(HeaderActivity.this, new IProgressCallBack() {

				@Override
				public Object doBackGround(String result) {
					return schoolInfoDao.parseSchoolInfo(result);
				}

				@Override
				public void excute(Object result) {
					// The list is cleared on every result, including "noNet", before the adapter
					// is notified, so a failed load leaves the list empty.
					list.clear();
					if (result != null
							&& !"noNet".equals(result.toString())
							&& !"[]".equals(result.toString())) {
						setData(list, (List<SchoolInfo>) result);
					} else if (result == null
							|| (result != null && "[]".equals(result.toString()))) {
						Toast.makeText(HeaderActivity.this,
								R.string.school_header_empty,
								Toast.LENGTH_SHORT).show();
					}
					adapter.notifyDataSetChanged();
				}
			}, getString(R.string.common_title_loading),
					getString(R.string.common_title_nonet))
					.showSpinnerProgress(schoolInfoDao.getSchoolHead(school
							.getId()));
		}
	}

	/** 填充显示数据 */
	private void setData(List<Map<String, Object>> list,
			List<SchoolInfo> schoolInfoList) {
		if (schoolInfoList != null && schoolInfoList.size() > 0) {
			for (int i = 0, j = schoolInfoList.size(); i < j; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("entity", schoolInfoList.get(i));
				String time = schoolInfoList.get(i).getCreatetime();
				// Only the first row in each run of equal createtime values keeps its time; later
				// rows get "", which the adapter draws as compact rows. For example, times "d1",
				// "d1", "d2" become "d1", "", "d2". The first row always keeps its time as
				// returned, even when it is null or empty.
				if (i > 0) {
					String previousTime = schoolInfoList.get(i - 1).getCreatetime();
					if (time != null && time.length() > 0
							&& !time.equals(previousTime)) {
						map.put("createtime", time);
					} else {
						map.put("createtime", "");
					}
				} else {
					map.put("createtime", time);
				}
				map.put("image", schoolInfoList.get(i).getImage());
				map.put("header", schoolInfoList.get(i).getTitle());
				map.put("footer", schoolInfoList.get(i).getContent());
				list.add(map);
			}
		}
	}
}
