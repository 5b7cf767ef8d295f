/*
 * Settings screen with push, suggestion, update and about buttons. The update button is debounced
 * by t_time. When a check runs, it builds the version XML and APK paths under Config.SERVER and
 * passes them to checkUpdate, which starts an UpdateVersion only when the network check passes.
 * onPause cancels the most recent UpdateVersion, so a check does not continue once the screen is
 * paused.
 */
package com.solberia.school.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solberia.common.Check;
import com.solberia.common.MIntent;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.update.UpdateVersion;
import com.solberia.school.util.Config;

/**
 * 设置（推送消息、意见反馈、服务升级、关于）
 */
public class MoreSettingActivity extends AbstractFragmentActivity {
 
	// 检查版本 点击两次检查的时间间隔
	private long t_time = -1l ;
	
	private Button mBtnPush;
	private Button mBtnSuggestion;
	private Button mBtnUpdate;
	private Button mBtnAbout;
	private Button mBtnBack;
	private Button mCommonTextTitle;
	
	
	/**
	 * Holds only the latest checker; each check replaces it, so onPause cancels that one alone.
	 */
	private UpdateVersion updateVersion ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_more_setting);
		init();
	}

	private void init() {
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.more_title_setting));
		mBtnBack = (Button)findViewById(R.id.btn_back) ;
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mBtnPush = (Button) findViewById(R.id.btn_setting_push);
		mBtnPush.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			 
			}
		});
		
		mBtnSuggestion = (Button) findViewById(R.id.btn_setting_suggestion);
		mBtnSuggestion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		
		mBtnUpdate = (Button) findViewById(R.id.btn_setting_update);
		mBtnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				/***点击两次长于1秒*****/
				if(System.currentTimeMillis() - t_time > 1000l){

					String xmlPath = Config.SERVER + "/Apk/wisdomSchool/wisdomSchool_version.xml" ;
					String apkPath = Config.SERVER + "/Apk/wisdomSchool/wisdomSchool.apk" ;
					checkUpdate(xmlPath, apkPath) ;
				}
				// t_time is updated on every tap, including ignored ones, so a run of quick taps
				// stays ignored until a gap longer than 1000 ms. Because t_time starts at -1, the
				// first tap always passes. Example: taps at 5000, 5600, 6400 and 7500 ms run a
				// check only at 5000 and 7500.
				t_time = System.currentTimeMillis() ;
			}
		});
		
		mBtnAbout = (Button) findViewById(R.id.btn_setting_about);
		mBtnAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(MoreSettingActivity.this, MoreAboutActivity.class) ;
				startActivity(intent) ;
			}
		});
	}
	
	/**
	 * 检查版本
	 */
	private void checkUpdate(String xmlPath, String apkPath) {
		
		/**
		 * 判断网络
		 */
		if(Check.checkNetwork(this)){
			// With no network the button does nothing visible here.
			updateVersion  = new UpdateVersion(this,xmlPath ,apkPath ,false);
			updateVersion.update();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(updateVersion!=null){
			updateVersion.cancel() ;
		}
	}
}
