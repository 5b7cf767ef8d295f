/*
 * Drives the sign record form on the more tab and the sign-in button on the home tab against the
 * sign terminal. The terminal is started and stopped through a bash script around each sign-in
 * test, and every test that starts it stops it in a finally block. Wi-Fi scan results, the
 * connected network and the device id are all set on Robolectric shadows, which the app reads in
 * place of the real system services. The ok helper waits for a dialog with a given message text
 * and confirms it, so the expected dialog sequence is written out step by step.
 */
package com.solberia.school.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.Spinner;

import com.solberia.school.R;
import com.solberia.school.SchoolTest;
import com.solberia.school.dao.SignDao;
import com.solberia.school.entity.Sign;
import com.solberia.school.more.MoreSignMessageActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import sign.SignTerminal;

/** 签到信息（更多页）与签到（首页的签到按钮）；签到终端是 stubs/sign 的替身，在它自己的网络命名空间里 */
public class SignTest extends SchoolTest {

	@Before
	public void imei() {
		// Runs before every test, so the imei field that the app writes into the saved record is
		// always this fixed id. savesTheSignRecord checks for it in sign.txt.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
	}

	@Test
	public void savesTheSignRecord() throws Exception {
		// With external storage mounted, the record is written under the external storage
		// directory, where this test reads it back.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MoreSignMessageActivity record = open(launch(2).get(), R.id.btn_more_sign, MoreSignMessageActivity.class);
		click(record, R.id.btn_more_sign_message_save);
		// Saving with every field empty stops at the first check, the empty name, and shows only
		// that toast.
		waitToast(R.string.sign_message_name_empty);
		int[] fields = { R.id.edit_more_sign_message_name, R.id.edit_more_sign_message_class,
				R.id.edit_more_sign_message_schoolId, R.id.edit_more_sign_message_department, R.id.edit_more_sign_message_major };
		for (int id : fields) {
			// Each field gets a distinct value, because the id is appended. For example, the name
			// field reads 张三 followed by the numeric value of R.id.edit_more_sign_message_name.
			type(record, id, "张三" + id);
		}
		click(record, R.id.btn_more_sign_message_save);
		waitToast(R.string.more_sign_message_save_success);
		String saved = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "WisdomSchool/sign.txt").toPath()), "UTF-8");
		// The job field stays at the spinner's default 学生, which this test never changes. The
		// saved text is used as the assertion message, so a failure shows it.
		assertTrue(saved, saved.contains("\"job\":\"学生\",\"name\":\"张三" + fields[0]) && saved.contains("\"imei\":\"860000000000001\""));
	}

	@Test
	public void signsInOnTheSignNetwork() throws Exception {
		// A window from 0000 to 2359 covers every minute of the day, so the sign always falls
		// inside it.
		terminal("start", "0000", "2359");
		try {
			ScanResult xc = new ScanResult();
			xc.SSID = "XC_Sign";
			xc.BSSID = "02:00:00:00:00:0c";
			WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
			shadowOf(wifi).setScanResults(Arrays.asList(xc));
			// 还没有签到信息：签到按钮打开签到信息，保存后列出附近的 Wi-Fi
			ActivityController<MainActivity> main = launch(0);
			MoreSignMessageActivity record = open(main.get(), R.id.btn_main_sign_in, MoreSignMessageActivity.class);
			((Spinner) record.findViewById(R.id.spinner_more_sign_message)).setSelection(1);
			type(record, R.id.edit_more_sign_message_name, "李老师");
			click(record, R.id.btn_more_sign_message_save);
			assertTrue(record.isFinishing());
			// Pausing and resuming the main activity lets it react to the finished record screen,
			// which then opens the Wi-Fi list.
			main.pause().resume();
			MainSignActivity wifis = next(main.get(), MainSignActivity.class);
			ListView list = wifis.findViewById(R.id.list_wifis);
			// Advances the main looper by one second so the scan results reach the list adapter.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(xc.SSID, text(row(list, 0), R.id.text_middle_header));
			clickRow(list, 0);
			// The phone must look connected to the chosen network before the connect dialog is
			// confirmed, because the app reads the connection from WifiManager and
			// ConnectivityManager.
			connect(xc.SSID, xc.BSSID);
			ok(R.string.sign_message_wifi_connect);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertTrue(wifis.isFinishing());
			main.pause().resume();
			ok(R.string.sign_message_confirm);
			ok(R.string.sign_message_sign_success);
			// A second press on the same day gets the already-signed dialog instead of a new sign.
			click(main.get(), R.id.btn_main_sign_in);
			ok(R.string.sign_message_signed);
		} finally {
			terminal("stop");
		}
	}

	@Test
	public void aSignOutsideTheSignWindowIsOfferedOnceMoreThenGivenUp() throws Exception {
		// 签到时段 23:59 至 00:00 不含任何时刻：终端对每次签到都回答 02（不在签到时段）
		terminal("start", "2359", "0000");
		try {
			// Saving a record first makes the sign-in button go straight to signing, without
			// opening the record form.
			new SignDao().saveSignMessage(RuntimeEnvironment.getApplication(), new Sign("学生", "王同学", "860000000000001", "", "", "", ""));
			connect("XC_Sign", "02:00:00:00:00:0c");
			click(launch(0).get(), R.id.btn_main_sign_in);
			// The first rejection offers one more attempt. Confirming it gets the final failure
			// dialog, and no further dialog follows.
			ok(R.string.sign_message_sign_timeout);
			ok(R.string.sign_message_sign_fail2);
		} finally {
			terminal("stop");
		}
	}

	/** 手机连上了 Wi-Fi 网络 ssid（接入点 bssid） */
	private static void connect(String ssid, String bssid) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setBSSID(bssid);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** stubs/sign/terminal.sh start FROM TO | stop：签到终端替身（签到时段 FROM 至 TO，HHmm）与它的网络 */
	private static void terminal(String... command) throws Exception {
		// Finds the class output root from the location of SignTerminal.class. For example,
		// …/classes/sign/SignTerminal.class gives the parent …/classes/sign and then …/classes.
		String classes = new File(SignTerminal.class.getResource("SignTerminal.class").toURI()).getParentFile().getParent();
		List<String> args = new ArrayList<String>(Arrays.asList("bash", "stubs/sign/terminal.sh", command[0], classes));
		// The argument list is built as script, subcommand, classes root, then any remaining
		// arguments. terminal("start", "0000", "2359") therefore runs bash stubs/sign/terminal.sh
		// start <classes> 0000 2359.
		args.addAll(Arrays.asList(command).subList(1, command.length));
		Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
		// All output is read before waitFor, so the script cannot block on a full pipe. The output
		// then becomes the failure message if the exit code is not 0.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
	}

	/** 等到显示字符串资源 resId 的对话框，点它的确定 */
	private static void ok(int resId) {
		String message = RuntimeEnvironment.getApplication().getString(resId);
		// Matching the message text matters because the previous dialog stays the latest one until
		// the next dialog appears. Without the text check, a stale dialog would be confirmed.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the click handler and anything it posts finish before the
		// next step.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
