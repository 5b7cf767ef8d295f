/*
 * Binds the row maps built by OpenCourseActivity to list rows that show an image, a title and a
 * footer. It holds the activity's own list, so it sees changes once the activity calls
 * notifyDataSetChanged. Rows are recycled through a ViewHolder stored as the view's tag, so the
 * findViewById lookups run once per inflated row.
 */
package com.solberia.school.opencourse;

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

public class OpenCourseAdapter extends BaseAdapter {

	private List<Map<String, Object>> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public OpenCourseAdapter(Context context, List<Map<String, Object>> list,
			ImageLoader imageLoader) {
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
		// The position doubles as the id, so a row's id changes whenever the list is reloaded in a
		// different order.
		return position;
	}

	static class ViewHolder {
		NetworkImageView mImgLeft;
		TextView mTextMiddleHeader, mTextMiddleFooter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.common_list_item_11, null);
			holder = new ViewHolder();

			holder.mImgLeft = (NetworkImageView) convertView.findViewById(R.id.img_common_left);
			// Default and error images are the same drawable, so a row shows it while loading,
			// after a failed load and when no URL is set.
			holder.mImgLeft.setDefaultImageResId(R.drawable.station_pic_l);
			holder.mImgLeft.setErrorImageResId(R.drawable.station_pic_l);
			holder.mTextMiddleHeader = (TextView) convertView.findViewById(R.id.text_middle_header);
			holder.mTextMiddleFooter = (TextView) convertView.findViewById(R.id.text_middle_footer);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String imgUrl = (String) list.get(position).get("left");
		if (null != imgUrl && imgUrl.length() > 0) {
			// The stored path is relative; an image value "a.jpg" becomes Config.SCHOOL_URL
			// followed by "a.jpg".
			holder.mImgLeft.setImageUrl(String.format("%s%s", Config.SCHOOL_URL, imgUrl),
					imageLoader);
		} else {
			// A recycled row may still show the previous row's picture. Passing null replaces it
			// with the default image.
			holder.mImgLeft.setImageUrl(null, imageLoader);
		}
		String headerString = (String) list.get(position).get("header");
		// null is mapped to "", so each bind overwrites the recycled row's text even when a value
		// is missing.
		holder.mTextMiddleHeader
				.setText(null != headerString && !"".equals(headerString) ? headerString : "");
		String footerString = (String) list.get(position).get("footer");
		holder.mTextMiddleFooter
				.setText(null != footerString && !"".equals(footerString) ? footerString : "");
		return convertView;
	}
}
