/*
 * Checks the settings screen's update flow against the stub server. The flow first reads the
 * version XML, then shows its notes in a dialog, downloads the APK and starts an install intent.
 * assertInstalls reads the APK back through the install intent's content URI and compares it byte
 * for byte with the server's file. The second test serves both files from its own local HttpServer
 * without a length and without external storage. The last test raises the installed versionCode so
 * that no update is offered.
 */
package com.solberia.school.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.solberia.school.R;
import com.solberia.school.SchoolTest;
import com.solberia.school.update.UpdateVersion;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/** 设置：检查更新、下载并安装；关于显示版本号 */
public class SettingsTest extends SchoolTest {

	/**
	 * This path is compared with the downloaded package and served as-is by the local chunked
	 * server.
	 */
	private static final String APK = "stubs/server/Apk/wisdomSchool/wisdomSchool.apk";

	/** FileProvider 把各目录记在静态缓存里，而每个测试的应用目录都是新的：先清掉上一个测试的 */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		// sCache is a private static field of FileProvider, so it can be reached only through
		// reflection.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	private static String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null while no dialog has been shown, so the waitUntil polling can call it before
		// any dialog exists.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void updateDownloadsTheApkAndStartsItsInstall() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MoreSettingActivity setting = open(launch(2).get(), R.id.btn_more_setting, MoreSettingActivity.class);
		click(setting, R.id.btn_setting_update);
		// The update notes come from the version XML on the server. The test waits for them
		// because the check runs off the main thread.
		waitUntil(() -> "新增校园资讯，修复已知问题，优化界面显示".equals(latestDialogMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> shadowOf(setting).peekNextStartedActivity() != null);
		assertInstalls(setting);
	}

	/** setting 启动了安装：安装程序经授权的 content 地址读到与服务器上相同的安装包 */
	private static void assertInstalls(MoreSettingActivity setting) throws Exception {
		Intent install = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content", install.getData().getScheme());
		// Masking tests only the read-grant bit, so other flags on the intent do not affect the
		// result.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Reading through the content resolver goes through the FileProvider grant. This also
		// covers a file kept in the app's private directory.
		try (InputStream apk = setting.getContentResolver().openInputStream(install.getData())) {
			assertArrayEquals(Files.readAllBytes(Paths.get(APK)), apk.readAllBytes());
		}
	}

	/** 没有外部存储、服务器也不给长度：下载完的安装包存在私有目录里，交给安装程序后仍在 */
	@Test
	public void anApkOfUnknownLengthWithoutExternalStorageIsStillInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Port 0 lets the system pick a free port, which is read back from getAddress to build the
		// URLs.
		HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		chunked.createContext("/", exchange -> {
			boolean xml = exchange.getRequestURI().getPath().endsWith(".xml");
			byte[] body = Files.readAllBytes(Paths.get(xml ? "stubs/server/Apk/wisdomSchool/wisdomSchool_version.xml" : APK));
			// With HttpServer, a length of 0 sends the body chunked with no Content-Length. Only
			// the APK is sent this way, while the XML gets its exact length.
			exchange.sendResponseHeaders(200, xml ? body.length : 0);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		chunked.start();
		try {
			MoreSettingActivity setting = open(launch(2).get(), R.id.btn_more_setting, MoreSettingActivity.class);
			String server = "http://127.0.0.1:" + chunked.getAddress().getPort();
			new UpdateVersion(setting, server + "/version.xml", server + "/app.apk", false).update();
			waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitUntil(() -> shadowOf(setting).peekNextStartedActivity() != null);
			assertInstalls(setting);
		} finally {
			// Stopping with a delay of 0 closes the server at once, even if the test failed.
			chunked.stop(0);
		}
	}

	@Test
	public void noNewerVersionIsSaidAndAboutShowsTheVersionName() {
		String name = RuntimeEnvironment.getApplication().getPackageName();
		// Setting the installed versionCode to 2 makes the update check answer that there is no
		// newer version.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).versionCode = 2;
		MoreSettingActivity setting = open(launch(2).get(), R.id.btn_more_setting, MoreSettingActivity.class);
		click(setting, R.id.btn_setting_update);
		waitUntil(() -> setting.getString(R.string.update_title_noversion).equals(latestDialogMessage()));
		MoreAboutActivity about = open(setting, R.id.btn_setting_about, MoreAboutActivity.class);
		// The about screen shows the label followed by the version name, 1.0.
		assertEquals(about.getString(R.string.more_about_title_version) + "1.0", text(about, R.id.text_more_about_version));
	}
}
