package com.solberia.school.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solberia.school.R;

/**
 * 
 * TabWidget自定义布局
 * 
 * 
 */
public class TabViewItem {
	public static View createTabView(Context context, String content,
			int iconResId) {
		// Inflated without a parent, so the root's layout parameters are not applied until the tab
		// host attaches the view.
		View view = LayoutInflater.from(context).inflate(
				R.layout.tabwidget_item_view, null);
		ImageView iv = (ImageView) view.findViewById(R.id.tab_widget_icon);
		// iconResId must be a drawable resource; it is set as the background, not the image
		// source.
		iv.setBackgroundResource(iconResId);
		TextView tv = (TextView) view.findViewById(R.id.tab_widget_content);
		tv.setText(content);
		return view;
	}
}
