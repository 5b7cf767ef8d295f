/*
 * Shows one open course, received as the serialized "entity" extra from OpenCourseActivity. init
 * must run before setData, because it reads the extra and finds the views that setData then fills.
 * Title and introduction fall back to "" when empty. Image, speakers, times and address are
 * skipped when null or empty, so those views keep their layout contents. Each shown value follows
 * a label taken from string resources.
 */
package com.solberia.school.opencourse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.entity.OpenCourse;
import com.solberia.utils.DateUtil;
import com.solberia.school.util.Config;

public class OpenCourseDetailActivity extends AbstractFragmentActivity {

	private Button mCommonTextTitle, mBtnBack;
	private OpenCourse entity;
	private NetworkImageView mImgOpenCourse;
	private TextView mTextSpeakers, mTextStartTime, mTextEndTime, mTextIntroduct, mTextAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opencourse_opencourse_detail);

		init();
		setData();
	}

	private void init() {
		// This is null when the activity starts without the extra. setData then writes nothing,
		// and the screen keeps its layout contents.
		entity = (OpenCourse) getIntent().getSerializableExtra("entity");

		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(
				R.id.common_text_title);

		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mImgOpenCourse = (NetworkImageView) findViewById(R.id.img_opencourse_opencourse);
		// The larger placeholder drawable is shown while loading and when the request fails.
		mImgOpenCourse.setDefaultImageResId(R.drawable.station_pic_h);
		mImgOpenCourse.setErrorImageResId(R.drawable.station_pic_h);
		mTextSpeakers = (TextView) findViewById(R.id.text_opencourse_speakers);
		mTextIntroduct = (TextView) findViewById(R.id.text_opencourse_introduct);
		mTextStartTime = (TextView) findViewById(R.id.text_opencourse_startTime);
		mTextEndTime = (TextView) findViewById(R.id.text_opencourse_endTime);
		mTextAddress = (TextView) findViewById(R.id.text_opencourse_address);
	}

	private void setData() {
		if (null != entity) {
			String title = entity.getCourseTitle();
			// The course title replaces the bar title; this screen sets no fixed title of its own.
			mCommonTextTitle.setText(null != title && title.length() != 0 ? title : "");
			String imgUrl = entity.getImage();
			if (null != imgUrl && imgUrl.length() > 0) {
				// The URL is built as in the list: Config.SCHOOL_URL followed by the stored
				// relative path.
				mImgOpenCourse.setImageUrl(String.format("%s%s", Config.SCHOOL_URL, imgUrl),
						bitmapUtil.getImageLoader());
			}
			String introduct = entity.getIntroduct();
			mTextIntroduct.setText(null != introduct && introduct.length() != 0 ? introduct : "");
			String speakers = entity.getSpeakers();
			if (null != speakers && speakers.length() > 0) {
				mTextSpeakers.setText(String.format("%s%s",
						getString(R.string.open_courses_title_speakers), speakers));
			}
			String startTime = entity.getBeginTime();
			if (null != startTime && startTime.length() > 0) {
				// Start and end times both go through DateUtil.getTimeByTime with identical
				// patterns and follow their own label. For example, the start-time label is
				// followed by the converted begin time.
				mTextStartTime.setText(String.format("%s%s", getString(R.string.common_title_startTime),
						DateUtil.getTimeByTime("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
								startTime)));
			}
			String endTime = entity.getEndTime();
			if (null != endTime && endTime.length() > 0) {
				mTextEndTime.setText(String.format("%s%s", getString(R.string.common_title_endTime),
						DateUtil.getTimeByTime("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", endTime)));
			}
			String address = entity.getAddress();
			if (null != address && address.length() > 0) {
				mTextAddress.setText(String.format("%s%s", getString(R.string.common_title_address),
						address));
			}
		}
	}
}
