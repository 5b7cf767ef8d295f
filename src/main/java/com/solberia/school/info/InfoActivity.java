/*
 * Lists a school's news entries and opens one in InfoDetailActivity when it is tapped. onCreate
 * sets up the views in init and then loads entries through initSchoolInfos, which a pull-down
 * refresh also calls again. The activity owns list, and InfoAdapter reads that same list object,
 * so each load clears and refills it in place and then calls notifyDataSetChanged. setData turns
 * each SchoolInfo into a map keyed "entity", "createtime", "image", "header" and "footer", and the
 * adapter and the click handler read the values back by those keys.
 */
package com.solberia.school.info;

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

/**
 * 学校介绍
 */
public class InfoActivity extends AbstractFragmentActivity {
	private Button mCommonTextTitle;
	private Button mBtnBack;
	private ListView mListInfos;
 
	private SwipeRefreshLayout swipeRefreshLayout;
  
	private InfoAdapter adapter;
	/**
	 * Row maps shared by reference with the adapter; they must be changed in place, because the
	 * adapter keeps this exact object.
	 */
	private List<Map<String, Object>> list;

	private SchoolInfoDao schoolInfoDao;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_info);
		// init must run first: it creates list, schoolInfoDao and adapter, and initSchoolInfos
		// uses all three.
		init();
		initSchoolInfos();
	}

	private void init() {
		list = new ArrayList<Map<String, Object>>();

		schoolInfoDao = new SchoolInfoDao();

		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.main_title_school_info));
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InfoActivity.this.finish();
			}
		});

		// 下拉刷新
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_list);
		swipeRefreshLayout.setColorScheme(R.color.red,R.color.green, R.color.blue, R.color.orange);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Handler handler = new Handler();
			    handler.postDelayed(new Runnable() {
			        @Override
			        public void run() { 
			        	// The refresh spinner is stopped after a 500 ms delay and then the entries
			        	// are reloaded, so the spinner does not wait for the data.
			        	swipeRefreshLayout.setRefreshing(false);
			        	initSchoolInfos();
			        }
			    }, 500);
			}
		});
		 
		// 列表
		this.adapter = new InfoAdapter(InfoActivity.this, list, bitmapUtil.getImageLoader());
		mListInfos = (ListView) findViewById(R.id.list_infos);
		mListInfos.setAdapter(adapter);
		mListInfos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) mListInfos
						.getItemAtPosition(position);
				// A position with no map, or a map without "entity", makes the tap do nothing.
				if (map != null) {
					SchoolInfo entity = (SchoolInfo) map.get("entity");
					if (entity != null) {
						// 跳转到详情
						Intent i = MIntent.toActivity(InfoActivity.this,
								InfoDetailActivity.class, "entity", entity);
						// The entry travels under the key "entity", which InfoDetailActivity reads
						// back with the same key.
						startActivity(i);
					}
				}
			}
		});
	}
  
	/**
	 * 获取学校信息
	 */
	private void initSchoolInfos() {
		// Nothing loads when the inherited school is null, and the list keeps its current rows.
		if (school != null) {
			Progress progress = new Progress(InfoActivity.this,new IProgressCallBack() {
						@SuppressWarnings("unchecked")
						public void excute(Object result) {
							// 清空列表
							list.clear();
							
							// The list is already cleared, so every outcome ends with an empty or
							// freshly filled list. A null result, or the text "[]" (how an empty
							// list prints), shows the empty-info toast. "noNet" shows nothing here
							// and leaves the list empty.
							if (result != null) {
								if (!"noNet".equals(result.toString())) {
									if (!"[]".equals(result.toString())) {
										setData(list, (List<SchoolInfo>) result);
									} else {
										Toast.makeText(InfoActivity.this, R.string.school_info_empty, Toast.LENGTH_SHORT).show();
							        }
						        }
							} else {
								Toast.makeText(InfoActivity.this, R.string.school_info_empty, Toast.LENGTH_SHORT).show();
							}
							adapter.notifyDataSetChanged();
						}
						public Object doBackGround(String what) {
							// Turns the response text into entries with parseSchoolInfo; excute
							// casts its result to List<SchoolInfo> unless it is null, "noNet" or
							// "[]".
							return schoolInfoDao.parseSchoolInfo(what);
						}
					}, getString(R.string.common_title_loading),getString(R.string.common_title_nonet));
			// The request is built from the school's id; the loading and no-network titles are the
			// messages handed to Progress.
			progress.showSpinnerProgress(schoolInfoDao.getInformation(school.getId()));
		}
	}
	
	/**
	 * Keeps a date label only on the first entry of each run of equal createtime values, so the
	 * adapter shows one big dated row per run. For example, times A, A, B give "A", "", "B". The
	 * first entry keeps its time as it is, even when null or empty.
	 */
	private void setData(List<Map<String, Object>> list,List<SchoolInfo> result) {
		if (result == null || result.size() <= 0)
			return;
		Map<String, Object> map = null;
		int size = result.size();
		String previousTime = "";
		String createTime = "";
		for (int i = 0; i < size; i++) {
			map = new HashMap<String, Object>();
			map.put("entity", result.get(i));
			createTime = result.get(i).getCreatetime();
			if(i > 0)
			{
				previousTime = result.get(i-1).getCreatetime();
				// A null or empty time on a later entry also becomes "", so such an entry draws as
				// a small row.
				if(createTime != null && createTime.length() > 0 && !createTime.equals(previousTime))
					map.put("createtime",createTime);
				else
					map.put("createtime","");
			}
			else
				map.put("createtime",createTime);
			
			map.put("image", result.get(i).getImage());
			map.put("header",result.get(i).getTitle());
			map.put("footer",result.get(i).getContent());
			list.add(map);
		}
	}
}
