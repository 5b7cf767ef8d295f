/*
 * Shows one NewRegister record for the current school: an image and a text body. After init wires
 * the title bar, back button and placeholder images, initNewRegister hands Progress the request
 * built by getNewStudent; the response string reaches doBackGround, is parsed by parseNewRegister,
 * and the parsed value arrives in excute, which fills the views through setData. Nothing is loaded
 * when the inherited school field is null.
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
import com.solberia.school.dao.NewRegisterDao;
import com.solberia.school.entity.NewRegister;
import com.solberia.school.util.Config;

public class NewRegisterActivity extends AbstractFragmentActivity {
	private Button mCommonTextTitle,mBtnBack;
	
	private NetworkImageView mImgNewRegister;
	private TextView mTextContent;
	
	private NewRegisterDao newRegisterDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_newregister);
		init();
		initNewRegister();
	}
	
	private void init(){
		newRegisterDao = new NewRegisterDao();
		mCommonTextTitle = (Button)findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.main_title_new_register));
		mBtnBack = (Button)findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mImgNewRegister = (NetworkImageView)findViewById(R.id.img_newregister_newregister);
		// The same drawable serves as placeholder and error image, so a slow and a failed download
		// look the same.
		mImgNewRegister.setDefaultImageResId(R.drawable.station_pic_h);
		mImgNewRegister.setErrorImageResId(R.drawable.station_pic_h);
		mTextContent = (TextView)findViewById(R.id.text_newregister_content);
	}
	
	private void initNewRegister(){
		if(school != null){
			new Progress(this, new IProgressCallBack(){

				@Override
				public Object doBackGround(String result) {
					return newRegisterDao.parseNewRegister(result);
				}

				@Override
				public void excute(Object result) {
					// A null result gets a failure toast; the "noNet" marker returns silently, and
					// only other values are treated as NewRegister objects.
					if(result == null || "noNet".equals(result.toString())){
						if(result == null)
							Toast.makeText(NewRegisterActivity.this, R.string.newregister_title_fail, Toast.LENGTH_SHORT).show();
						return;
					}else{
						setData((NewRegister)result);
					}
				}
			},
			getString(R.string.common_title_loading),
			getString(R.string.common_title_nonet))
			.showSpinnerProgress(newRegisterDao.getNewStudent(school.getId()));
		}
	}
	
	private void setData(NewRegister entity){
		if(entity == null) return;
		String image = entity.getImage();
		if(image != null && image.length() > 0){
			// The stored image value is appended directly to Config.SCHOOL_URL, e.g. a value
			// a/b.jpg becomes SCHOOL_URL followed by a/b.jpg, so it must be a path relative to
			// that base; an empty or missing value keeps the default drawable.
			mImgNewRegister.setImageUrl(String.format("%s%s", Config.SCHOOL_URL, image),
					bitmapUtil.getImageLoader());
		}
		String content = entity.getContent();
		mTextContent.setText(content == null || content.length() == 0 ? "" : content);
	}
	
}
