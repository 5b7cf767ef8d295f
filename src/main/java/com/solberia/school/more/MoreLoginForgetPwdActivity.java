/*
 * Asks the server to handle a forgotten password for a user name. The name is trimmed and must be
 * non-empty, the keyboard is closed, and MoreDao.getQueryPwd is sent inside a progress spinner.
 * The reply is parsed into a status whose text decides the outcome: "noNet" is silent, null or
 * "false" shows a failure toast, and "true" shows success and closes the screen.
 */
package com.solberia.school.more;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solberia.common.IProgressCallBack;
import com.solberia.common.InputMethod;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.MoreDao;

public class MoreLoginForgetPwdActivity extends AbstractFragmentActivity {

	private Button mBtnBack, mCommonTextTitle;
	private Button mBtnSubmit;
	private EditText mEditUserName;

	private MoreDao moreDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_more_login_forget);

		init();
	}

	private void init() {
		moreDao = new MoreDao();
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.more_title_login_forgetpwd));

		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mEditUserName = (EditText) findViewById(R.id.edit_more_login_name);

		mBtnSubmit = (Button) findViewById(R.id.btn_more_login_forget);
		mBtnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String userName = mEditUserName.getText().toString().trim();
				if (checkLogin(userName)) {
					InputMethod.closeInputMethod(MoreLoginForgetPwdActivity.this);
					submit(userName);
				}
			}
		});
	}

	/**
	 * Only non-emptiness is checked. An empty name reuses the registration screen's empty-name
	 * message.
	 */
	private boolean checkLogin(String userName) {
		if (userName == null || userName.length() == 0) {
			Toast.makeText(this, R.string.more_title_register_name_empty,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void submit(String userName) {
		new Progress(MoreLoginForgetPwdActivity.this,
				new IProgressCallBack() {
					@Override
					public Object doBackGround(String json) {
						// Runs off the UI thread; its result is handed to excute below.
						return moreDao.parseStatus(json);
					}

					@Override
					public void excute(Object object) {
						if (object != null
								&& "noNet".equals(object
										.toString())) {
							return;
						}
						// A null status is reported as a failure, the same as an explicit "false".
						if (object == null
								|| (object != null && "false".equals(object
										.toString()))) {
							Toast.makeText(MoreLoginForgetPwdActivity.this,
									R.string.login_forget_pwd_fail,
									Toast.LENGTH_SHORT).show();
							return;
						}
						// Any text other than "true", "false" or "noNet" leaves the screen open
						// with no message.
						if ("true".equals(object.toString())) {
							Toast.makeText(MoreLoginForgetPwdActivity.this,
									R.string.login_forget_pwd_success,
									Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				}, getString(R.string.common_title_loading),
				getString(R.string.common_title_nonet)).showSpinnerProgress(moreDao
				.getQueryPwd(userName));
	}
}
