/*
 * Shows the current school's scene images in a two-column grid that grows by pages of 12 as the
 * user scrolls to the bottom. initAllScenes fetches and parses the image list into schools,
 * rebuilds the two column layouts, then calls setData for the page in currentPage; onBottom
 * increments currentPage and calls setData again to append the next page, and pull-to-refresh
 * resets currentPage to 0 and refetches. Tapping an image opens SceneDetailActivity with the whole
 * list and the tapped entry.
 */
package com.solberia.school.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.solberia.common.IProgressCallBack;
import com.solberia.common.MIntent;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.MainDao;
import com.solberia.school.entity.School;
import com.solberia.school.view.MyScrollView;
import com.solberia.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import com.solberia.school.util.Config;

public class SceneActivity extends AbstractFragmentActivity {

	private Button mCommonTextTitle,mBtnBack;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	private MyScrollView myScrollView;
	private List<LinearLayout> layoutsList;
	private LinearLayout mLinearContainer;
	
	private MainDao mainDao;
	private ArrayList<School> schools;
	
	/**
	 * Pixel width of each column and of every image in it, set in initLayouts.
	 */
	private int columnWidth;
	/**
	 * Zero-based page index; page n covers schools from n*pageCount up to but not including
	 * (n+1)*pageCount.
	 */
	private int currentPage = 0;
	private static final int column = 2;
	private static final int pageCount = 12;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_scene);
		
		init();
		initAllScenes();
	}
	
	private void init(){
		mainDao = new MainDao();
		layoutsList = new ArrayList<LinearLayout>();
		schools = new ArrayList<School>();
		
		mCommonTextTitle = (Button)findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.main_title_school_scene));
		mBtnBack = (Button)findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_list);
		swipeRefreshLayout.setColorScheme(R.color.red, R.color.green, R.color.blue, R.color.orange);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
						// currentPage must return to 0 before the refetch, or setData would start
						// the new grid at a later page.
						currentPage = 0;
						initAllScenes();
					}
				}, 500);
			}
		});
		
		myScrollView = (MyScrollView)findViewById(R.id.scrollview);
		myScrollView.setScrollCallBack(new MyScrollView.ScrollCallBack() {
			@Override
			public void onTop() {
			}
			
			@Override
			public void onScroll() {
				
			}
			
			@Override
			public void onBottom() {
				// load the next page of images
				currentPage++;
				// Once the pages run out this adds nothing, since the loop in setData also stops
				// at schools.size().
				setData();
			}
		});
		mLinearContainer = (LinearLayout)findViewById(R.id.ll_main_scene_container);
	}
	
	private void initAllScenes(){
		if(school != null){
			new Progress(this, new IProgressCallBack() {
				
				@Override
				public Object doBackGround(String result) {
					return mainDao.parseSchool(result);
				}
				
				@Override
				public void excute(Object result) {
					// Old data and columns are discarded in every outcome, so a failed or empty
					// reload leaves an empty grid rather than stale images.
					schools.clear();
					initLayouts();
					// An empty parsed ArrayList prints as "[]", so an empty result and a null one
					// both get the empty toast; the "noNet" marker gets none.
					if(result == null || "noNet".equals(result.toString())  || "[]".equals(result.toString())){
						if(result == null || (result != null && "[]".equals(result.toString())))
							Toast.makeText(SceneActivity.this, R.string.school_scene_title_empty, Toast.LENGTH_SHORT).show();
					}else{
						ArrayList<School> list = (ArrayList<School>)result;
						if(list != null && list.size() >0 )
							schools.addAll(list);
					}
					setData();
				}
			}, getString(R.string.common_title_loading), getString(R.string.common_title_nonet))
					.showSpinnerProgress(mainDao.getSchoolImage(school.getId()));
		}
	}
	
	private void initLayouts(){
		// Two columns share the screen width minus 4 px; e.g. a 720 px screen gives (720 - 4) / 2
		// = 358 px each. The divisor is written out rather than taken from column, so the two must
		// change together.
		columnWidth = (DisplayUtil.getWidth(this) - 4) / 2;
		layoutsList.clear();
		mLinearContainer.removeAllViews();
		for(int i = 0;i < column;i++){
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.FILL_PARENT));
			layout.setOrientation(LinearLayout.VERTICAL);
			layoutsList.add(layout);
			mLinearContainer.addView(layout);
		}
	}
	
	private void setData(){
		if(schools != null && schools.size() > 0){
			int columnIndex = 0;
			int imageCount = schools.size();
			// Trace for 30 schools: page 0 adds indices 0-11, page 1 adds 12-23, page 2 adds 24-29
			// and stops at imageCount; later pages add nothing.
			for(int i = (currentPage * pageCount);i < ((currentPage + 1) * pageCount) && i < imageCount;i++){
				// Images alternate between the columns, restarting at the left one on each page:
				// index 0 left, 1 right, 2 left.
				if(columnIndex >= column)
					columnIndex = 0;
				final School entity = schools.get(i);
				NetworkImageView mImageScene = new NetworkImageView(this);
				mImageScene.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
				mImageScene.setPadding(2, 2, 2, 2);
				mImageScene.setTag("url");
				// The image path is appended to Config.SCHOOL_URL, so getSchoolImage must return a
				// path relative to that base.
				mImageScene.setImageUrl(String.format("%s%s", Config.SCHOOL_URL,
						entity.getSchoolImage()), bitmapUtil.getImageLoader());
				mImageScene.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The detail screen receives the full list plus the tapped entry, which it
						// uses to pick the starting page.
						Intent intent = MIntent.toActivity(SceneActivity.this,
								SceneDetailActivity.class, "list", schools, "entity", entity);
						SceneActivity.this.startActivity(intent);
					}
				});
				layoutsList.get(columnIndex).addView(mImageScene);
				columnIndex++;
			}
		}
	}
	
}
