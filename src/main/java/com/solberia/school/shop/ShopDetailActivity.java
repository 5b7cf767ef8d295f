/*
 * Shows one Shop passed in the launching Intent under "entity": its name in the title bar, an
 * image, introduction, content, contact, phone and address. A right-hand button opens a map screen
 * for the same shop. init reads the entity, sets the title and looks up the views; setData then
 * fills them, so it must run after init.
 */
package com.solberia.school.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.solberia.common.MIntent;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.entity.Shop;
import com.solberia.school.util.Config;

public class ShopDetailActivity extends AbstractFragmentActivity {
	private Button mCommonTextTitle;
	private Button mBtnBack;
	private Button mBtnRight;
	
	private NetworkImageView mImgShop;
	private TextView mTextIntroduct;
	private TextView mTextContent;
	private TextView mTextContact;
	private TextView mTextPhone;
	private TextView mTextAddress;
	
	private Shop entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_shop_detail);
		init();
		setData();
	}

	private void init() {
		entity = (Shop)this.getIntent().getSerializableExtra("entity");
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		// Falls back to "" when either the entity or its name is missing; the title is set here,
		// not in setData.
		mCommonTextTitle.setText(entity != null && entity.getShopName() != null ? entity.getShopName() : "");
		
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mBtnRight = (Button) findViewById(R.id.btn_right);
		// The map screen receives the same entity under "entity".
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = MIntent.toActivity(ShopDetailActivity.this, ShopDetailMapActivity.class, "entity", entity);
				startActivity(intent);
			}
		});
		
		mImgShop = (NetworkImageView) findViewById(R.id.img_shop_shop);
		mImgShop.setDefaultImageResId(R.drawable.station_pic_h);
		mImgShop.setErrorImageResId(R.drawable.station_pic_h);
		mTextIntroduct = (TextView) findViewById(R.id.text_shop_introduct);
		mTextContent = (TextView) findViewById(R.id.text_shop_content);
		mTextContact = (TextView) findViewById(R.id.text_shop_contact);
		mTextPhone = (TextView) findViewById(R.id.text_shop_phone);
		mTextAddress = (TextView) findViewById(R.id.text_shop_address);
	}

	private void setData() {
		if(entity != null){
			// The map button is shown only when both coordinates exist; with no entity at all, its
			// visibility is left as the layout defines it.
			if(entity.getLatitude() != null && entity.getLongitude() != null){
				mBtnRight.setVisibility(View.VISIBLE);
			}else{
				mBtnRight.setVisibility(View.GONE);
			}
			
			String leftImage = entity.getImage();
			if(leftImage != null && leftImage.length() > 0){
				mImgShop.setImageUrl(String.format("%s%s", Config.SCHOOL_URL, leftImage), bitmapUtil.getImageLoader());
			}
			String introduct = entity.getIntroduct();
			// Introduction and content are always written, using "" when absent. The labelled
			// fields below are written only when non-empty; otherwise they keep the layout's
			// default text.
			mTextIntroduct.setText(introduct == null || introduct.length() == 0 ? "" : introduct);
			String content = entity.getContent();
			mTextContent.setText(content == null || content.length() == 0 ? "" : content);
			String contact = entity.getContactmen();
			if(contact != null && contact.length() > 0){
				// Each labelled value is the localized label followed directly by the value, with
				// no separator added: a label "L" and contact "N" show "LN".
				mTextContact.setText(String.format("%s%s", getString(R.string.common_title_contact), contact));
			}
			String phone = entity.getShopTel();
			if(phone != null && phone.length() > 0){
				mTextPhone.setText(String.format("%s%s", getString(R.string.common_title_phone), phone));
			}
			String address = entity.getAddress();
			if(address != null && address.length() > 0){
				mTextAddress.setText(String.format("%s%s", getString(R.string.common_title_address), address));
			}
		}
	}

}
