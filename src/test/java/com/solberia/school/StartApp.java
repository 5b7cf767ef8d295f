/*
 * Launches the home screen with the place data loaded and advances the main looper's clock until
 * the image pager has more than one page and the notice bar has left its default text. It then
 * prints every visible non-empty text and saves a PNG screenshot. It is a JUnit test in form only,
 * meant to be run by itself. Native graphics mode makes drawing produce real pixels.
 */
package com.solberia.school;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solberia.school.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * 启动命令，不属于测试：学校服务器替身和周边地点数据就绪后，在 Robolectric 中启动主界面并停在首页，
 * 打印界面上显示的文字，并把界面截图写到 target/start.png。
 * mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends SchoolTest {

	@Test
	public void start() throws Exception {
		loadPlaces();
		MainActivity main = launch(0).get();
		ViewPager pager = main.findViewById(R.id.main_pager);
		String noticeDefault = main.getString(R.string.main_btn_notic);
		// 公告标题每 5 秒轮换一次：让主线程的时钟向前走
		waitUntil(() -> {
			// Each poll moves the clock forward 500 ms, so a 5-second rotation fires after about
			// ten polls.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return pager.getAdapter().getCount() > 1 && !noticeDefault.equals(text(main, R.id.btn_main_notic));
		});
		View root = main.getWindow().getDecorView();
		print(root);
		// The bitmap takes the decor view's laid-out size. A zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("截图：target/start.png");
	}

	private static void print(View view) {
		// A view that is not visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews too, so their labels are printed as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
