/*
 * Lists school notices grouped by notice type. On create, the types for the inherited school are
 * fetched; the first type becomes the shared entity field and its notices are fetched at once.
 * Meanwhile the types fill a popup list opened from the right title button. Picking a type in the
 * popup replaces entity, relabels the button and reloads the notices, while pulling to refresh
 * reloads the types and so the notices. Both lists are rebuilt in place as maps, and tapping a
 * notice opens NoticeDetailActivity with that notice.
 */
package com.solberia.school.notices;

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
import com.solberia.school.dao.NoticesDao;
import com.solberia.school.entity.NoticEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticesActivity extends AbstractFragmentActivity {
	private Button mCommonTextTitle, mBtnBack,mBtnRight;
	private View mViewPop;
	private PopupWindow popupWindow;
	private ListView mListNoticesType,mListNotices;
	private NoticesAdapter noticesAdapter;
	private NoticesTypeAdapter noticesTypeAdapter;
	private List<Map<String,Object>> noticesList,noticesTypeList;
	private NoticesDao noticesDao;
	/**
	 * Currently selected notice type. Its id is the parameter of every notice request, and it is
	 * replaced by the first loaded type or by a popup choice.
	 */
	private NoticEntity entity;
	private SwipeRefreshLayout swipeRefreshLayout;//下拉刷新控件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notices_notices);
		init();
		initNoticesType();
	}
	
	private void init(){
		
		noticesDao = new NoticesDao();
		noticesList = new ArrayList<Map<String,Object>>();
		noticesTypeList = new ArrayList<Map<String,Object>>();
		
		mCommonTextTitle = (Button)findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.main_title_school_notices));
		mBtnBack = (Button)findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		noticesTypeAdapter = new NoticesTypeAdapter(this, noticesTypeList);
		mViewPop = LayoutInflater.from(this).inflate(R.layout.common_list_popwindow, null);
		
		mListNoticesType = (ListView)mViewPop.findViewById(R.id.list_list);
		mListNoticesType.setAdapter(noticesTypeAdapter);
		mListNoticesType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Map<String, Object> map = (Map<String, Object>) mListNoticesType.getItemAtPosition(position);
				
				if(null != map){
					// Reads the "entity" key written by setNoticesTypeData; rows without an entity
					// are ignored.
					NoticEntity tempEntity = (NoticEntity) map.get("entity");
					
					if(null != tempEntity){
						entity = tempEntity;
						
						String right = entity.getNoticeType();
						mBtnRight.setText(null == right || right.length() == 0 ? "" : right);
						PopWindow.dissmissPopWindow(popupWindow);
						// Uses the Progress-based loader, which, unlike initNotices, shows a toast
						// when the type has no notices.
						initNotices2();
					}
				}
			}
		});
		mBtnRight = (Button)findViewById(R.id.btn_right);
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses the previous popup before a new one is shown, and keeps the new
				// reference for onDestroy and the item-click handler.
				PopWindow.dissmissPopWindow(popupWindow);
				popupWindow = PopWindow.showPopupWindows(mViewPop, mBtnRight, 200, 300);
			}
		});
		
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_list);
		swipeRefreshLayout.setColorScheme(R.color.red, R.color.green,R.color.blue, R.color.orange);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// After 500 ms the swipe animation is stopped and the types reload. That also
				// resets entity to the first type and reloads its notices, so an earlier popup
				// choice is dropped.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);//下拉刷新動畫停止
						initNoticesType();
					}
				}, 500);
			}
		});
		
		// The adapter holds this same list object, so the loaders clear and refill noticesList and
		// then notify, rather than assigning a new list.
		noticesAdapter = new NoticesAdapter(this, noticesList,bitmapUtil.getImageLoader());
		
		mListNotices = (ListView)findViewById(R.id.list_notices);
		mListNotices.setAdapter(noticesAdapter);
		mListNotices.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Map<String, Object> map = (Map<String, Object>) mListNotices.getItemAtPosition(position);
				if(null != map){
					NoticEntity entity = (NoticEntity)map.get("entity");
					if(null != entity){
						// The notice is passed under the key "entity", the key
						// NoticeDetailActivity reads back with getSerializableExtra.
						Intent intent = MIntent.toActivity(NoticesActivity.this, NoticeDetailActivity.class, "entity", entity);
						startActivity(intent);
					}
				}
			}
		});
		
	}
	
	private void initNoticesType(){
		if(null != school){
			new com.solberia.common.Progress(this, new IProgressCallBack(){

				@Override
				public Object doBackGround(String json) {
					
					List<NoticEntity> noticesType = noticesDao.parseNotice(json);
					if(null != noticesType && noticesType.size() > 0){
						// The first type becomes the selection and its notices are requested here,
						// from the parse callback, independently of how excute later handles the
						// type list.
						entity = noticesType.get(0);
						initNotices();
					}
					
					return noticesType;
				}

				@Override
				public void excute(Object object) {
					// Cleared before the checks so a failed or empty reload leaves the popup list
					// empty rather than showing stale types.
					noticesTypeList.clear();
					if(null == object || "noNet".equals(object.toString()) || "[]".equals(object.toString())){
						// Only null and "[]" trigger the toast; a "noNet" result just leaves the
						// list empty.
						if(null == object || ((null != object) && "[]".equals(object.toString())))
							Toast.makeText(NoticesActivity.this, R.string.notic_type_notices_fail, Toast.LENGTH_SHORT).show();
					}else{
						setNoticesTypeData(noticesTypeList, (List<NoticEntity>)object);
					}
					noticesTypeAdapter.notifyDataSetChanged();
				}
			}, getString(R.string.common_title_loading), getString(R.string.common_title_nonet)).showSpinnerProgress(noticesDao.getNoticeType(school.getId()));
		}
		
	}
	
	private void setNoticesTypeData(List<Map<String,Object>> list,List<NoticEntity> noticesType){
		if(null != noticesType && noticesType.size() > 0){
			// The button is labelled with the first type, matching the entity chosen in
			// doBackGround.
			String right = noticesType.get(0).getNoticeType();
			mBtnRight.setText(null == right || right.length() == 0 ? "" : right);
			
			for(NoticEntity entity : noticesType){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("entity", entity);
				map.put("left", entity.getNoticeType());

				list.add(map);
			}
		}
	}
	
	private void initNotices(){
		// Needs both a selected type and a passing network check; otherwise the notices list is
		// left unchanged.
		if(null != entity && Check.checkNetwork(this)){
			new AsyncTask<String, Integer, List<NoticEntity>>(){

				@Override
				protected List<NoticEntity> doInBackground(String... params) {
					return noticesDao.parseNotice(Connection.getJson(NoticesActivity.this, params[0]));
				}
				
				@Override
				protected void onPostExecute(List<NoticEntity> result) {
					noticesList.clear();
					// A null or empty result leaves the list empty without a toast, since
					// setNoticesData skips those.
					setNoticesData(noticesList, result);
					noticesAdapter.notifyDataSetChanged();
					super.onPostExecute(result);
				}
			}.execute(noticesDao.getNotice(entity.getId()));
		}
	}
	
	private void initNotices2(){
		if(null != entity){
			new com.solberia.common.Progress(this, new IProgressCallBack(){

				@Override
				public Object doBackGround(String json) {
					return noticesDao.parseNotice(json);
				}

				@Override
				public void excute(Object object) {

					noticesList.clear();
					if(null == object || "noNet".equals(object.toString()) || "[]".equals(object.toString())){
						if(null == object || ((null != object) && "[]".equals(object.toString())))
							Toast.makeText(NoticesActivity.this, R.string.notic_type_notices_fail, Toast.LENGTH_SHORT).show();
					}else{
						setNoticesData(noticesList, (List<NoticEntity>)object);
					}
					noticesAdapter.notifyDataSetChanged();
				
				}
			}, getString(R.string.common_title_loading), getString(R.string.common_title_nonet)).showSpinnerProgress(noticesDao.getNotice(entity.getId()));
		}
		
	}
	
	private void setNoticesData(List<Map<String,Object>> list,List<NoticEntity> notices){
		if(null != notices && notices.size() > 0){
			for(NoticEntity entity : notices){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("entity", entity);
				// Keys match what NoticesAdapter.getView reads: "left" is the image path joined to
				// Config.SCHOOL_URL, "header" the title and "footer" the content.
				map.put("left", entity.getImage());
				map.put("header", entity.getTitle());
				map.put("footer", entity.getContent());

				list.add(map);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing the popup first keeps it from outliving the activity's window.
		PopWindow.dissmissPopWindow(popupWindow);
		super.onDestroy();
	}
}
