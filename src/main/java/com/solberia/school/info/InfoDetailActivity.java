/*
 * Shows one news entry passed in under the "entity" extra. Its title goes into the title bar, its
 * image loads from Config.SCHOOL_URL plus the entry's path, and its content fills a text view.
 * init reads the extra and finds the views, and setData must come after it because it uses both.
 */
package com.solberia.school.info;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.entity.SchoolInfo;
import com.solberia.school.util.Config;

/**
 * @className：InfoDetailActivity
 * @description：学校新闻信息详情
 */
public class InfoDetailActivity extends AbstractFragmentActivity {
	private Button mCommonTextTitle;
	private Button mBtnBack;
	private NetworkImageView mImgInfo;
	private TextView mTextContent;
	
	private SchoolInfo entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_info_detail);
		init();
		setData();
	}

	private void init() {
		// The key must match the "entity" key InfoActivity sends; without it entity is null and
		// setData fills nothing.
		entity = (SchoolInfo) getIntent().getSerializableExtra("entity");

		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InfoDetailActivity.this.finish();
			}
		});
		
		mImgInfo = (NetworkImageView) findViewById(R.id.img_info_info);
		mImgInfo.setDefaultImageResId(R.drawable.station_pic_h);
		mImgInfo.setErrorImageResId(R.drawable.station_pic_h);
		mTextContent = (TextView) findViewById(R.id.text_info_content);
	}
	
	private void setData() {
		if(entity != null) {
			mCommonTextTitle.setText(entity.getTitle() == null || 
					entity.getTitle().length() == 0 ? "" : entity.getTitle());
			
			String mImage = entity.getImage();
			// With no image path, setImageUrl is skipped and no download starts.
			if(mImage != null && mImage.length() > 0) {
				String mUrl = String.format("%s%s",Config.SCHOOL_URL,mImage);
				// The image loader comes from the inherited bitmapUtil, as in the list screen.
				mImgInfo.setImageUrl(mUrl, bitmapUtil.getImageLoader());
			}
			
			mTextContent.setText(entity.getContent() == null || entity.getContent().length() == 0 ? "" : entity.getContent());
		}
	}
}
