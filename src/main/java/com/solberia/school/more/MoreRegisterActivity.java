/*
 * Registers a new account for the current school. Tapping register trims the five inputs, and
 * checkRegister validates the name and passwords; only when that passes is the keyboard closed and
 * register called with the device IMEI from SIMCardInfo. register sends the request through a
 * Progress spinner. On a "true" status it stores a Staff built from the user name via StaffUtil,
 * sets RESULT_OK and closes the screen.
 */
package com.solberia.school.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solberia.common.IProgressCallBack;
import com.solberia.common.InputMethod;
import com.solberia.common.Progress;
import com.solberia.common.SIMCardInfo;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.MoreDao;
import com.solberia.school.entity.Staff;
import com.solberia.school.util.StaffUtil;

/**
 * 注册
 */
public class MoreRegisterActivity extends AbstractFragmentActivity {
 
	private EditText mEditUserName;
	private EditText mEditPwd;
	private EditText mEditConfimPwd;
	private EditText mEditNickName;
	private EditText mEditEmail;
	
	private Button mBtnRegister;
	private Button mBtnBack;
	private Button mCommonTextTitle;
	

	private MoreDao moreDao;

	/**
	 * Source of the IMEI that is sent with every registration.
	 */
	private SIMCardInfo simCardInfo ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_more_register);

		init();
	}

	private void init() {
		moreDao = new MoreDao();
		simCardInfo = new SIMCardInfo(this) ;
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.more_title_register));
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mEditUserName = (EditText) findViewById(R.id.edit_more_register_name);
		mEditPwd = (EditText) findViewById(R.id.edit_more_register_pwd);
		mEditConfimPwd = (EditText) findViewById(R.id.edit_more_register_confirm_pwd);
		mEditNickName = (EditText) findViewById(R.id.edit_more_register_nickName);
		mEditEmail = (EditText) findViewById(R.id.edit_more_register_emails);
		
		mBtnRegister = (Button) findViewById(R.id.btn_more_register);
		mBtnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String userName = mEditUserName.getText().toString().trim();
				String pwd = mEditPwd.getText().toString().trim();
				String confimPwd = mEditConfimPwd.getText().toString().trim();
				String nickNname = mEditNickName.getText().toString().trim() ;
				String emails = mEditEmail.getText().toString().trim() ;
				// Nickname and email are not validated and are sent even when empty.
				if (checkRegister(userName, pwd, confimPwd)) {
					
					InputMethod.closeInputMethod(MoreRegisterActivity.this) ;
					
					register(userName, pwd,nickNname,simCardInfo.getImeiNumber(),emails);
				}
			}

		});
	}

	/**
	 * Checks run in order and stop at the first failure, showing one toast for it. Inputs arrive
	 * trimmed, so a whitespace-only name counts as empty. Example: pwd "abc" with confirm "abd"
	 * passes the three empty checks, fails the equality check, shows more_title_password_equal and
	 * returns false.
	 */
	private boolean checkRegister(String userName, String pwd, String confimPwd) {

		boolean b = false;

		if (userName == null || userName.length() == 0) {
			Toast.makeText(this, R.string.more_title_register_name_empty,
					Toast.LENGTH_SHORT).show();
		} else if (pwd == null || pwd.length() == 0) {
			Toast.makeText(this, R.string.more_title_password_empty,
					Toast.LENGTH_SHORT).show();
		} else if (confimPwd == null || confimPwd.length() == 0) {
			Toast.makeText(this, R.string.more_title_confirm_password_empty,
					Toast.LENGTH_SHORT).show();
		} else if (!pwd.equals(confimPwd)) {
			Toast.makeText(this, R.string.more_title_password_equal,
					Toast.LENGTH_SHORT).show();
		} else {
			b = true;
		}

		return b;
	}



	/**
	 * 注册
	 * @param userName
	 * @param password
	 * @param nickName
	 * @param imei
	 * @param email
	 */
	private void register(final String userName, String password, String nickName,String imei,String email) {
		// The request needs the base class's school id; without a school nothing is sent and no
		// message is shown.
		if(school!=null){
			Progress pg = new Progress(this, new IProgressCallBack() {

				@Override
				public Object doBackGround(String json) {
					return moreDao.parseStatus(json) ;
				}

				@Override
				public void excute(Object o) {
					// Only "true" means success; null or "false" shows the failure toast, and
					// anything else, such as "noNet", is ignored here.
					if(o!=null && !"noNet".equals(o.toString()) && "true".equals(o.toString())){
						Toast.makeText(MoreRegisterActivity.this, R.string.more_title_register_success, Toast.LENGTH_SHORT).show() ;
						
						// userName is final so that this callback can capture it; the stored Staff
						// carries only the name.
						StaffUtil.setStaff(MoreRegisterActivity.this, new Staff(userName)) ;
						// RESULT_OK tells the starting activity that registration succeeded before
						// finish closes this screen.
						setResult(RESULT_OK) ;
						finish() ;
					}else if(o==null || o!=null && "false".equals(o.toString())){
						Toast.makeText(MoreRegisterActivity.this, R.string.more_title_register_fail, Toast.LENGTH_SHORT).show() ;
					}
				}
			}, getString(R.string.common_title_loading),
					getString(R.string.common_title_nonet));
			pg.showSpinnerProgress(moreDao.register(userName, password, nickName, imei, email, school.getId())) ;
		}
	}
}
