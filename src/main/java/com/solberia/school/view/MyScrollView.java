/*
 * ScrollView that reports every scroll position change to one optional callback as exactly one of
 * top, bottom or in between, checked in that order.
 */
package com.solberia.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能通知滚动到顶部、滚动中、滚动到底部的ScrollView
 */
public class MyScrollView extends ScrollView {

	private ScrollCallBack scrollCallBack;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollCallBack(ScrollCallBack scrollCallBack) {
		this.scrollCallBack = scrollCallBack;
	}

	/**
	 * Called on every change of the scroll position: at 0 it is the top, when the bottom of the
	 * content is in view it is the bottom, anything else is scrolling.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollCallBack == null) {
			return;
		}
		if (t <= 0) {
			scrollCallBack.onTop();
		} else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
			scrollCallBack.onBottom();
		} else {
			scrollCallBack.onScroll();
		}
	}

	/**
	 * 滚动回调
	 */
	public interface ScrollCallBack {
		/** 滚动到顶部 */
		void onTop();

		/** 滚动中 */
		void onScroll();

		/** 滚动到底部 */
		void onBottom();
	}
}
