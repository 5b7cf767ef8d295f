/*
 * Tests the home tab's school-profile screens against the test server. Each test opens a screen
 * from a fresh main screen, waits for server text to appear, then checks the other texts and the
 * image addresses built under the server's image folder. Several tests move the main looper's
 * clock forward so timed work can run, such as the rotating notice bar or loading more content
 * when scrolling reaches the end.
 */
package com.solberia.school.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.android.volley.toolbox.NetworkImageView;
import com.solberia.school.R;
import com.solberia.school.SchoolTest;
import com.solberia.school.library.LibraryActivity;
import com.solberia.school.notices.NoticeDetailActivity;
import com.solberia.school.notices.NoticesActivity;
import com.solberia.school.util.BitmapUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.SchoolServer;

/** 首页选项卡：学校简介、校领导、校园风光、学校通知（含滚动公告）、图书馆、新生须知 */
public class HomeTabTest extends SchoolTest {

	/**
	 * Image paths from the server resolve under this prefix, on the port SchoolTest starts.
	 */
	private static final String IMG = "http://127.0.0.1:18080/WisdomSchool/images/";

	/** 图片视图 image 得到的地址 */
	private static String url(View image) {
		return ((NetworkImageView) image).getImageURL();
	}

	@Test
	public void schoolIntroduction() {
		DescActivity desc = open(launch(0).get(), R.id.btn_main_school_desc, DescActivity.class);
		// The introduction's opening text shows the server reply has arrived. The other fields are
		// then read once.
		waitUntil(() -> text(desc, R.id.text_desc_introduct).startsWith("东莞理工学院是"));
		assertEquals("联系人：王老师", text(desc, R.id.text_desc_contact));
		assertEquals("电话：0769-22861111", text(desc, R.id.text_desc_phone));
		assertEquals("地址：东莞市松山湖大学路1号", text(desc, R.id.text_desc_address));
		assertEquals(IMG + "blue.png", url(desc.findViewById(R.id.img_school_desc)));
	}

	@Test
	public void leaders() {
		LeaderActivity leaders = open(launch(0).get(), R.id.btn_main_school_leader, LeaderActivity.class);
		GridView grid = leaders.findViewById(R.id.list_leader);
		// The grid is filled asynchronously, so the wait checks for both leaders before a row is
		// read.
		waitUntil(() -> grid.getAdapter().getCount() == 2);
		View row = grid.getAdapter().getView(1, null, grid);
		assertEquals("副校长：", text(row, R.id.text_leader_post));
		assertEquals("李华", text(row, R.id.text_leader_name));
		// Position doubles as the id, the same way clickRow does it for lists.
		grid.performItemClick(row, 1, 1);
		LeaderDetailActivity detail = next(leaders, LeaderDetailActivity.class);
		assertEquals("姓名：李华", text(detail, R.id.text_leader_name));
		assertEquals("李华，教授，分管教学与学生工作。", text(detail, R.id.text_leader_content));
		assertEquals(IMG + "green.png", url(detail.findViewById(R.id.img_leader_detail)));
	}

	/** 矮屏幕：一页 12 张占位小图要超出一屏才滚得到底 */
	@Test
	@Config(qualifiers = "h240dp")
	public void scenery() {
		// 共享的 ImageLoader 可能卡着前一个测试未送达的图片：换新的，让图片显示出来
		BitmapUtil.getInstance().cancel(RuntimeEnvironment.getApplication());
		SceneActivity scene = open(launch(0).get(), R.id.btn_main_school_scene, SceneActivity.class);
		LinearLayout columns = scene.findViewById(R.id.ll_main_scene_container);
		// The first load fills two columns of 6 images each, 12 in all.
		waitUntil(() -> columns.getChildCount() == 2);
		LinearLayout left = (LinearLayout) columns.getChildAt(0);
		assertEquals(6, left.getChildCount());
		assertEquals(6, ((LinearLayout) columns.getChildAt(1)).getChildCount());
		ScrollView scroll = scene.findViewById(R.id.scrollview);
		// Each pass moves the clock 100 ms and scrolls far past the end so the scroll view reaches
		// the bottom. The wait ends once the left column gains a seventh image.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			scroll.scrollTo(0, 100000);
			return left.getChildCount() == 7;
		});
		// The new image opens the detail pager at item 12, just past the first 12.
		left.getChildAt(6).performClick();
		SceneDetailActivity detail = next(scene, SceneDetailActivity.class);
		ViewPager pager = detail.findViewById(R.id.pager);
		assertEquals(12, pager.getCurrentItem());
		View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(12).getView();
		assertEquals(IMG + "orange.png", url(page.findViewById(R.id.img_common_left)));
	}

	@Test
	public void notices() {
		MainActivity main = launch(0).get();
		waitUntil(() -> {
			// Each pass advances five seconds, one notice rotation, until the bar shows the
			// expected title.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			return "关于期末考试安排的通知".equals(text(main, R.id.btn_main_notic));
		});
		NoticeDetailActivity first = open(main, R.id.btn_main_notic, NoticeDetailActivity.class);
		// The content is loaded after the detail opens, so the test waits for it.
		waitUntil(() -> text(first, R.id.text_main_notic_content).startsWith("本学期期末考试"));
		NoticesActivity notices = open(main, R.id.btn_main_school_notices, NoticesActivity.class);
		ListView list = notices.findViewById(R.id.list_notices);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("教务通知", text(notices, R.id.btn_right));
		click(notices, R.id.btn_right);
		// The category popup is taken as the application's latest popup window.
		ListView types = shadowOf(notices.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_list);
		clickRow(types, 1);
		// Category 1 narrows the list from 2 rows to 1.
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("校园公告", text(notices, R.id.btn_right));
		assertEquals("图书馆暑期开放时间公告", text(row(list, 0), R.id.text_middle_header));
		clickRow(list, 0);
		NoticeDetailActivity detail = next(notices, NoticeDetailActivity.class);
		// The detail fills its title from the server after it opens.
		waitUntil(() -> "图书馆暑期开放时间公告".equals(text(detail, R.id.common_text_title)));
		assertEquals("暑假期间图书馆每周一至周五开放，开放时间为上午九点至下午五点。", text(detail, R.id.text_main_notic_content));
		assertEquals(IMG + "orange.png", url(detail.findViewById(R.id.img_main_notic)));
	}

	@Test
	public void theNoticeBarOpensATitledNoticeBesideOneWithoutTitle() {
		// 学校 3 的第一条通知没有标题
		school("3");
		MainActivity main = launch(0).get();
		// The bar must reach the titled notice, and opening it must show that notice's content.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			return "中山大学校庆活动通知".equals(text(main, R.id.btn_main_notic));
		});
		NoticeDetailActivity notice = open(main, R.id.btn_main_notic, NoticeDetailActivity.class);
		waitUntil(() -> "校庆活动将在怀士堂举行。".equals(text(notice, R.id.text_main_notic_content)));
	}

	@Test
	public void leavingTheHomeScreenBeforeAnEmptyNoticeListArrives() {
		// 学校 2 没有通知；服务器替身答复前首页已经关闭
		school("2");
		// Launch and teardown run while this thread holds the SchoolServer class monitor, so any
		// server code synchronized on that class waits until the screen is destroyed.
		synchronized (SchoolServer.class) {
			launch(0).pause().stop().destroy();
		}
		// Two seconds of looper idling let the late empty answer reach the destroyed screen. The
		// test passes if nothing throws.
		long end = System.currentTimeMillis() + 2000;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void library() {
		LibraryActivity library = open(launch(0).get(), R.id.btn_main_my_library, LibraryActivity.class);
		// The library's name arrives from the server as the screen title, which shows the data has
		// loaded.
		waitUntil(() -> "东莞理工学院图书馆".equals(text(library, R.id.common_text_title)));
		assertEquals("图书馆藏书一百五十万册，设有阅览座位三千个，每天早上八点至晚上十点开放。", text(library, R.id.text_library_introduct));
		assertEquals(IMG + "orange.png", url(library.findViewById(R.id.img_library_library)));
	}

	@Test
	public void newStudentNotice() {
		NewRegisterActivity register = open(launch(0).get(), R.id.btn_main_new_register, NewRegisterActivity.class);
		// The content's opening text shows the reply has arrived before the image address is
		// checked.
		waitUntil(() -> text(register, R.id.text_newregister_content).startsWith("欢迎新同学"));
		assertEquals(IMG + "red.png", url(register.findViewById(R.id.img_newregister_newregister)));
	}
}
