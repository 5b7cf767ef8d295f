/*
 * Pages through school scene images with a ViewPager, one SceneDetailFragment per School from the
 * "list" extra, starting on the page whose id matches the "entity" extra. init reads both extras
 * and attaches the adapter, then initData fills the fragments list the inner adapter serves from,
 * so the adapter has no pages until initData runs and calls notifyDataSetChanged.
 */
package com.solberia.school.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragment;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.entity.School;

import java.util.ArrayList;
import java.util.List;

public class SceneDetailActivity extends AbstractFragmentActivity {

	private Button mCommonTextTitle,mBtnBack;
	
	private School entity;
	private ArrayList<School> list;
	
	private ViewPager viewPager;
	private SectionsPagerAdapter pagerAdapter;
	
	private List<AbstractFragment> fragments;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_scene_detail);
		init();
		initData();
	}
	
	private void init(){
		list = getIntent().getParcelableArrayListExtra("list");
		entity = (School)getIntent().getSerializableExtra("entity");
		
		fragments = new ArrayList<AbstractFragment>();
		mCommonTextTitle = (Button)findViewById(R.id.common_title_bar)
				.findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.school_scene_title_detail));
		mBtnBack = (Button)findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		viewPager = (ViewPager)findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
	}
	
	private void initData(){
		fragments.clear();
		if(list != null && list.size() > 0){
			int size = list.size();
			for(int i = 0;i < size;i++){
				fragments.add(SceneDetailFragment.newInstance(list.get(i)));
				// Entries are matched by id; e.g. if the tapped school's id equals the third
				// entry's id, paging starts at index 2.
				if(entity != null && entity.getId().equals((list.get(i).getId())))
					viewPager.setCurrentItem(i);
			}
		}
		pagerAdapter.notifyDataSetChanged();
		// Every page is kept alive by setting the offscreen limit to the page count; with no pages
		// it falls back to 1, the smallest limit ViewPager uses.
		viewPager.setOffscreenPageLimit(fragments.size() == 0 ? 1 : fragments.size());
	}
	
public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
		
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			// Pages come only from the prebuilt fragments list, and the count is its size.
			return fragments.size() > position ? fragments.get(position) : null;
		}
		
		@Override
		public int getCount() {
			return fragments.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
	}
	
}
