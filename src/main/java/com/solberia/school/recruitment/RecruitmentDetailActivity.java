/*
 * Shows one recruitment posting passed as the "entity" extra from RecruitmentActivity. init reads
 * the extra and finds the views. setData then puts the posting's title in the title bar and its
 * introduction and content in two text views.
 */
package com.solberia.school.recruitment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.entity.Recruitment;

public class RecruitmentDetailActivity extends AbstractFragmentActivity {

	private Button mCommonTextTitle, mBtnBack;
	private TextView mTextIntroduct, mTextContent;
	private Recruitment entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recruitment_recruitment_detail);

		init();
		setData();
	}

	private void init() {
		// This is null when the extra is missing. setData then leaves every view as inflated.
		entity = (Recruitment) getIntent().getSerializableExtra("entity");

		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(
				R.id.common_text_title);

		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTextIntroduct = (TextView) findViewById(R.id.text_recruitment_introduct);
		mTextContent = (TextView) findViewById(R.id.text_recruitment_content);
	}

	private void setData() {
		if (null != entity) {
			String title = entity.getRecTitle();
			// A null title, introduction or content is shown as "", so all three views are written
			// whenever a posting is present.
			mCommonTextTitle.setText(null != title && title.length() != 0 ? title : "");
			String introduct = entity.getIntroduct();
			mTextIntroduct.setText(null != introduct && introduct.length() != 0 ? introduct : "");
			String content = entity.getContent();
			mTextContent.setText(null != content && content.length() != 0 ? content : "");
		}
	}
}
