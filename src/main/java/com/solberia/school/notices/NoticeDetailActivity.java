/*
 * Shows one school notice in full. The notice passed in the starting Intent supplies the id, and a
 * Progress request fetches that notice by id. The parsed result replaces the passed-in entity
 * before setData fills the title bar, image and content. The back button only finishes the
 * activity.
 */
package com.solberia.school.notices;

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
import com.solberia.school.dao.NoticesDao;
import com.solberia.school.entity.NoticEntity;
import com.solberia.school.util.Config;

public class NoticeDetailActivity extends AbstractFragmentActivity {
	private Button mCommonTextTitle, mBtnBack;
	private NetworkImageView mImgNotic;
	private TextView mTextContent;
	private NoticesDao noticesDao;
	private NoticEntity entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notices_notic_detail);
		init();
		initNoticeDetail();
	}
	
	private void init(){
		noticesDao = new NoticesDao();
		
		// Must be set before initNoticeDetail runs, because its id builds the request URL.
		entity = (NoticEntity)getIntent().getSerializableExtra("entity");
		
		mCommonTextTitle = (Button)findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		
		mBtnBack = (Button)findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mImgNotic = (NetworkImageView)findViewById(R.id.img_main_notic);
		// The same placeholder is used while loading and on failure, so a missing or failed image
		// still shows a picture.
		mImgNotic.setDefaultImageResId(R.drawable.station_pic_h);
		mImgNotic.setErrorImageResId(R.drawable.station_pic_h);
		
		mTextContent = (TextView)findViewById(R.id.text_main_notic_content);
	}
	
	private void initNoticeDetail(){
		// Nothing is loaded when the inherited school field is null, and the views then stay
		// empty.
		if(null != school){
			new Progress(this, new IProgressCallBack(){

				@Override
				public Object doBackGround(String json) {
					return noticesDao.parseSchoolNoticeById(json);
				}

				@Override
				public void excute(Object object) {
					// A null, "noNet" or "[]" result skips setData. Only null and "[]" raise the
					// failure toast, so a "noNet" result is left silent here.
					if(null == object || "noNet".equals(object.toString()) || "[]".equals(object.toString())){
						if(null == object || ((null != object) && "[]".equals(object.toString())))
							Toast.makeText(NoticeDetailActivity.this, R.string.notic_title_detail_fail, Toast.LENGTH_SHORT).show();
					}else{
						
						NoticEntity entity = (NoticEntity)object;
						if(null != entity)
							NoticeDetailActivity.this.entity = entity;
						
						setData();
					}
				}
			}, getString(R.string.common_title_loading), getString(R.string.common_title_nonet)).showSpinnerProgress(noticesDao.getSchoolNoticeById(entity.getId()));
		}
	}
	
	private void setData(){
		if(null != entity){
			String image = entity.getImage();
			if(null != image && image.length()>0){
				// Image paths are relative to Config.SCHOOL_URL and joined with no separator, e.g.
				// "img/1.jpg" becomes SCHOOL_URL followed directly by "img/1.jpg".
				String url = String.format("%s%s", Config.SCHOOL_URL, image);
				mImgNotic.setImageUrl(url, bitmapUtil.getImageLoader());
			}
			
			String title = entity.getTitle();
			// Null and empty titles both become "", so setText is never handed null.
			mCommonTextTitle.setText(null == title||title.length() == 0?"":title);
			
			String content = entity.getContent();
			mTextContent.setText(null == content||content.length() == 0?"":content);
		}
	}
}
