/*
 * Pages a caller-owned list of ready-made views. instantiateItem adds the view at a position to
 * the container and returns that same view as the page key, destroyItem removes it, and
 * isViewFromObject compares by identity.
 */
package com.solberia.school.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 滚动图片的PagerAdapter。Pages are the views of the list owned by the caller (MainFragment,
 * MoreFragment), which clears and refills that same list and calls notifyDataSetChanged; the
 * adapter holds no copy.
 */
public class MainAdapter extends PagerAdapter {

	private List<View> list;

	public MainAdapter(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the adapter can be attached before there is any
		// data.
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = list.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * The caller replaces every view when it refills the list, so no page is kept: each is
	 * destroyed and built again from the new list.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
