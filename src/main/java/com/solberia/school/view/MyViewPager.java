/*
 * ViewPager with only the XML-inflation constructor, so it can be declared in layouts but not
 * built with just a Context.
 */
package com.solberia.school.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 滚动图片的ViewPager
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
