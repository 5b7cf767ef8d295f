/*
 * Renders each school map as a row with a network image, a name line and an address line, read
 * from the keys "left", "header" and "footer". Images load through the Volley ImageLoader passed
 * in, using the relative path from "left" appended to Config.SCHOOL_URL.
 */
package com.solberia.school.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.solberia.school.R;

import java.util.List;
import java.util.Map;
import com.solberia.school.util.Config;

/**
 * 学校更换学校列表Adapter类
 * 
 */
public class MoreCitySchoolAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<Map<String, Object>> list;

	private ImageLoader imageLoader;

	public MoreCitySchoolAdapter(Context context, List<Map<String, Object>> list, ImageLoader imageLoader) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_list_item_5, null);
			holder = new ViewHolder();
			holder.mImgLeft = (NetworkImageView) convertView.findViewById(R.id.img_common_left);
			// Default and error images are set only when a view is inflated, and recycled views
			// keep them.
			holder.mImgLeft.setDefaultImageResId(R.drawable.station_pic_l);
			holder.mImgLeft.setErrorImageResId(R.drawable.station_pic_l);
			holder.mTextMiddleHeader = (TextView) convertView.findViewById(R.id.text_middle_header);
			holder.mTextMiddleFooter = (TextView) convertView.findViewById(R.id.text_middle_footer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 左边图片
		String image = (String) list.get(position).get("left");
		if (image != null && image.length() > 0) {
			// The path is appended with no separator, so "a/1.png" becomes Config.SCHOOL_URL
			// followed directly by "a/1.png". The path or the base must supply any slash.
			holder.mImgLeft.setImageUrl(String.format("%s%s", Config.SCHOOL_URL, image), imageLoader);
		} else {
			// A null URL makes NetworkImageView drop any request left from the previous row and
			// show the default image.
			holder.mImgLeft.setImageUrl(null, imageLoader);
		}

		// 头部
		String textMiddleHeader = (String) list.get(position).get("header");
		// Null or empty text is set as "", which clears text left over from a recycled row.
		holder.mTextMiddleHeader.setText((textMiddleHeader == null || "".equals(textMiddleHeader)) ? "" : textMiddleHeader);
		// 尾部
		String textMiddleFooter = (String) list.get(position).get("footer");
		holder.mTextMiddleFooter.setText((textMiddleFooter == null || "".equals(textMiddleFooter)) ? "" : textMiddleFooter);

		return convertView;
	}

	static class ViewHolder {
		// 图片
		NetworkImageView mImgLeft;
		// 头部
		TextView mTextMiddleHeader;
		// 尾部
		TextView mTextMiddleFooter;
	}

}
