/*
 * Shows one school's scene image at half the screen height. newInstance stores the School in the
 * fragment arguments, and onActivityCreated reads it back in init, sizes the image view, then
 * loads the image in initData.
 */
package com.solberia.school.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragment;
import com.solberia.school.entity.School;
import com.solberia.utils.DisplayUtil;
import com.solberia.school.util.Config;

public class SceneDetailFragment extends AbstractFragment {

	private NetworkImageView mImageScene;
	
	private School entity;
	
	public static SceneDetailFragment newInstance(School entity){
		SceneDetailFragment fragment = new SceneDetailFragment();
		Bundle bundle = new Bundle();
		// Keeping the entry in the arguments rather than only in a field lets it be read back when
		// the system recreates the fragment.
		bundle.putSerializable("entity", entity);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main_scene_detail_item, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so getView() in init already returns the inflated layout.
		init();
		initData();
	}
	
	private void init(){
		Bundle bundle = getArguments();
		if(bundle != null)
			entity = (School)bundle.getSerializable("entity");
		mImageScene = (NetworkImageView)getView().findViewById(R.id.img_common_left);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.getHeight(getActivity()) / 2);
		mImageScene.setLayoutParams(params);
	}
	
	private void initData(){
		if(entity == null)return;
		String url = entity.getSchoolImage();
		// Nothing is requested for a missing or empty path; otherwise the path is appended to
		// Config.SCHOOL_URL.
		if(url != null && url.length() > 0){
			
			mImageScene.setImageUrl(String.format("%s%s", Config.SCHOOL_URL,url),
					bitmapUtil.getImageLoader());
		}
	}
	
}
