/*
 * Binds shop row maps to list items with an image, name and introduction text and a call button,
 * reading the "left", "header", "footer" and "right" keys. Views are recycled through a ViewHolder
 * kept as the row's tag. The call button is wired to one listener supplied by the activity and
 * tagged with its row position, so that listener can look the shop up in the same list.
 */
package com.solberia.school.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.solberia.school.R;

import java.util.List;
import java.util.Map;
import com.solberia.school.util.Config;

public class ShopAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<Map<String, Object>> list;
	private View.OnClickListener listener;
	private ImageLoader imageLoader;
	
	public ShopAdapter(Context context, List<Map<String, Object>> list, View.OnClickListener listener, ImageLoader imageLoader){
		inflater = LayoutInflater.from(context);
		// This is the list instance the activity clears and refills, so only notifyDataSetChanged
		// is needed after a load.
		this.list = list;
		this.listener = listener;
		this.imageLoader = imageLoader;
	}
	
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_shop_list_item, null);
			holder = new ViewHolder();
			holder.mImgLeft = (NetworkImageView) convertView.findViewById(R.id.img_common_left);
			holder.mImgLeft.setDefaultImageResId(R.drawable.station_pic_l);
			holder.mImgLeft.setErrorImageResId(R.drawable.station_pic_l);
			holder.mTextLeftHeader = (TextView) convertView.findViewById(R.id.text_left_header);
			holder.mTextLeftFooter = (TextView) convertView.findViewById(R.id.text_left_footer);
			holder.mBtnRight = (Button) convertView.findViewById(R.id.btn_common_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String leftImage = (String)list.get(position).get("left");
		if(leftImage != null && leftImage.length() > 0){
			// Relative image paths get Config.SCHOOL_URL prefixed. When the path is missing, a
			// null URL stops a recycled row from showing the previous shop's picture.
			holder.mImgLeft.setImageUrl(String.format("%s%s", Config.SCHOOL_URL, leftImage), imageLoader);
		} else {
			holder.mImgLeft.setImageUrl(null, imageLoader);
		}
		String header = (String)list.get(position).get("header");
		holder.mTextLeftHeader.setText(header == null || "".equals(header) ? "" : header);
		String footer = (String)list.get(position).get("footer");
		holder.mTextLeftFooter.setText(footer == null || "".equals(footer) ? "" : footer);

		String phone = (String)list.get(position).get("right");
		// The position tag is reset on each bind because a recycled button may still carry an
		// earlier row's position. For example, a view first bound at 3 and reused at 10 must
		// report 10 when pressed.
		if(phone != null && phone.length() != 0){
			holder.mBtnRight.setOnClickListener(listener);
			holder.mBtnRight.setTag(position);
			holder.mBtnRight.setVisibility(View.VISIBLE);
		}else{
			// Hiding the button for rows without a phone also hides it on a recycled view that
			// showed one earlier.
			holder.mBtnRight.setVisibility(View.GONE);;
		}
		return convertView;
	}
	
	static class ViewHolder {
		NetworkImageView mImgLeft;
		Button mBtnRight;
		TextView mTextLeftHeader;
		TextView mTextLeftFooter;
	}

}
