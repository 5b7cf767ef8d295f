/*
 * Shows one school's library. After the layout is inflated, it requests the library record for the
 * inherited school's id through a Progress request and parses the response with LibraryDao. It
 * then fills the title bar, image and introduction from the parsed Library. init must run before
 * initLibrary, because the callback writes into the views and the libraryDao that init creates.
 */
package com.solberia.school.library;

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
import com.solberia.school.dao.LibraryDao;
import com.solberia.school.entity.Library;
import com.solberia.school.util.Config;

public class LibraryActivity extends AbstractFragmentActivity {

	private Button mBtnBack;
	private Button mCommonTextTitle;
	private NetworkImageView mImgLibrary;
	private TextView mTextIntroduct;
	private LibraryDao libraryDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.library_library);
		init();
		initLibrary();
	}

	private void init() {
		libraryDao = new LibraryDao();
		// The title view is looked up inside the common title bar; on this screen it shows the
		// library's name rather than a fixed string.
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mImgLibrary = (NetworkImageView) findViewById(R.id.img_library_library);
		mImgLibrary.setDefaultImageResId(R.drawable.station_pic_h);
		mImgLibrary.setErrorImageResId(R.drawable.station_pic_h);
		mTextIntroduct = (TextView) findViewById(R.id.text_library_introduct);
	}

	/** 获取数据 */
	private void initLibrary() {
		// With no current school, no request is made and the views keep their layout defaults.
		if (school != null) {
			new Progress(LibraryActivity.this, new IProgressCallBack() {

				@Override
				public Object doBackGround(String result) {
					return libraryDao.parseLibrary(result);
				}

				@Override
				public void excute(Object result) {
					// Only a real Library reaches setData. A result whose string form is "noNet"
					// is passed over without a toast, while a null parse result shows the
					// load-failure toast.
					if (result != null
							&& !"noNet".equals(result.toString())) {
						setData((Library) result);
					} else if (result == null) {
						Toast.makeText(LibraryActivity.this,
								R.string.library_title_fail, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}, getString(R.string.common_title_loading),
					getString(R.string.common_title_nonet))
					.showSpinnerProgress(libraryDao.getLibrary(school.getId()));
		}
	}

	/** 填充显示数据 */
	private void setData(Library entity) {
		if (entity != null) {

			String imgPath = entity.getLibraryImage();
			// The image path is relative and is appended directly to Config.SCHOOL_URL, so a path
			// "a.jpg" loads SCHOOL_URL followed by "a.jpg". A null or empty path leaves the
			// placeholder drawable in place.
			if (imgPath != null && imgPath.length() > 0) {
				mImgLibrary.setImageUrl(
						String.format("%s%s", Config.SCHOOL_URL, imgPath),
						bitmapUtil.getImageLoader());
			}
			final String fieldTitle = entity.getLibraryName();
			mCommonTextTitle.setText(fieldTitle == null
					|| fieldTitle.length() == 0 ? "" : fieldTitle);
			final String fieldIntroduct = entity.getLibraryIntroduct();
			mTextIntroduct.setText(fieldIntroduct == null
					|| fieldIntroduct.length() == 0 ? "" : fieldIntroduct);
		}
	}
}
