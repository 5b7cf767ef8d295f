/*
 * Shows a school's profile. It requests the school record for the inherited school's id, parses it
 * with MainDao.parseSchoolInfo, and writes the image, introduction, contact, phone and address
 * into the views that init sets up. The title comes from a fixed string resource, not from the
 * data. Each field is written only when it has content, so an absent value leaves whatever the
 * layout already shows.
 */
package com.solberia.school.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.solberia.common.IProgressCallBack;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.MainDao;
import com.solberia.school.entity.School;
import com.solberia.school.util.Config;

public class DescActivity extends AbstractFragmentActivity {

	private Button mBtnBack;
	private Button mCommonTextTitle;
	private NetworkImageView mImgDesc;
	private TextView mTextIntroduct;
	private TextView mTextContact;
	private TextView mTextPhone;
	private TextView mTextAddress;
	private MainDao mainDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_desc);
		init();
		initSchoolDesc();
	}

	/** 初始化控件 */
	private void init() {
		mainDao = new MainDao();
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.main_title_school_desc));
		mBtnBack = (Button) findViewById(R.id.btn_back);

		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mImgDesc = (NetworkImageView) findViewById(R.id.img_school_desc);
		// One placeholder drawable serves both while the image loads and when the load fails.
		mImgDesc.setDefaultImageResId(R.drawable.station_pic_h);
		mImgDesc.setErrorImageResId(R.drawable.station_pic_h);
		mTextIntroduct = (TextView) findViewById(R.id.text_desc_introduct);
		mTextContact = (TextView) findViewById(R.id.text_desc_contact);
		mTextPhone = (TextView) findViewById(R.id.text_desc_phone);
		mTextAddress = (TextView) findViewById(R.id.text_desc_address);
	}

	/** 获取学校信息 */
	private void initSchoolDesc() {
		// With no current school, nothing is requested and every view keeps its layout text.
		if (school != null) {
			new Progress(DescActivity.this, new IProgressCallBack() {

				@Override
				public Object doBackGround(String result) {
					return mainDao.parseSchoolInfo(result);
				}

				@Override
				public void excute(Object result) {
					// Only a real School reaches setData. A "noNet" result is passed over
					// silently, and a null parse result shows the empty-description toast.
					if (result != null
							&& !"noNet".equals(result.toString())) {
						setData((School) result);
					} else if (result == null) {
						Toast.makeText(DescActivity.this,
								R.string.school_desc_title_empty,
								Toast.LENGTH_SHORT).show();
					}
				}
			}, getString(R.string.common_title_loading),
					getString(R.string.common_title_nonet))
					.showSpinnerProgress(mainDao.getSchoolInfo(school.getId()));
		}
	}

	/** 填充显示数据 */
	private void setData(School entity) {
		if (entity != null) {
			String path = entity.getSchoolImage();
			// The relative path is joined to Config.SCHOOL_URL with no separator added. A null or
			// empty path keeps the placeholder image.
			if (path != null && path.length() > 0) {
				mImgDesc.setImageUrl(String.format("%s%s", Config.SCHOOL_URL, path),
						bitmapUtil.getImageLoader());
			}
			final String introduct = entity.getIntroduct();
			// The introduction is trimmed only for the emptiness test, so all-whitespace text is
			// skipped but other text is shown untrimmed. The other fields are tested without
			// trimming.
			if (introduct != null && introduct.trim().length() > 0) {
				mTextIntroduct.setText(introduct);
			}

			final String contact = entity.getContactmen();
			if (contact != null && contact.length() > 0) {
				// Each line is a resource label followed directly by the value, with nothing
				// inserted between them. For example, label "Phone: " and value "5550100" give
				// "Phone: 5550100", so any separator must come from the label string.
				mTextContact
						.setText(String.format("%s%s",
								getString(R.string.common_title_contact),
								contact));
			}

			final String phone = entity.getSchoolTel();
			if (phone != null && phone.length() > 0) {
				mTextPhone
						.setText(String.format("%s%s",
								getString(R.string.common_title_phone), phone));
			}

			final String address = entity.getSchoolAddress();
			if (address != null && address.length() > 0) {
				mTextAddress
						.setText(String.format("%s%s",
								getString(R.string.common_title_address),
								address));
			}
		}
	}
}
