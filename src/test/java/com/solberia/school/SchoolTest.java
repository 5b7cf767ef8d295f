/*
 * Base for Robolectric UI tests. Before each test it starts the school test server on port 18080,
 * and it provides helpers that launch MainActivity, run queued main-looper work, poll for
 * asynchronous results and follow activity starts recorded by Robolectric shadows. Activities are
 * not really started: next and open read the intent a shadow recorded and build the target
 * themselves. waitUntil is the one loop that gives server replies time to arrive.
 */
package com.solberia.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.google.gson.Gson;
import com.solberia.school.entity.School;
import com.solberia.school.main.MainActivity;
import com.solberia.school.util.SchoolUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/**
 * 界面测试的基类：每个测试前确保学校服务器替身在 18080 上运行，并提供以下小工具。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SchoolTest {

	@Before
	public void startServer() throws Exception {
		SchoolServer.start(18080);
	}

	/** 把 stubs/places.json 里的地点交给地图检索替身（MKSearch.setPlaces），周边和公交路线都在其中查找 */
	public static void loadPlaces() throws IOException {
		try (Reader reader = Files.newBufferedReader(Paths.get("stubs/places.json"))) {
			// The whole JSON array becomes MKPoiInfo objects for MKSearch.setPlaces. Call it
			// before launching screens that search, as StartApp does.
			MKSearch.setPlaces(Arrays.asList(new Gson().fromJson(reader, MKPoiInfo[].class)));
		}
	}

	/** 把选定的学校换成编号为 id 的学校 */
	public static void school(String id) {
		School school = new School();
		school.setId(id);
		// The choice is stored through SchoolUtil on the application, so call school before launch
		// for the screens to load that school's data.
		SchoolUtil.setSchool(RuntimeEnvironment.getApplication(), school);
	}

	/** 启动主界面（launcher）并切到第 tab 个选项卡：0 首页，1 周边，2 更多 */
	public static ActivityController<MainActivity> launch(int tab) {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** 反复处理主线程消息并稍等，直到 condition 成立；10 秒内不成立则测试失败 */
	public static void waitUntil(BooleanSupplier condition) {
		// The condition is checked before each pass, so one that already holds returns at once.
		// Each pass runs pending main-looper work, such as delivered server replies, then sleeps
		// 20 ms so background threads can make progress.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
			if (System.currentTimeMillis() > end) {
				// fail throws AssertionError, which ends the loop and the test.
				fail("10 秒内没有等到预期的界面状态");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** 等到最近一个 Toast 显示字符串资源 resId */
	public static void waitToast(int resId) {
		String text = RuntimeEnvironment.getApplication().getString(resId);
		// Only the latest toast is compared. A matching toast followed by another one never
		// satisfies the wait.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 点击 activity 中的视图 id */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** 在 activity 的输入框 id 里填入 text */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** root 下文字视图 id 显示的文字 */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** activity 中文字视图 id 显示的文字 */
	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** from 启动的下一个界面：断言它是 cls，创建并显示它 */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// followed once. If nothing was started, the null intent makes the next line throw
		// NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Building from the same intent passes its extras to the new activity. setup runs it
		// through create, start, resume and visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 点击 activity 中的视图 id，打开它启动的界面 cls */
	public static <T extends Activity> T open(Activity activity, int id, Class<T> cls) {
		click(activity, id);
		return next(activity, cls);
	}

	/** 把已结束的 child 的返回结果交给启动它的 parent（onActivityResult） */
	public static void returnResult(Activity child, Activity parent) {
		// The child's own intent is the request key, so the parent's onActivityResult gets the
		// request code it used, along with the child's result code and data.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** 列表第 position 行的视图（由列表的适配器生成） */
	public static View row(ListView list, int position) {
		// A fresh view is requested with no convertView, so the row reflects the current data even
		// if the list has not been laid out.
		return list.getAdapter().getView(position, null, list);
	}

	/** 点击列表第 position 行 */
	public static void clickRow(ListView list, int position) {
		// The position doubles as the item id.
		list.performItemClick(row(list, position), position, position);
	}
}
