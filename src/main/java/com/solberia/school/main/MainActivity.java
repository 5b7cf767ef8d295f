/*
 * Hosts the home, nearby and more tabs and keeps them supplied with the current school's images.
 * onCreate adds the tabs, registers a fragment lifecycle callback and starts a load; the parsed
 * list is kept in schools and broadcast. The callback rebroadcasts whenever a tab fragment is
 * created, so a tab built after the load still gets the last list. onResume reloads when the
 * chosen school has changed.
 */
package com.solberia.school.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;

import com.solberia.common.IProgressCallBack;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.MainDao;
import com.solberia.school.entity.School;
import com.solberia.school.more.MoreFragment;
import com.solberia.school.near.NearFragment;
import com.solberia.school.util.Config;
import com.solberia.school.util.SchoolUtil;
import com.solberia.school.util.TabViewItem;

import java.util.ArrayList;

/**
 * 主界面：首页、周边服务、更多三个选项卡
 */
public class MainActivity extends AbstractFragmentActivity {

	private FragmentTabHost mTabHost;
	private MainDao mainDao;
	/**
	 * Stays null until a load parses into an ArrayList, and sendSchoolImages sends nothing while
	 * it is null.
	 */
	private ArrayList<School> schools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		mainDao = new MainDao();
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		addTab("main", R.string.main_tab_main, MainFragment.class);
		addTab("near", R.string.main_tab_near, NearFragment.class);
		addTab("more", R.string.main_tab_more, MoreFragment.class);
		// 选项卡的页面每次创建（注册接收器并放上默认图片）之后，都再收到一次学校图片
		getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {

			// The callback is registered with recursive set to false, so only fragments of this
			// manager trigger a resend, not their nested fragments.
			@Override
			public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
				sendSchoolImages();
			}
		}, false);
		initSchoolImages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 更换学校后重新获取新学校的图片
		if (SchoolUtil.getNavigationChange(this)) {
			// The school is read again so the request uses the new id, and the flag is cleared
			// afterwards so later resumes do not reload.
			school = SchoolUtil.getSchool(this);
			initSchoolImages();
			SchoolUtil.setNavigationChange(this, false);
		}
	}

	private void addTab(String tag, int labelId, Class<?> fragment) {
		mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(
				TabViewItem.createTabView(this, getString(labelId), R.drawable.tab_icon)), fragment, null);
	}

	/** 获取学校图片，广播给首页和更多 */
	private void initSchoolImages() {
		new Progress(this, new IProgressCallBack() {

			@Override
			public Object doBackGround(String result) {
				return mainDao.parseSchool(result);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void excute(Object result) {
				// Anything but an ArrayList, such as a null from a failed parse, is ignored and
				// the previous list is kept.
				if (result instanceof ArrayList) {
					schools = (ArrayList<School>) result;
					sendSchoolImages();
				}
			}
		}, getString(R.string.common_title_loading), getString(R.string.common_title_nonet))
				.noProgress(mainDao.getSchoolImage(school.getId()));
	}

	private void sendSchoolImages() {
		if (schools != null) {
			// Receivers must register the package name and Config.SCHOOL_ACTION joined by a dot.
			Intent intent = new Intent(String.format("%s.%s", getPackageName(), Config.SCHOOL_ACTION));
			intent.putExtra("index", 2);
			intent.putParcelableArrayListExtra("schools", schools);
			sendBroadcast(intent);
		}
	}
}
