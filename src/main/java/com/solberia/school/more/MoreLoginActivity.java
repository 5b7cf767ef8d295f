/*
 * Signs a staff member in with a user name and password. It checks both fields are non-empty,
 * sends the request through MoreDao inside a progress spinner, and parses the reply into a Staff.
 * On success it stores the staff through StaffUtil, raises the change flags that the main,
 * service, navigation and more screens read, and closes. Registration is started for a result, so
 * a newly registered user name can be prefilled.
 */
package com.solberia.school.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solberia.common.IProgressCallBack;
import com.solberia.common.InputMethod;
import com.solberia.common.MIntent;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.MoreDao;
import com.solberia.school.entity.Staff;
import com.solberia.school.util.StaffUtil;

public class MoreLoginActivity extends AbstractFragmentActivity {

	private Button mBtnBack, mCommonTextTitle;
	private Button mBtnForgetPwd, mBtnLogin, mBtnRegister;
	private EditText mEditUserName, mEditPwd;

	private MoreDao moreDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_more_login);

		init();
	}

	private void init() {
		moreDao = new MoreDao();
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.more_title_login));

		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mEditUserName = (EditText) findViewById(R.id.edit_more_login_name);
		mEditPwd = (EditText) findViewById(R.id.edit_more_login_pwd);

		mBtnForgetPwd = (Button) findViewById(R.id.btn_more_login_forget);
		mBtnForgetPwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(MoreLoginActivity.this,
						MoreLoginForgetPwdActivity.class);
				startActivity(intent);
			}
		});

		mBtnLogin = (Button) findViewById(R.id.btn_more_login);
		mBtnLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both inputs are trimmed, so a field holding only spaces counts as empty in
				// checkLogin.
				String userName = mEditUserName.getText().toString().trim();
				String password = mEditPwd.getText().toString().trim();
				if (checkLogin(userName, password)) {
					InputMethod.closeInputMethod(MoreLoginActivity.this);
					login(userName, password);
				}
			}
		});

		mBtnRegister = (Button) findViewById(R.id.btn_more_register);
		mBtnRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(MoreLoginActivity.this,
						MoreRegisterActivity.class);
				// Request code 1 is matched in onActivityResult to prefill the name after
				// registering.
				startActivityForResult(intent, 1);
			}
		});
	}

	private boolean checkLogin(String userName, String password) {
		if (userName == null || userName.length() == 0) {
			Toast.makeText(this, R.string.more_title_login_name_empty,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (password == null || password.length() == 0) {
			Toast.makeText(this, R.string.more_title_password_empty,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void login(final String userName, final String password) {
		// No request is sent while the inherited school is null; the tap then does nothing
		// visible.
		if (school == null)
			return;

		new Progress(MoreLoginActivity.this,
				new IProgressCallBack() {
					@Override
					public Object doBackGround(String json) {
						return moreDao.parseStaff(json);
					}

					@Override
					public void excute(Object object) {
						// A null result means the reply could not be parsed and shows the failure
						// toast. "noNet" returns without a toast here.
						if (object == null
								|| "noNet".equals(object
										.toString())) {
							if (object == null) {
								Toast.makeText(MoreLoginActivity.this,
										R.string.more_title_login_fail,
										Toast.LENGTH_SHORT).show();
							}
							return;
						}

						Staff entity = (Staff) object;
						// A Staff without a non-empty id is treated as a failed login, matching
						// the signed-in test used in MoreFragment.initData.
						if (entity == null || entity.getId() == null
								|| entity.getId().length() <= 0) {
							Toast.makeText(MoreLoginActivity.this,
									R.string.more_title_login_fail,
									Toast.LENGTH_SHORT).show();
							return;
						}

						Toast.makeText(MoreLoginActivity.this,
								R.string.more_title_login_success,
								Toast.LENGTH_SHORT).show();
						staff = entity;
						// The typed credentials are kept on the stored staff because
						// MoreFragment.exit later sends them with the sign-out request.
						staff.setUserName(userName);
						staff.setPassword(password);
						StaffUtil.setStaff(MoreLoginActivity.this, staff);
						StaffUtil.setStaffMainChange(MoreLoginActivity.this,
								true);
						StaffUtil.setStaffServiceChange(MoreLoginActivity.this,
								true);
						StaffUtil.setNavigationChange(MoreLoginActivity.this,
								true);

						// This flag makes MoreFragment.onResume reload the staff and switch its
						// buttons once this activity finishes.
						StaffUtil.setStaffMoreChange(MoreLoginActivity.this,
								true);
						finish();
					}
				}, getString(R.string.common_title_loading),
				getString(R.string.common_title_nonet)).showSpinnerProgress(moreDao
				.login(userName, password));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Only a successful return from registration, request code 1, re-reads the stored staff. A
		// missing staff or user name leaves the field empty.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				staff = StaffUtil.getStaff(MoreLoginActivity.this);
				mEditUserName
						.setText(staff == null || staff.getUserName() == null ? ""
								: staff.getUserName());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
