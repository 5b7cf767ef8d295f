/*
 * Edits the sign-in details kept on the device: a job picked from a spinner, a name, and class,
 * school id, department and major fields that apply only to the first job in the list. init reads
 * the saved Sign through SignDao, fills the job list from a string array and wires up the spinner
 * and the save button. initData copies the saved values into the form and, on the first load,
 * selects the saved job; initVisible shows the four extra fields, or hides and clears them,
 * according to the selected index. Saving validates with checkSignMessage and stores a new Sign
 * with the device IMEI through SignDao. The intent extra "type" decides whether the screen closes
 * afterwards.
 */
package com.solberia.school.more;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.solberia.common.InputMethod;
import com.solberia.common.SIMCardInfo;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.SignDao;
import com.solberia.school.entity.Sign;
import com.solberia.school.util.SignUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到信息设置
 */
public class MoreSignMessageActivity extends AbstractFragmentActivity {

	
	private Spinner mSpinnerJob;
	/**
	 * Job names in resource order; index 0 is the job that needs the four extra fields, both for
	 * visibility and for validation.
	 */
	private List<String> mSpinnerListJob;
	private ArrayAdapter<String> mSpinnerJobAdapter ;
	
	private EditText mEditName;
	private EditText mEditClass;
	private EditText mEditSchoolId;
	private EditText mEditDepartment;
	private EditText mEditMajor;
	
	private Button mBtnSave;
	private Button mBtnBack;
	private Button mCommonTextTitle;
	
	private SIMCardInfo cardInfo ;
	
	private SignDao signDao ;
	/**
	 * Sign read from storage once in init; every call to initData refills the form from this copy.
	 */
	private Sign entity ;
	
	// 1:修改 null:setting
	private String type = "" ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_sign_message);
		
		init();
		initData(true) ;
		initVisible(0);
	}

	private void init() {
		signDao = new SignDao() ;
		
		// Null when the caller passes no extra, which save then treats like an empty type.
		type = getIntent().getStringExtra("type") ;
		entity = signDao.readSignMessage(this) ;
		cardInfo = new SIMCardInfo(this) ;
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.more_title_sign_message));
		mBtnBack = (Button)findViewById(R.id.btn_back) ;
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mSpinnerListJob = new ArrayList<String>() ;
		String[] jobs = getResources().getStringArray(R.array.more_sign_messages) ;
		for(String job : jobs){
			mSpinnerListJob.add(job) ;
		}
		
		mSpinnerJobAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, mSpinnerListJob);
		mSpinnerJob = (Spinner)findViewById(R.id.spinner_more_sign_message) ;
		mSpinnerJob.setAdapter(mSpinnerJobAdapter) ;
		mSpinnerJob.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
				
				// Refilling before hiding means any job other than the first ends with its four
				// extra fields empty, while switching back to the first job restores the saved
				// values.
				initData(false) ;
				
				/***设置显示隐藏***/
				initVisible(index) ;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		}) ;
		
		
		mEditName = (EditText) findViewById(R.id.edit_more_sign_message_name);
		mEditClass = (EditText) findViewById(R.id.edit_more_sign_message_class);
		mEditSchoolId = (EditText) findViewById(R.id.edit_more_sign_message_schoolId);
		mEditDepartment = (EditText) findViewById(R.id.edit_more_sign_message_department);
		mEditMajor = (EditText) findViewById(R.id.edit_more_sign_message_major);

		
		mBtnSave = (Button) findViewById(R.id.btn_more_sign_message_save);
		mBtnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The selected item comes from mSpinnerListJob, which is why validation can
				// compare it with that list's first entry.
				String job = mSpinnerJob.getSelectedItem().toString().trim() ;
				String name   = mEditName .getText().toString().trim() ;
				String clazz = mEditClass.getText().toString().trim() ;
				String schoolId = mEditSchoolId.getText().toString().trim() ;
				String department = mEditDepartment.getText().toString().trim() ;
				String major = mEditMajor.getText().toString().trim() ;
				
				if(checkSignMessage(job ,name ,clazz ,schoolId ,department ,major)){
					
					InputMethod.closeInputMethod(MoreSignMessageActivity.this) ;
					
					save (job ,name ,cardInfo.getImeiNumber(), clazz,  department, major, schoolId) ;
				}
			}
		});
	}

	/**
	 * 设置数据
	 */
	private void initData(boolean isType) {
		
		// With nothing saved, the form keeps its layout defaults.
		if(entity!=null){
			
			String job = entity.getJob() ;
			// The spinner is positioned only on the first call, where isType is true, so calls
			// from the selection listener leave the user's choice alone. A saved job that is not
			// in the list leaves the selection unchanged.
			if(isType && job!=null && job.length()>0){
				if(mSpinnerListJob!=null && mSpinnerListJob.size()>0){
					int length = mSpinnerListJob.size() ;
					for(int i = 0 ; i < length ; i++){
						if(job.equals(mSpinnerListJob.get(i))){
							mSpinnerJob.setSelection(i);
							break ;
						}
					}
				}
			}
			
			String name = entity.getName() ;
			// Null and empty values both become an empty string.
			mEditName .setText(name==null || name.length()==0 ? "" : name) ;
		
			String schoolClass = entity.getStudentClass() ;
			mEditClass.setText(schoolClass==null || schoolClass.length()==0 ? "" : schoolClass) ;
			
			String schoolId = entity.getSchoolId() ;
			mEditSchoolId.setText(schoolId==null || schoolId.length()==0 ? "" : schoolId) ;
			
			String department = entity.getDepartment() ;
			mEditDepartment.setText(department==null || department.length()==0 ? "" : department) ;
			
			String major = entity.getMajor() ;
			mEditMajor.setText(major==null || major.length()==0 ? "" : major) ;
		}
	}
	
	/**
	 * 设置显示隐藏
	 */
	private void initVisible(int index) {
	 
		if(index==0){
			mEditClass.setVisibility(View.VISIBLE) ;
			mEditSchoolId.setVisibility(View.VISIBLE) ;
			mEditDepartment.setVisibility(View.VISIBLE) ;
			mEditMajor.setVisibility(View.VISIBLE) ;
		}else{
			// Hidden fields are also cleared, so save sends empty strings for them.
			mEditClass.setVisibility(View.GONE) ;
			mEditClass.setText("") ;
			mEditSchoolId.setVisibility(View.GONE) ;
			mEditSchoolId.setText("") ;
			mEditDepartment.setVisibility(View.GONE) ;
			mEditDepartment.setText("") ;
			mEditMajor.setVisibility(View.GONE) ;
			mEditMajor.setText("") ;
		}
	}

	/**
	 * 判断是否填值
	 * @param job
	 * @param name
	 * @param clazz
	 * @param schoolId
	 * @param department
	 * @param major
	 * @return
	 */
	private boolean checkSignMessage(String job ,String name ,String clazz ,String schoolId ,String department ,String major) {

		// Checks stop at the first missing value and show one toast. Job and name are always
		// required; the four extra fields are required only when the job equals the first list
		// entry. Example: the first job, a filled name and an empty class give
		// sign_message_class_empty and false, while any other job with a name returns true.
		boolean isCheck = false ;
		
		if(job==null || job.length()==0){
			Toast.makeText(this, R.string.more_sign_message_job_empty, Toast.LENGTH_SHORT).show() ;
		}else if(name==null || name.length()==0){
			Toast.makeText(this, R.string.sign_message_name_empty, Toast.LENGTH_SHORT).show() ;
		}else if(job.equals(mSpinnerListJob.get(0))){
			if(clazz==null || clazz.length()==0){
				Toast.makeText(this, R.string.sign_message_class_empty, Toast.LENGTH_SHORT).show() ;
			}else if(schoolId==null || schoolId.length()==0){
				Toast.makeText(this, R.string.sign_message_schoolId_empty, Toast.LENGTH_SHORT).show() ;
			}else if (department==null || department.length()==0){
				Toast.makeText(this, R.string.sign_message_department_empty, Toast.LENGTH_SHORT).show() ;
			}else if (major==null || major.length()==0){
				Toast.makeText(this, R.string.sign_message_major_empty, Toast.LENGTH_SHORT).show() ;
			}else{
				isCheck = true ;
			}
		}else{
			isCheck = true ;
		}
		
		return isCheck ;
	}

	/**
	 * 保存
	 * @param job
	 * @param name
	 * @param imei
	 * @param clazz
	 * @param department
	 * @param major
	 * @param schoolId
	 */
	private void save(String job, String name, String imei,
			String clazz, String department, String major, String schoolId) {

	 // This local Sign shadows the entity field, which keeps the values read at startup.
	 Sign entity = new Sign(job ,name ,imei ,clazz ,department ,major ,schoolId) ;
		
		boolean isSave = signDao.saveSignMessage(this ,entity) ;
		if(isSave){
			Toast.makeText(this, R.string.more_sign_message_save_success, Toast.LENGTH_SHORT).show() ;
			
			// Type "1" also sets the sign-change flag through SignUtil before closing, and "2"
			// only closes; null, empty or any other value keeps the screen open after a save.
			if(type!=null && type.length()>0){
				if("1".equals(type)){
					SignUtil.setSignChange(this, true) ;
					finish() ;
				}else if("2".equals(type)){
					finish() ;
				}
			}
		}else{
			Toast.makeText(this, R.string.more_sign_message_save_fail, Toast.LENGTH_SHORT).show() ;
		}
	}
}
