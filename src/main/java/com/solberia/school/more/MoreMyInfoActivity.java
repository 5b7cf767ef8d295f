/*
 * Shows and edits the signed-in staff member's profile. On creation, init binds the title, the
 * back button, nine text fields and the save button. initUserInfo then requests the profile for
 * the base class's staff id through a Progress spinner, and its callback parses the reply with
 * MoreDao, replaces staff with the parsed record and copies it into the fields via initData.
 * Saving reads the trimmed fields and sends them, with the staff and school ids, through
 * MoreDao.updateUsers, then reports the parsed status as a toast. init must run before
 * initUserInfo because the load callback writes into the fields that init looks up.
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
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.MoreDao;
import com.solberia.school.entity.Staff;

public class MoreMyInfoActivity extends AbstractFragmentActivity {

	private EditText mEditNickName;
	private EditText mEditSex;
	private EditText mEditAge;
	private EditText mEditClass;
	private EditText mEditConstellation;
	private EditText mEditHobby;
	private EditText mEditPhone;
	private EditText mEditEmail;
	private EditText mEditAddress;
	
	private Button mBtnSave ;
	private Button mBtnBack ;
	private Button mCommonTextTitle ;

	
	/**
	 * Supplies the requests handed to Progress and parses their JSON replies for both the load and
	 * the save.
	 */
	private MoreDao moreDao ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_more_my_info);
		
		init();
		initUserInfo() ;
	}
	private void init() {
		moreDao = new MoreDao() ;
		// The title view is looked up inside the shared title bar layout, not from the activity
		// root.
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.more_title_my_info));
		mBtnBack = (Button)findViewById(R.id.btn_back) ;
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mEditNickName = (EditText) findViewById(R.id.edit_more_myinfo_nickName) ;
		mEditSex = (EditText) findViewById(R.id.edit_more_myinfo_sex) ;
		mEditAge = (EditText) findViewById(R.id.edit_more_myinfo_age) ;
		mEditClass = (EditText) findViewById(R.id.edit_more_myinfo_class) ;
		mEditConstellation = (EditText) findViewById(R.id.edit_more_myinfo_constellation) ;
		mEditHobby = (EditText) findViewById(R.id.edit_more_myinfo_hobby) ;
		mEditPhone = (EditText) findViewById(R.id.edit_more_myinfo_phone) ;
		mEditEmail = (EditText) findViewById(R.id.edit_more_myinfo_email) ;
		mEditAddress = (EditText) findViewById(R.id.edit_more_myinfo_address) ;
		
		mBtnSave = (Button) findViewById(R.id.btn_more_myinfo_save) ;
		mBtnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				InputMethod.closeInputMethod(MoreMyInfoActivity.this) ;

				String nickName = mEditNickName .getText().toString().trim() ;
				String age = mEditAge.getText().toString().trim() ;
				String sex = mEditSex.getText().toString().trim() ;
				String phone = mEditPhone.getText().toString().trim() ;
				String address = mEditAddress.getText().toString().trim() ;
				String schoolClass = mEditClass.getText().toString().trim() ;
				// The screen has no specialty field, so updateUsers always receives an empty
				// string in that position.
				String specialty = "" ;
				String hobby = mEditHobby.getText().toString().trim() ;
				String constellation = mEditConstellation.getText().toString().trim() ;
				String email = mEditEmail.getText().toString().trim() ;
				
				saveUserInfo(nickName ,age ,sex ,phone ,address ,schoolClass ,specialty ,hobby ,constellation ,email) ;
				
			}
		});
	}

	/**
	 * 获取个人信息
	 */
	private void initUserInfo() {

		// Without a staff record there is no id to ask for, so nothing is loaded and the fields
		// keep their layout defaults.
		if(staff!=null){
			Progress pg = new Progress(this, new IProgressCallBack() {

				@Override
				public Object doBackGround(String json) {
					return moreDao.parseStaff(json) ;
				}

				@Override
				public void excute(Object o) {

					// A "noNet" result matches neither branch and shows nothing here; only null,
					// or a Staff without an id, shows the failure toast.
					if(o!=null && !"noNet".equals(o.toString())){
						Staff user = (Staff)o ;
						// A record is accepted only with a non-empty id; it then replaces staff,
						// so later saves use the freshly loaded id.
						if(user!=null && user.getId()!=null && user.getId().length()>0){
							staff = user ;
							
							initData() ;
							
						}else{
							Toast.makeText(MoreMyInfoActivity.this, R.string.more_title_myinfo_fail, Toast.LENGTH_SHORT).show() ;
						}
					}else if (o==null){
						Toast.makeText(MoreMyInfoActivity.this, R.string.more_title_myinfo_fail, Toast.LENGTH_SHORT).show() ;
					}
				}
			}, getString(R.string.common_title_loading),
					getString(R.string.common_title_nonet));
		// The request is built from the current staff id before any reply replaces staff.
		pg.showSpinnerProgress(moreDao.getUserInfo(staff.getId()));
		}
	}
	
	/**
	 * 设置个人信息 
	 */
	private void initData() {
		// Each field falls back to an empty string when staff or the property is null, so a
		// missing property clears the field.
		mEditNickName.setText(staff!=null && staff.getNickName()!=null ? staff.getNickName() : "") ;
		mEditSex.setText(staff!=null && staff.getSex()!=null ? staff.getSex() : "") ;
		mEditAge.setText(staff!=null && staff.getAge()!=null ? staff.getAge() : "") ;
		mEditClass.setText(staff!=null && staff.getSchool_class()!=null ? staff.getSchool_class() : "") ;
		mEditConstellation.setText(staff!=null && staff.getConstellation()!=null ? staff.getConstellation() : "") ;
		mEditHobby.setText(staff!=null && staff.getHobby()!=null ? staff.getHobby() : "") ;
		mEditPhone.setText(staff!=null && staff.getPhone()!=null ? staff.getPhone() : "") ;
		mEditEmail.setText(staff!=null && staff.getEmail()!=null ? staff.getEmail() : "") ;
		mEditAddress.setText(staff!=null && staff.getAddress()!=null ? staff.getAddress() : "") ;
	}

	/**
	 * 保存个人信息
	 * @param nickName 昵称
	 * @param age 年龄 
	 * @param sex 性别
	 * @param phone 手机 
	 * @param address 地址
	 * @param schoolClass 课程或班级
	 * @param specialty 专业
	 * @param hobby 爱好 
	 * @param constellation 星座
	 * @param email 邮箱
	 */
	public void saveUserInfo( String nickName ,String age ,String sex ,String phone ,String address ,String schoolClass ,String specialty ,String hobby ,String constellation ,String email){
		// The update needs both the staff id and the school id, so if either record is missing the
		// save sends nothing and shows no message.
		if(staff!=null && school!=null){
			 
			Progress pg = new Progress(this, new IProgressCallBack() {

				@Override
				public Object doBackGround(String json) {
					return moreDao.parseStatus(json);
				}

				@Override
				public void excute(Object o) {
					// Only the exact string "true" counts as success; "false" or null shows the
					// failure toast, and any other value, such as "noNet", shows nothing here.
					if(o!=null && !"noNet".equals(o.toString()) && "true".equals(o.toString())){
						Toast.makeText(MoreMyInfoActivity.this, R.string.common_title_save_success, Toast.LENGTH_SHORT).show() ;
					}else if (o==null || o!=null && "false".equals(o.toString())){
						Toast.makeText(MoreMyInfoActivity.this, R.string.common_title_save_fail, Toast.LENGTH_SHORT).show() ;
					}

				}
			}, getString(R.string.common_title_loading),
					getString(R.string.common_title_nonet));
		// Arguments follow the order that updateUsers takes, with school.getId() placed before
		// email rather than at the end.
		pg.showSpinnerProgress(moreDao.updateUsers(staff.getId(),nickName ,age ,sex ,phone ,address ,schoolClass ,specialty ,hobby ,constellation ,school.getId(),email));
		}
	}
}
