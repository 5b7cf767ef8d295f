/*
 * Tests the home tab's service screens against the test server. Each test opens a screen from a
 * home button, waits for its list to fill, reads rows through the adapter, switches category
 * through the popup where there is one, and opens detail screens. The last tests build adapters
 * directly to check that a recycled row drops an old image address, and that a call which cannot
 * start is reported as not made.
 */
package com.solberia.school.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.solberia.school.R;
import com.solberia.common.CallApp;
import com.solberia.school.SchoolTest;
import com.solberia.school.enrollment.EnrollmentActivity;
import com.solberia.school.enrollment.EnrollmentDetailActivity;
import com.solberia.school.info.InfoActivity;
import com.solberia.school.info.InfoAdapter;
import com.solberia.school.more.MoreCitySchoolAdapter;
import com.solberia.school.notices.NoticesAdapter;
import com.solberia.school.info.InfoDetailActivity;
import com.solberia.school.opencourse.OpenCourseActivity;
import com.solberia.school.opencourse.OpenCourseAdapter;
import com.solberia.school.opencourse.OpenCourseDetailActivity;
import com.solberia.school.recruitment.RecruitmentActivity;
import com.solberia.school.recruitment.RecruitmentDetailActivity;
import com.solberia.school.recuit.RecuitActivity;
import com.solberia.school.recuit.RecuitAdapter;
import com.solberia.school.recuit.RecuitDetailActivity;
import com.solberia.school.shop.ShopActivity;
import com.solberia.school.shop.ShopAdapter;
import com.solberia.school.shop.ShopDetailActivity;
import com.solberia.school.shop.ShopDetailMapActivity;
import com.solberia.school.util.BitmapUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 首页选项卡的服务：招聘信息、招生快讯、开放课程、校园招聘、校长寄语、校园资讯、商城 */
public class HomeServicesTest extends SchoolTest {

	/** 点首页按钮 button 打开 cls，等到它的列表 listId 显示 count 行，返回该列表 */
	private static ListView list(int button, Class<? extends Activity> cls, int listId, int count) {
		// Every call launches a fresh main screen, so a school chosen earlier in the test applies.
		// The count must match exactly, or the wait fails after ten seconds.
		ListView list = open(launch(0).get(), button, cls).findViewById(listId);
		waitUntil(() -> list.getAdapter().getCount() == count);
		return list;
	}

	/** 点列表第 position 行，打开详情界面 cls */
	private static <T extends Activity> T detail(ListView list, int position, Class<T> cls) {
		clickRow(list, position);
		// The list's context is the activity hosting it, which is where the start was recorded.
		return next((Activity) list.getContext(), cls);
	}

	/** 点右上角的分类按钮，在弹出的分类列表里选第 position 项，等列表 list 变为 count 行 */
	private static void chooseType(ListView list, int position, int count) {
		click((Activity) list.getContext(), R.id.btn_right);
		// The popup is taken as the application's latest popup window. Picking a row reloads the
		// main list, and the count wait confirms the new data arrived.
		clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_list), position);
		waitUntil(() -> list.getAdapter().getCount() == count);
	}

	@Test
	public void jobListingsByType() {
		ListView jobs = list(R.id.btn_main_recruitment, RecruitmentActivity.class, R.id.list_recruitments, 2);
		// The right button shows the active category's name.
		assertEquals("教师岗位", text(jobs.getRootView(), R.id.btn_right));
		assertEquals("计算机学院专任教师招聘", text(row(jobs, 0), R.id.text_left_header));
		// Category 1 narrows the list from 2 rows to 1.
		chooseType(jobs, 1, 1);
		assertEquals("行政岗位", text(jobs.getRootView(), R.id.btn_right));
		assertEquals("招聘专职辅导员三名。", text(row(jobs, 0), R.id.text_left_footer));
		// The detail title and content come from the row picked after the switch, not from the
		// first category.
		RecruitmentDetailActivity job = detail(jobs, 0, RecruitmentDetailActivity.class);
		assertEquals("学生处辅导员招聘", text(job, R.id.common_text_title));
		assertEquals("要求硕士学历，中共党员，有学生工作经验者优先。", text(job, R.id.text_recruitment_content));
	}

	@Test
	public void enrollmentNewsByPost() {
		ListView news = list(R.id.btn_main_school_enrollment, EnrollmentActivity.class, R.id.list_enrollments, 2);
		assertEquals("本科招生", text(news.getRootView(), R.id.btn_right));
		assertEquals("2015年本科招生章程", text(row(news, 0), R.id.text_left_header));
		// After the switch, the list's single row belongs to the second category.
		chooseType(news, 1, 1);
		assertEquals("研究生招生", text(news.getRootView(), R.id.btn_right));
		EnrollmentDetailActivity item = detail(news, 0, EnrollmentDetailActivity.class);
		assertEquals("2015年硕士研究生复试通知", text(item, R.id.common_text_title));
		assertEquals("硕士研究生复试将于四月上旬进行。", text(item, R.id.text_enrollment_content));
	}

	@Test
	public void openCourses() {
		ListView courses = list(R.id.btn_main_open_courses, OpenCourseActivity.class, R.id.list_open_courses, 2);
		// The footer joins the start time and the summary on two lines.
		assertEquals("大学生心理健康", text(row(courses, 1), R.id.text_middle_header));
		assertEquals("开课时间：2015-03-12 14:30:00\n帮助同学们认识自我，保持健康心态。", text(row(courses, 1), R.id.text_middle_footer));
		// Row 1 is opened so the detail is checked against the second course, the same one whose
		// list row was read.
		OpenCourseDetailActivity course = detail(courses, 1, OpenCourseDetailActivity.class);
		assertEquals("大学生心理健康", text(course, R.id.common_text_title));
		assertEquals("主讲人：刘老师", text(course, R.id.text_opencourse_speakers));
		assertEquals("地址：教学楼201", text(course, R.id.text_opencourse_address));
	}

	@Test
	public void campusRecruiting() {
		// The talk's title is read in the list first, then again on the detail screen opened from
		// that row.
		ListView talks = list(R.id.btn_main_school_recruit, RecuitActivity.class, R.id.list_recuits, 2);
		assertEquals("华为校园招聘宣讲会", text(row(talks, 0), R.id.text_middle_header));
		RecuitDetailActivity talk = detail(talks, 0, RecuitDetailActivity.class);
		assertEquals("华为校园招聘宣讲会", text(talk, R.id.common_text_title));
		assertEquals("公司名称：华为技术有限公司", text(talk, R.id.text_recuit_companyName));
		assertEquals("电话：0769-23830000", text(talk, R.id.text_recuit_phone));
	}

	@Test
	public void aSchoolWithoutCampusRecruitingSaysSo() {
		// The server's data for school 3 has no campus recruiting.
		school("3");
		// A wait for 0 rows can pass before loading ends, so the toast below is what really proves
		// the empty answer arrived.
		list(R.id.btn_main_school_recruit, RecuitActivity.class, R.id.list_recuits, 0);
		waitToast(R.string.recruit_title_empty);
	}

	/** 按日期分组的列表：每组第一行显示日期和大图标题，组内其余行显示小图标题 */
	private static void assertGroups(ListView list, String date1, String title1, String title2, String date2) {
		assertEquals(date1, text(row(list, 0), R.id.text_header_time));
		assertEquals(title1, text(row(list, 0), R.id.text_header_big));
		// Row 1 has the same date as row 0, so its date header is hidden.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.text_header_time).getVisibility());
		assertEquals(title2, text(row(list, 1), R.id.text_middle_header));
		// Row 2 starts a new date group.
		assertEquals(date2, text(row(list, 2), R.id.text_header_time));
	}

	@Test
	public void headmasterMessagesByDate() {
		ListView messages = list(R.id.btn_main_school_header, HeaderActivity.class, R.id.list_headers, 3);
		assertGroups(messages, "2015-03-02", "致新同学的一封信", "新学期寄语", "2015-06-20");
		// Row 1 opens the second message in the first group.
		HeaderDetailActivity message = detail(messages, 1, HeaderDetailActivity.class);
		assertEquals("新学期寄语", text(message, R.id.common_text_title));
		assertEquals("新学期，愿同学们勤学好问，不负韶华。", text(message, R.id.text_header_content));
	}

	@Test
	public void campusNewsByDate() {
		ListView news = list(R.id.btn_main_school_info, InfoActivity.class, R.id.list_infos, 3);
		assertGroups(news, "2015-04-10", "我校举行春季运动会", "我校学生获全国竞赛一等奖", "2015-03-25");
		// Row 2 is the first item of the second date group.
		InfoDetailActivity item = detail(news, 2, InfoDetailActivity.class);
		assertEquals("松山湖校区樱花盛开", text(item, R.id.common_text_title));
		assertEquals("校园樱花大道樱花盛开，吸引众多师生驻足观赏。", text(item, R.id.text_info_content));
	}

	@Test
	public void shopsCallDetailAndMap() {
		ListView shops = list(R.id.btn_main_services, ShopActivity.class, R.id.list_shops, 3);
		assertEquals("湖畔快餐店", text(row(shops, 1), R.id.text_left_header));
		// The call button inside the row records an ACTION_CALL start with a tel URI; nothing is
		// dialled.
		row(shops, 1).findViewById(R.id.btn_common_right).performClick();
		// Reading the call intent here also removes it, so detail below finds the detail screen's
		// intent next.
		Intent call = shadowOf((Activity) shops.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0769-22890002", call.getDataString());
		ShopDetailActivity shop = detail(shops, 1, ShopDetailActivity.class);
		assertEquals("湖畔快餐店", text(shop, R.id.common_text_title));
		assertEquals("联系人：林老板", text(shop, R.id.text_shop_contact));
		assertEquals("地址：东莞市松山湖大学路12号", text(shop, R.id.text_shop_address));
		MapView map = open(shop, R.id.btn_right, ShopDetailMapActivity.class).findViewById(R.id.bmapView);
		// The last overlay added to the map is taken to be the shop marker.
		ItemizedOverlay<?> marker = (ItemizedOverlay<?>) map.getOverlays().get(map.getOverlays().size() - 1);
		assertEquals("湖畔快餐店", marker.getItem(0).getTitle());
		// Latitude is in microdegrees, so 22910100 is 22.9101 degrees.
		assertEquals(22910100, marker.getItem(0).getPoint().getLatitudeE6());
	}

	@Test
	public void aCallThatCannotStartIsNotReportedAsMade() {
		// 没有能拨号的界面时 startActivity 抛出异常
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// callPhone must catch that exception and return false instead of reporting success.
		assertFalse(CallApp.callPhone(RuntimeEnvironment.getApplication(), "0769-22890002"));
	}

	/** 一行：图片路径放在 key 下（path 为 null 时没有图片），另加 extra 中成对的键和值 */
	private static Map<String, Object> item(String key, String path, String... extra) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(key, path);
		// extra must have an even length, since an odd one throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extra.length; i += 2) {
			map.put(extra[i], extra[i + 1]);
		}
		return map;
	}

	/** 适配器把第 from 行（有图）的视图复用给第 to 行（没图）：复用后的图片视图 imageId 不再带着原来的图片地址 */
	private static void assertRecycledRowHasNoImage(BaseAdapter adapter, int from, int to, int imageId) {
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		// Row from is built first with an image address, then passed as convertView for row to,
		// which has none.
		View row = adapter.getView(to, adapter.getView(from, null, parent), parent);
		// A null address shows the adapter reset the image view instead of keeping the old one.
		assertNull(((NetworkImageView) row.findViewById(imageId)).getImageURL());
	}

	@Test
	public void aRecycledRowWithoutAnImageDropsThePreviousImage() {
		Context context = RuntimeEnvironment.getApplication();
		ImageLoader loader = BitmapUtil.getInstance().getImageLoader();
		String img = "/images/blue.png";
		// Both rows use key left. LeaderAdapter gets its own pair under key path below.
		List<Map<String, Object>> rows = Arrays.asList(item("left", img), item("left", null));
		assertRecycledRowHasNoImage(new NoticesAdapter(context, rows, loader), 0, 1, R.id.img_common_left);
		assertRecycledRowHasNoImage(new OpenCourseAdapter(context, rows, loader), 0, 1, R.id.img_common_left);
		assertRecycledRowHasNoImage(new RecuitAdapter(context, rows, loader), 0, 1, R.id.img_common_left);
		assertRecycledRowHasNoImage(new ShopAdapter(context, rows, null, loader), 0, 1, R.id.img_common_left);
		assertRecycledRowHasNoImage(new MoreCitySchoolAdapter(context, rows, loader), 0, 1, R.id.img_common_left);
		assertRecycledRowHasNoImage(new LeaderAdapter(context, Arrays.asList(item("path", img), item("path", null)), loader), 0, 1, R.id.img_school_leader);
		// 按日期分组的列表：有日期的行用大图，没有的用小图
		List<Map<String, Object>> dated = Arrays.asList(item("image", img, "createtime", "2015-03-02"), item("image", null, "createtime", "2015-03-02"), item("image", img), item("image", null));
		for (BaseAdapter adapter : new BaseAdapter[] { new InfoAdapter(context, dated, loader), new HeaderAdapter(context, dated, loader) }) {
			assertRecycledRowHasNoImage(adapter, 0, 1, R.id.img_common_big);
			assertRecycledRowHasNoImage(adapter, 2, 3, R.id.img_common_small);
		}
	}
}
