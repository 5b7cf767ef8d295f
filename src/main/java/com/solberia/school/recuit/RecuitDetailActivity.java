/*
 * Shows one recruitment entry handed over in the launching Intent under "entity": its title in the
 * title bar, a large image, content, start time, company, contact and phone. onCreate first reads
 * the entity and finds the views in init, then fills them in setData. That order matters because
 * setData writes to the views that init looks up. If no entity arrived, every view keeps its
 * layout default.
 */
package com.solberia.school.recuit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.entity.Recuit;
import com.solberia.utils.DateUtil;
import com.solberia.school.util.Config;

public class RecuitDetailActivity extends AbstractFragmentActivity {
	private Button mCommonTextTitle;
	private Button mBtnBack;
	
	private NetworkImageView mImgRecuit;
	private TextView mTextContent;
	private TextView mTextStartTime;
	private TextView mTextCompanyName;
	private TextView mTextContact;
	private TextView mTextPhone;
	
	private Recuit entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recuit_recuit_detail);
		init();
		setData();
	}

	private void init() {
		// The key must match the one the list screen uses; a missing extra yields null, which
		// setData checks.
		entity = (Recuit)this.getIntent().getSerializableExtra("entity");
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		mImgRecuit = (NetworkImageView) findViewById(R.id.img_recuit_recuit);
		// The default and error images cover the wait while loading, a failed download and an
		// entity without an image.
		mImgRecuit.setDefaultImageResId(R.drawable.station_pic_h);
		mImgRecuit.setErrorImageResId(R.drawable.station_pic_h);
		mTextContent = (TextView) findViewById(R.id.text_recuit_content);
		mTextStartTime = (TextView) findViewById(R.id.text_recuit_startTime);
		mTextCompanyName = (TextView) findViewById(R.id.text_recuit_companyName);
		mTextContact = (TextView) findViewById(R.id.text_recuit_contact);
		mTextPhone = (TextView) findViewById(R.id.text_recuit_phone);
	}

	private void setData() {
		if(entity != null){
			String title = entity.getTitle();
			// Title and content are always written, using "" when absent, unlike the labelled
			// fields below.
			mCommonTextTitle.setText(title == null || title.length() == 0 ? "" : title);
			String leftImage = entity.getImage();
			if(leftImage != null && leftImage.length() > 0){
				mImgRecuit.setImageUrl(String.format("%s%s", Config.SCHOOL_URL, leftImage), bitmapUtil.getImageLoader());
			}
			String content = entity.getContent();
			mTextContent.setText(content == null || content.length() == 0 ? "" : content);
			String startTime = entity.getBegin_time();
			// The labelled fields are written only when a value exists, so an empty one keeps the
			// layout's text instead of showing a bare label.
			if(startTime != null && startTime.length() > 0){
				// The start time goes through DateUtil with the same pattern as both source and
				// target format. The result is then appended to the localized start-time label.
				mTextStartTime.setText(String.format("%s%s", getString(R.string.common_title_startTime), DateUtil.getTimeByTime("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", startTime)));
			}
			String companyName = entity.getCompany_name();
			if(companyName != null && companyName.length() > 0){
				mTextCompanyName.setText(String.format("%s%s", getString(R.string.common_title_companyName), companyName));
			}
			String contact = entity.getContact();
			if(contact != null && contact.length() > 0){
				mTextContact.setText(String.format("%s%s", getString(R.string.common_title_contact), contact));
			}
			String phone = entity.getContact_phone();
			if(phone != null && phone.length() > 0){
				mTextPhone.setText(String.format("%s%s", getString(R.string.common_title_phone), phone));
			}
		}
	}

}
