/*
 * Shows the details of one Leader, which arrives as the serializable intent extra "entity".
 * onCreate sets the layout, then init reads the entity, finds the views and wires the back button,
 * and then initData fills the views. initData needs both the entity and the views that init sets
 * up, so the two calls must keep this order. The photo is loaded through the ImageLoader of the
 * inherited bitmapUtil.
 */
package com.solberia.school.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.entity.Leader;
import com.solberia.school.util.Config;

/**
 * 校领导详情
 */
public class LeaderDetailActivity extends AbstractFragmentActivity {
	/**
	 * The title bar's text view is a Button in the shared title bar layout.
	 */
	private Button mCommonTextTitle;
	private Button mBtnBack;
	
	private NetworkImageView mImgLeader;
	private TextView mTextPost;
	private TextView mTextName;
	private TextView mTextContent;
	
	// 数据实体
	private Leader entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_leader_detail);
		
		this.init();
		this.initData();
	}
	
	private void init() {
		// This is null if the extra is missing, and initData then leaves every view as the layout
		// defines it.
		this.entity = (Leader) this.getIntent().getSerializableExtra("entity");
		
		// The search is limited to the title bar view, so any other view with the same id
		// elsewhere in the layout is not matched.
		this.mCommonTextTitle = (Button) this.findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		this.mCommonTextTitle.setText(this.getString(R.string.school_leader_detail));
		this.mBtnBack = (Button) this.findViewById(R.id.btn_back);
		this.mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LeaderDetailActivity.this.finish();
			}
		});
		
		this.mImgLeader = (NetworkImageView) this.findViewById(R.id.img_leader_detail);
		this.mImgLeader.setDefaultImageResId(R.drawable.station_pic_h);
		this.mImgLeader.setErrorImageResId(R.drawable.station_pic_h);
		this.mTextPost = (TextView) this.findViewById(R.id.text_leader_post);
		this.mTextName = (TextView) this.findViewById(R.id.text_leader_name);
		this.mTextContent = (TextView) this.findViewById(R.id.text_leader_content);
	}
	
	private void initData() {
		if (this.entity != null) {
			String image = entity.getImage();
			// With no image path, no request is made and the view keeps its default placeholder.
			if (image != null && image.length() > 0) {
				this.mImgLeader.setImageUrl(String.format("%s%s", Config.SCHOOL_URL, image), this.bitmapUtil.getImageLoader());
			}
			String post = entity.getPost();
			if (post != null && post.length() > 0) {
				// A label from string resources goes before the value, so the shown text is the
				// label followed directly by the post.
				this.mTextPost.setText(String.format("%s%s", this.getString(R.string.school_leader_detail_post), post));
			}
			String name = entity.getName();
			if (name != null && name.length() > 0) {
				this.mTextName.setText(String.format("%s%s", this.getString(R.string.school_leader_detail_name), name));
			}
			String content = entity.getContent();
			// Null or empty fields are skipped rather than cleared, so their views keep the text
			// from the layout.
			if (content != null && content.length() > 0) {
				this.mTextContent.setText(content);
			}
		}
	}
}
