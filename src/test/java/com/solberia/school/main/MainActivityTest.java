/*
 * Launches the main screen on tab 0, checks its title and waits until the home carousel holds 14
 * school images. It then shows the near tab and the more tab in turn, waiting after each switch
 * until that tab's views exist. Finally it checks that the more carousel also reaches 14 pages and
 * that the settings button is present.
 */
package com.solberia.school.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;

import com.solberia.school.R;
import com.solberia.school.SchoolTest;

import org.junit.Test;

/** 启动界面：三个选项卡，首页和更多的轮播图都由学校图片广播填充 */
public class MainActivityTest extends SchoolTest {

	@Test
	public void launcherHasThreeTabsAndBothCarouselsGetTheSchoolImages() {
		MainActivity main = launch(0).get();
		assertEquals("东莞理工学院", text(main, R.id.common_text_title));
		ViewPager home = main.findViewById(R.id.main_pager);
		waitUntil(() -> home.getAdapter().getCount() == 14);
		FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
		tabHost.setCurrentTab(1);
		waitUntil(() -> main.findViewById(R.id.btn_near_busroute) != null);
		tabHost.setCurrentTab(2);
		// The more tab's views are inflated only after the tab is shown, so the pager is looked up
		// after this wait; an earlier lookup would give null.
		waitUntil(() -> main.findViewById(R.id.more_pager) != null);
		ViewPager more = main.findViewById(R.id.more_pager);
		waitUntil(() -> more.getAdapter().getCount() == 14);
		assertNotNull(main.findViewById(R.id.btn_more_setting));
	}
}
