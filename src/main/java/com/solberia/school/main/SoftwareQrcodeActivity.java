/*
 * Shows the software QR code screen from the more_software_qrcode layout, with a title bar whose
 * back button closes the activity.
 */
package com.solberia.school.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;

public class SoftwareQrcodeActivity extends AbstractFragmentActivity {
	
	private Button mCommonTextTitle,mBtnBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_software_qrcode);
		init();
	}
	
	private void init(){
		// The title Button is looked up inside the common_title_bar view and given this screen's
		// title.
		mCommonTextTitle = (Button)findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.more_title_software_qrcode));
		mBtnBack = (Button)findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
