/*
 * Walks the more tab's account screens (login, register, forgotten password, my info, logout),
 * then changing school and the QR code screen. Each test launches the main activity on tab 2 and
 * opens child screens through the shared open helper. Form checks are driven by pressing the
 * button again after each field is filled, and every press is checked against its toast. Where a
 * child screen finishes, the test passes its result back or pauses and resumes the main activity,
 * so the main activity refreshes its views.
 */
package com.solberia.school.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.android.volley.toolbox.NetworkImageView;
import com.solberia.school.R;
import com.solberia.school.SchoolTest;
import com.solberia.school.entity.Staff;
import com.solberia.school.main.MainActivity;
import com.solberia.school.main.SoftwareQrcodeActivity;
import com.solberia.school.util.SchoolUtil;
import com.solberia.school.util.StaffUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** 更多选项卡：登录、注册、找回密码、我的资料、退出登录、更换学校、软件二维码 */
public class MoreTabTest extends SchoolTest {

	/** 用户 xiaoming 已经登录过（登录时保存的 id、用户名、密码） */
	private static void loggedIn() {
		// The user is stored through StaffUtil before the activity is launched. Because the more
		// tab reads it then, it shows my info and the logout button.
		Staff staff = new Staff("xiaoming");
		staff.setId("1");
		staff.setPassword("123456");
		StaffUtil.setStaff(RuntimeEnvironment.getApplication(), staff);
	}

	@Test
	public void logIn() {
		ActivityController<MainActivity> main = launch(2);
		MoreLoginActivity login = open(main.get(), R.id.btn_more_login, MoreLoginActivity.class);
		click(login, R.id.btn_more_login);
		// Each press names the first empty field, so fields are filled in form order. Only with
		// both fields filled does the server answer, first with a wrong password and then with the
		// right one.
		waitToast(R.string.more_title_login_name_empty);
		type(login, R.id.edit_more_login_name, "xiaoming");
		click(login, R.id.btn_more_login);
		waitToast(R.string.more_title_password_empty);
		type(login, R.id.edit_more_login_pwd, "654321");
		click(login, R.id.btn_more_login);
		waitToast(R.string.more_title_login_fail);
		type(login, R.id.edit_more_login_pwd, "123456");
		click(login, R.id.btn_more_login);
		waitToast(R.string.more_title_login_success);
		assertTrue(login.isFinishing());
		// The tab swaps the login button for my info only when the main activity resumes after
		// login finishes.
		main.pause().resume();
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.btn_more_my_info).getVisibility());
		assertEquals(View.GONE, main.get().findViewById(R.id.btn_more_login).getVisibility());
	}

	@Test
	public void register() {
		MoreLoginActivity login = open(launch(2).get(), R.id.btn_more_login, MoreLoginActivity.class);
		MoreRegisterActivity register = open(login, R.id.btn_more_register, MoreRegisterActivity.class);
		click(register, R.id.btn_more_register);
		waitToast(R.string.more_title_register_name_empty);
		type(register, R.id.edit_more_register_name, "xiaoming");
		click(register, R.id.btn_more_register);
		waitToast(R.string.more_title_password_empty);
		type(register, R.id.edit_more_register_pwd, "888888");
		click(register, R.id.btn_more_register);
		waitToast(R.string.more_title_confirm_password_empty);
		type(register, R.id.edit_more_register_confirm_pwd, "888889");
		click(register, R.id.btn_more_register);
		waitToast(R.string.more_title_password_equal);
		type(register, R.id.edit_more_register_confirm_pwd, "888888");
		click(register, R.id.btn_more_register);
		// xiaoming, the name that logIn signs in with, is refused. A new name, xiaohong, then
		// succeeds.
		waitToast(R.string.more_title_register_fail);
		type(register, R.id.edit_more_register_name, "xiaohong");
		click(register, R.id.btn_more_register);
		waitToast(R.string.more_title_register_success);
		assertTrue(register.isFinishing());
		// The register screen's result is passed back to the login screen, which fills the name
		// field with the new user.
		returnResult(register, login);
		assertEquals("xiaohong", text(login, R.id.edit_more_login_name));
	}

	@Test
	public void forgottenPassword() {
		MoreLoginActivity login = open(launch(2).get(), R.id.btn_more_login, MoreLoginActivity.class);
		MoreLoginForgetPwdActivity forget = open(login, R.id.btn_more_login_forget, MoreLoginForgetPwdActivity.class);
		type(forget, R.id.edit_more_login_name, "nobody");
		click(forget, R.id.btn_more_login_forget);
		waitToast(R.string.login_forget_pwd_fail);
		type(forget, R.id.edit_more_login_name, "xiaoming");
		click(forget, R.id.btn_more_login_forget);
		waitToast(R.string.login_forget_pwd_success);
		assertTrue(forget.isFinishing());
	}

	@Test
	public void myInfoLoadsAndSaves() {
		loggedIn();
		MoreMyInfoActivity info = open(launch(2).get(), R.id.btn_more_my_info, MoreMyInfoActivity.class);
		// The profile is loaded asynchronously from the server, so the test waits for one known
		// field before reading the others.
		waitUntil(() -> "计算机1班".equals(text(info, R.id.edit_more_myinfo_class)));
		assertEquals("13800138000", text(info, R.id.edit_more_myinfo_phone));
		type(info, R.id.edit_more_myinfo_nickName, "阿明");
		// 空格、&、= 也原样存到服务器
		type(info, R.id.edit_more_myinfo_address, "A栋 101&phone=1");
		click(info, R.id.btn_more_myinfo_save);
		waitToast(R.string.common_title_save_success);
		// A fresh activity built from the same intent loads the profile again. This proves the
		// edits were saved on the server, not just kept in the views.
		MoreMyInfoActivity again = Robolectric.buildActivity(MoreMyInfoActivity.class, info.getIntent()).setup().get();
		waitUntil(() -> "阿明".equals(text(again, R.id.edit_more_myinfo_nickName)));
		assertEquals("A栋 101&phone=1", text(again, R.id.edit_more_myinfo_address));
		assertEquals("13800138000", text(again, R.id.edit_more_myinfo_phone));
	}

	@Test
	public void logOut() {
		loggedIn();
		MainActivity main = launch(2).get();
		click(main, R.id.btn_more_exit);
		// The confirm dialog is shown during the click, so it is already the latest dialog here.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.more_title_exit_confirm), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast(R.string.more_title_exit_success);
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_more_login).getVisibility());
		// After logout the stored user's id is the empty string, not null.
		assertEquals("", StaffUtil.getStaff(main).getId());
	}

	@Test
	public void changeSchool() {
		ActivityController<MainActivity> main = launch(2);
		MoreCityActivity cities = open(main.get(), R.id.btn_more_school_change, MoreCityActivity.class);
		ListView cityList = cities.findViewById(R.id.list_citys);
		// The list holds two city rows, each with its initial letter: D for 东莞市 and G for the
		// second city.
		waitUntil(() -> cityList.getAdapter().getCount() == 2);
		assertEquals("D", text(row(cityList, 0), R.id.text_list_letter));
		assertEquals("东莞市", text(row(cityList, 0), R.id.text_more_city_name));
		assertEquals("G", text(row(cityList, 1), R.id.text_list_letter));
		clickRow(cityList, 1);
		MoreCitySchoolActivity schools = next(cities, MoreCitySchoolActivity.class);
		ListView schoolList = schools.findViewById(R.id.list_schools);
		waitUntil(() -> schoolList.getAdapter().getCount() == 2);
		assertEquals("中山大学", text(row(schoolList, 0), R.id.text_middle_header));
		clickRow(schoolList, 0);
		// Choosing a school finishes the city screen as well and stores the school's id, 3.
		returnResult(schools, cities);
		assertTrue(cities.isFinishing());
		assertEquals("3", SchoolUtil.getSchool(cities).getId());
		// The title and the more carousel change only once the main activity resumes. The carousel
		// then loads the new school's image, which ends in grey.png.
		main.pause().resume();
		assertEquals("中山大学", text(main.get(), R.id.common_text_title));
		ViewPager carousel = main.get().findViewById(R.id.more_pager);
		waitUntil(() -> ((NetworkImageView) carousel.getChildAt(0).findViewById(R.id.img_common_left)).getImageURL().endsWith("/WisdomSchool/images/grey.png"));
	}

	@Test
	public void qrCode() {
		SoftwareQrcodeActivity qr = open(launch(2).get(), R.id.btn_more_software_qrcode, SoftwareQrcodeActivity.class);
		assertEquals(qr.getString(R.string.more_title_software_qrcode), text(qr, R.id.common_text_title));
	}
}
