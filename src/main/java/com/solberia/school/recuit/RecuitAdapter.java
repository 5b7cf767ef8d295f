/*
 * Binds a list of row maps to list items showing an image on the left and a header and footer
 * text, read from the "left", "header" and "footer" keys that the recruitment list screen fills.
 * Rows are recycled through a ViewHolder stored as the view's tag, so every field is rebound on
 * each getView call.
 */
package com.solberia.school.recuit;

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

public class RecuitAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<Map<String, Object>> list;
	private ImageLoader imageLoader;
	
	public RecuitAdapter(Context context, List<Map<String, Object>> list, ImageLoader imageLoader){
		inflater = LayoutInflater.from(context);
		// Keeps the caller's list itself, so changes the activity makes appear after
		// notifyDataSetChanged.
		this.list = list;
		this.imageLoader = imageLoader;
	}
	
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The row position serves as the item id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_list_item_5, null);
			holder = new ViewHolder();
			holder.mImgLeft = (NetworkImageView) convertView.findViewById(R.id.img_common_left);
			holder.mImgLeft.setDefaultImageResId(R.drawable.station_pic_l);
			holder.mImgLeft.setErrorImageResId(R.drawable.station_pic_l);
			holder.mImgLeft.setTag("url");
			holder.mTextMiddleHeader = (TextView) convertView.findViewById(R.id.text_middle_header);
			holder.mTextMiddleFooter = (TextView) convertView.findViewById(R.id.text_middle_footer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String leftImage = (String)list.get(position).get("left");
		// Image paths are relative and get Config.SCHOOL_URL prefixed: "a.jpg" becomes SCHOOL_URL
		// followed by "a.jpg". When the path is missing, a null URL is set so a recycled row does
		// not keep the previous row's picture.
		if(leftImage != null && leftImage.length() > 0){
			holder.mImgLeft.setImageUrl(String.format("%s%s", Config.SCHOOL_URL, leftImage), imageLoader);
		} else {
			holder.mImgLeft.setImageUrl(null, imageLoader);
		}
		String header = (String)list.get(position).get("header");
		// Text is always set, even to "", so a recycled view does not keep an earlier row's header
		// or footer.
		holder.mTextMiddleHeader.setText(header == null || "".equals(header) ? "" : header);
		String footer = (String)list.get(position).get("footer");
		holder.mTextMiddleFooter.setText(footer == null || "".equals(footer) ? "" : footer);
		
		return convertView;
	}
	
	static class ViewHolder {
		NetworkImageView mImgLeft;
		TextView mTextMiddleHeader;
		TextView mTextMiddleFooter;
	}

}
