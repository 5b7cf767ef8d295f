/*
 * Shows one school info entry passed in by HeaderActivity under the "entity" extra. The title goes
 * to the title bar, the image path is joined to Config.SCHOOL_URL, and the content fills the text
 * view. No request is made, since everything comes from the deserialized SchoolInfo.
 */
package com.solberia.school.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.entity.SchoolInfo;
import com.solberia.school.util.Config;

public class HeaderDetailActivity extends AbstractFragmentActivity {

	private Button mBtnBack;
	private Button mCommonTextTitle;
	private NetworkImageView mImgInfo;
	private TextView mTextContent;
	private SchoolInfo entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_header_detail);
		init();
		setData();
	}

	/** 初始化控件 */
	private void init() {
		// setData depends on this extra and on the views found below, so init must run first. When
		// the extra is absent, entity stays null and setData leaves the layout unchanged.
		entity = (SchoolInfo) getIntent().getSerializableExtra("entity");
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mImgInfo = (NetworkImageView) findViewById(R.id.img_header_header);
		mImgInfo.setDefaultImageResId(R.drawable.station_pic_h);
		mImgInfo.setErrorImageResId(R.drawable.station_pic_h);
		mTextContent = (TextView) findViewById(R.id.text_header_content);
	}

	/** 填充数据 */
	private void setData() {
		if (entity != null) {
			final String title = entity.getTitle();
			mCommonTextTitle.setText(title == null || title.length() == 0 ? ""
					: title);
			final String path = entity.getImage();
			// A null or empty image path keeps the placeholder drawable set in init.
			if (path != null && path.length() > 0) {
				mImgInfo.setImageUrl(String.format("%s%s", Config.SCHOOL_URL, path),
						bitmapUtil.getImageLoader());
			}
			final String content = entity.getContent();
			mTextContent.setText(content == null || content.length() == 0 ? ""
					: content);
		}
	}
}
