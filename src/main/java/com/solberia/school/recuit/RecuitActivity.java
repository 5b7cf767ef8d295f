/*
 * Shows a swipe-to-refresh list of campus recruitment entries for the current school and opens a
 * detail screen for the tapped entry. onCreate builds the views and the adapter in init, then
 * loads the data. Loading goes through Progress: its callback parses the response with RecruitDao
 * and refills the row list that the adapter reads directly. Each row is a map holding the Recuit
 * itself under "entity", plus the image, title and content under the keys the adapter displays.
 * The adapter and the activity share that one list instance, so it is cleared and refilled in
 * place rather than replaced.
 */
package com.solberia.school.recuit;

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
import com.solberia.school.dao.RecruitDao;
import com.solberia.school.entity.Recuit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecuitActivity extends AbstractFragmentActivity {
	private Button mCommonTextTitle;
	private Button mBtnBack;
	
	private SwipeRefreshLayout swipeRefreshLayout;
	private ListView mListRecuit;
	private List<Map<String, Object>> list;
	private RecuitAdapter adapter;
	
	private RecruitDao recruitDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recuit_recuit);
		init();
		initAllRecuit();
	}

	private void init() {
		// The list must exist before the adapter is built below, because the adapter keeps this
		// same instance and is never given a new one.
		list = new ArrayList<Map<String, Object>>();
		recruitDao = new RecruitDao();
		
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.main_title_school_recruit));
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_list);
		swipeRefreshLayout.setColorScheme(R.color.red, R.color.green, R.color.blue, R.color.orange);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				// The spinner is hidden and the reload starts half a second (500 ms) after the
				// pull.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
						initAllRecuit();
					}
				}, 500);
			}
		});
		
		adapter = new RecuitAdapter(RecuitActivity.this, list, bitmapUtil.getImageLoader());
		mListRecuit = (ListView) findViewById(R.id.list_recuits);
		mListRecuit.setAdapter(adapter);
		mListRecuit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition returns the adapter's row map. The Recuit stored there under
				// "entity" by setData is passed to the detail screen under the same key, which is
				// the one it reads.
				Map<String, Object> map = (Map<String, Object>)mListRecuit.getItemAtPosition(position);
				if(map != null){
					Recuit recuit = (Recuit)map.get("entity");
					if(recuit != null){
						Intent intent = MIntent.toActivity(RecuitActivity.this, RecuitDetailActivity.class, "entity", recuit);
						startActivity(intent);
					}
				}
			}
		});
	}
	
	private void initAllRecuit() {
		// With no school set, no request is made and the list keeps whatever it already held.
		if(school != null){
			Progress progress = new Progress(this, new IProgressCallBack() {
				public Object doBackGround(String result) {
					return recruitDao.parseRecruitCampus(result);
				}
				public void excute(Object data) {
					// Clearing first means a failed or empty load leaves an empty list rather than
					// stale rows. A "noNet" result skips both branches, so it empties the list
					// without the empty-result toast; null or "[]" shows that toast.
					list.clear();
					if(data != null && !"noNet".equals(data.toString()) && !"[]".equals(data.toString())){
						setData(list, (List<Recuit>)data);
					}else if(data == null || (data != null && "[]".equals(data.toString()))){
						Toast.makeText(RecuitActivity.this, R.string.recruit_title_empty, Toast.LENGTH_SHORT).show();
					}
					adapter.notifyDataSetChanged();
				}
			}, getString(R.string.common_title_loading), getString(R.string.common_title_nonet));
			
			// The request URL is built from the school id, so each load fetches only that school's
			// recruitment entries.
			String url = recruitDao.getRecruitCampus(school.getId());
			progress.showSpinnerProgress(url);
		}
	}

	private void setData(List<Map<String, Object>> list, List<Recuit> data) {
		if(data != null && data.size() > 0){
			// One map is added per entry, in the order the dao returned them; a null or empty list
			// adds nothing.
			for (Recuit recuit : data) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("entity", recuit);
				map.put("left", recuit.getImage());
				map.put("header", recuit.getTitle());
				map.put("footer", recuit.getContent());
				list.add(map);
			}
		}else{
			return;
		}
	}
	
}
