package com.solberia.school.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import com.solberia.school.R;
import com.solberia.school.SchoolTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** 设置：检查更新、下载并安装；关于显示版本号 */
public class SettingsTest extends SchoolTest {

	private static String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void updateDownloadsTheApkAndStartsItsInstall() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MoreSettingActivity setting = open(launch(2).get(), R.id.btn_more_setting, MoreSettingActivity.class);
		click(setting, R.id.btn_setting_update);
		waitUntil(() -> "新增校园资讯，修复已知问题，优化界面显示".equals(latestDialogMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> shadowOf(setting).peekNextStartedActivity() != null);
		Intent install = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/Apk/wisdomSchool/wisdomSchool.apk")),
				Files.readAllBytes(Paths.get(install.getData().getPath())));
	}

	@Test
	public void noNewerVersionIsSaidAndAboutShowsTheVersionName() {
		String name = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).versionCode = 2;
		MoreSettingActivity setting = open(launch(2).get(), R.id.btn_more_setting, MoreSettingActivity.class);
		click(setting, R.id.btn_setting_update);
		waitUntil(() -> setting.getString(R.string.update_title_noversion).equals(latestDialogMessage()));
		MoreAboutActivity about = open(setting, R.id.btn_setting_about, MoreAboutActivity.class);
		assertEquals(about.getString(R.string.more_about_title_version) + "1.0", text(about, R.id.text_more_about_version));
	}
}
