/*
 * Lists the regions loaded from the server, with a letter index bar and a floating letter overlay.
 * To load, Progress is given the URL from MoreDao.getCityAll; its doBackGround callback parses the
 * response with parseCityAll, and excute applies the result to the list that the adapter shares.
 * Tapping a region opens MoreCitySchoolActivity for a result. When that screen returns RESULT_OK
 * this one finishes too, so choosing a school closes both screens. Swipe-to-refresh reruns the
 * same load.
 */
package com.solberia.school.more;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solberia.common.IProgressCallBack;
import com.solberia.common.MIntent;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.MoreDao;
import com.solberia.school.entity.City;
import com.solberia.school.view.LetterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 学校更换地区Activity类
 * 
 */
public class MoreCityActivity extends AbstractFragmentActivity {

	private Button mCommonTextTitle;
	private Button mBtnBack;

	private ListView mListCity;
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * The adapter holds this same instance, so it is cleared and refilled in place rather than
	 * reassigned; a new list would leave the adapter showing the old rows.
	 */
	private List<City> list;
	private MoreCityAdapter adapter;

	private LetterView letterView;
	private TextView mTextDialog;
	private WindowManager mWindowManager;

	private MoreDao schoolChangeDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_more_city);

		init();
		// 初始化所有地区数据
		initAllCity();
	}

	// 初始化界面
	private void init() {
		list = new ArrayList<City>();
		schoolChangeDao = new MoreDao();

		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.school_change_title_city));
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
				// After 500 ms the swipe indicator is hidden and the whole region load is started
				// again through initAllCity.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
						initAllCity();
					}
				}, 500);
			}
		});

		adapter = new MoreCityAdapter(this, list);
		mListCity = (ListView) findViewById(R.id.list_citys);
		mListCity.setAdapter(adapter);
		// ListView的OnItemClick事件
		mListCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				City city = (City) mListCity.getItemAtPosition(position);
				if (city != null) {
					Intent intent = MIntent.toActivity(MoreCityActivity.this, MoreCitySchoolActivity.class, "entity", city);
					// Request code 1 is not checked in onActivityResult: any RESULT_OK from the
					// child finishes this screen.
					startActivityForResult(intent, 1);
				}
			}
		});

		letterView = (LetterView) findViewById(R.id.view_letter);
		letterView.init(this);
		letterView.setListView(mListCity);
		// The overlay is inflated with no parent and added straight to the window as a
		// translucent, non-focusable, non-touchable view, so it floats over the list without
		// taking touches or focus. It is then handed to LetterView through setTextView.
		mTextDialog = (TextView) LayoutInflater.from(this).inflate(R.layout.letter_view_overlay, null);
		mTextDialog.setVisibility(View.GONE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		// A view added to the WindowManager stays attached after the activity ends unless it is
		// removed, which onDestroy does.
		mWindowManager.addView(mTextDialog, lp);
		letterView.setTextView(mTextDialog);
	}

	// 初始化所有地区数据
	private void initAllCity() {
		new Progress(MoreCityActivity.this, new IProgressCallBack() {

			@Override
			public Object doBackGround(String result) {
				return schoolChangeDao.parseCityAll(result);
			}

			@Override
			public void excute(Object object) {
				list.clear();
				// The list was already cleared, so a failed reload empties the screen. Null or
				// "[]" shows the failure toast. "noNet" shows no toast here. Anything else is cast
				// to a List of City.
				if (object == null || "noNet".equals(object.toString()) || "[]".equals(object.toString())) {
					if (object == null || (object != null && "[]".equals(object.toString()))) {
						Toast.makeText(MoreCityActivity.this, R.string.school_change_city_fail, Toast.LENGTH_SHORT).show();
					}
				} else {
					List<City> tempList = (List<City>) object;
					if (tempList != null && tempList.size() > 0) {
						list.addAll(tempList);
						// The adapter shows a letter header each time a row's first letter differs
						// from the row above. The order from City's compareTo therefore decides
						// whether rows with the same letter sit together under one header.
						Collections.sort(list);
					}
				}

				adapter.notifyDataSetChanged();
			}

		}, getString(R.string.common_title_loading), getString(R.string.common_title_nonet)).showSpinnerProgress(schoolChangeDao.getCityAll());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK comes from MoreCitySchoolActivity after a school is picked, so the region
		// screen closes as well. Other results leave it open.
		if (resultCode == RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The overlay is non-null only after init has added it to the window, so the removal
		// matches that add.
		if (mTextDialog != null) {
			mWindowManager.removeView(mTextDialog);
		}
		super.onDestroy();
	}

}
