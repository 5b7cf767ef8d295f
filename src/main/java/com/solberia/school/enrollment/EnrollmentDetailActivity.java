/*
 * Shows one brochure in full: init reads the Enrollment passed under "entity", then setData puts
 * its title on the title bar and its content in the body text. init must run first, since setData
 * uses both the entity and the views init looks up.
 */
package com.solberia.school.enrollment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.entity.Enrollment;

public class EnrollmentDetailActivity extends AbstractFragmentActivity {
	private Enrollment entity;

	private Button mBtnBack;
	private TextView mTextContent;
	private Button mCommonTextTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enrollment_enrollment_detail);
		init();
		setData();
	}

	private void init() {
		// A missing extra gives null, and setData then leaves the title and the text as the layout
		// set them.
		entity = (Enrollment) getIntent().getSerializableExtra("entity");

		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);

		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		mTextContent = (TextView) findViewById(R.id.text_enrollment_content);
	}

	private void setData() {
		if (entity != null) {
			String title = entity.getTitle();
			mCommonTextTitle.setText((title == null || title.length() == 0) ? ""
					: title);

			String content = entity.getContent();
			mTextContent.setText((content == null || content.length() == 0) ? ""
					: content);
		}
	}

}
