/*
 * Draws the rows that HeaderActivity builds in a list of maps shared with that activity, recycling
 * row views through a ViewHolder. A row with a non-empty createtime is drawn as the start of a
 * group: it shows the time label and a large image with its header, and hides the compact layout.
 * Every other row shows the compact layout with a small image, header and footer. The list size
 * and the row position together pick one of four background drawables for the only, first, last
 * and middle rows.
 */
package com.solberia.school.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.solberia.school.R;

import java.util.List;
import java.util.Map;
import com.solberia.school.util.Config;

public class HeaderAdapter extends BaseAdapter {

	/**
	 * This is the activity's own list, read on every call, so its changes appear after
	 * notifyDataSetChanged.
	 */
	private List<Map<String, Object>> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public HeaderAdapter(Context mContext, List<Map<String, Object>> list,
			ImageLoader imageLoader) {
		this.inflater = LayoutInflater.from(mContext);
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
		// Ids are positions, so they do not stay tied to an item across a reload.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views found here are cached in the row's tag, so a recycled row skips the findViewById
		// lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_header_list_item,
					null);
			holder = new ViewHolder();
			holder.mTextTime = (TextView) convertView
					.findViewById(R.id.text_header_time);
			holder.mLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_header_header);

			holder.mLayoutBig = (FrameLayout) convertView
					.findViewById(R.id.fl_header_header);
			holder.mImgBig = (NetworkImageView) convertView
					.findViewById(R.id.img_common_big);
			holder.mImgBig.setDefaultImageResId(R.drawable.station_pic_h);
			holder.mImgBig.setErrorImageResId(R.drawable.station_pic_h);
			holder.mTextBig = (TextView) convertView
					.findViewById(R.id.text_header_big);

			holder.mLayoutSmall = (RelativeLayout) convertView
					.findViewById(R.id.rl_header_header);
			holder.mImgSmall = (NetworkImageView) convertView
					.findViewById(R.id.img_common_small);
			holder.mImgSmall.setDefaultImageResId(R.drawable.station_pic_l);
			holder.mImgSmall.setErrorImageResId(R.drawable.station_pic_l);
			holder.mTextMiddleHeader = (TextView) convertView
					.findViewById(R.id.text_middle_header);
			holder.mTextMiddleFooter = (TextView) convertView
					.findViewById(R.id.text_middle_footer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The single-row case must be tested first, because with one row position 0 is also the
		// last index.
		if (1 == list.size()) {
			holder.mLinearLayout
					.setBackgroundResource(R.drawable.common_shape3);
		} else if (position == 0) {
			holder.mLinearLayout
					.setBackgroundResource(R.drawable.common_shape1);
		} else if (list.size() - 1 == position) {
			holder.mLinearLayout
					.setBackgroundResource(R.drawable.common_shape2);
		} else {
			holder.mLinearLayout
					.setBackgroundResource(R.drawable.common_shape4);
		}

		String imgPath = (String) list.get(position).get("image");
		String header = (String) list.get(position).get("header");
		String createTime = (String) list.get(position).get("createtime");

		// Visibility is set in both branches every time, because a recycled view may have last
		// been used for the other layout.
		if (createTime != null && createTime.length() > 0) {
			holder.mTextTime.setVisibility(View.VISIBLE);
			holder.mTextTime.setText(createTime);
			holder.mLayoutBig.setVisibility(View.VISIBLE);
			holder.mLayoutSmall.setVisibility(View.GONE);

			if (imgPath != null && imgPath.length() > 0) {
				holder.mImgBig.setImageUrl(
						String.format("%s%s", Config.SCHOOL_URL, imgPath),
						imageLoader);
			} else {
				// Giving a recycled row a null URL drops the previous row's image and shows the
				// default drawable instead.
				holder.mImgBig.setImageUrl(null, imageLoader);
			}
			holder.mTextBig.setText(header == null || "".equals(header) ? ""
					: header);
		} else {
			holder.mTextTime.setVisibility(View.GONE);
			holder.mLayoutBig.setVisibility(View.GONE);
			holder.mLayoutSmall.setVisibility(View.VISIBLE);

			if (imgPath != null && imgPath.length() > 0) {
				holder.mImgSmall.setImageUrl(
						String.format("%s%s", Config.SCHOOL_URL, imgPath),
						imageLoader);
			} else {
				holder.mImgSmall.setImageUrl(null, imageLoader);
			}
			holder.mTextMiddleHeader.setText(header == null
					|| "".equals(header) ? "" : header);
			String footer = (String) list.get(position).get("footer");
			holder.mTextMiddleFooter.setText(footer == null
					|| "".equals(footer) ? "" : footer);
		}
		return convertView;
	}

	/**
	 * Holds both the large and the compact widget sets for one row; getView keeps only one set
	 * visible at a time.
	 */
	static class ViewHolder {

		LinearLayout mLinearLayout;

		FrameLayout mLayoutBig;
		NetworkImageView mImgBig;
		TextView mTextBig;

		RelativeLayout mLayoutSmall;
		TextView mTextTime;
		NetworkImageView mImgSmall;
		TextView mTextMiddleHeader;
		TextView mTextMiddleFooter;
	}
}
