/*
 * Shows the about screen. It puts the about title in the shared title bar and closes when the back
 * button is pressed. It also shows a version line built from the version label and the value
 * returned by PackageInfos.getVersion.
 */
package com.solberia.school.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solberia.common.PackageInfos;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;

/**
 * 关于Activity类
 * 
 */
public class MoreAboutActivity extends AbstractFragmentActivity {

	private Button mCommonTextTitle;
	private Button mBtnBack;
	private TextView mTextVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_more_about);

		init();
	}

	// 初始化界面
	private void init() {
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.setting_title_about));
		mBtnBack = (Button) findViewById(R.id.btn_back);

		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTextVersion = (TextView) findViewById(R.id.text_more_about_version);
		String version = PackageInfos.getVersion(this);
		// A null or empty version shows only the label. Otherwise the label and version are joined
		// with no separator, so a label "V" and version "1.2" give "V1.2".
		mTextVersion.setText((version == null || version.length() == 0) ? getString(R.string.more_about_title_version) : String.format("%s%s", getString(R.string.more_about_title_version), version));
	}
}
