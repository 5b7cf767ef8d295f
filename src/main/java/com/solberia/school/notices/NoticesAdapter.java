/*
 * Binds notice rows to a list item showing an image, a title and a content line. It reads the list
 * of maps passed in at construction on every call. The owning activity therefore refreshes rows by
 * changing that list and calling notifyDataSetChanged. getView reuses rows through a ViewHolder
 * stored in the view tag.
 */
package com.solberia.school.notices;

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

public class NoticesAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, Object>> list;
	private ImageLoader imageLoader;
	
	public NoticesAdapter(Context context,List<Map<String, Object>> list,ImageLoader imageLoader){
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.imageLoader = imageLoader;
	}
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, as rows carry no stable key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only new rows are inflated and looked up; recycled rows take their holder from the tag
		// set below.
		if(null == convertView){
			convertView = inflater.inflate(R.layout.notices_notices_list_item, null);
			
			holder = new ViewHolder();
			holder.mImgLeft = (NetworkImageView)convertView.findViewById(R.id.img_common_left);
			holder.mImgLeft.setDefaultImageResId(R.drawable.station_pic_l);
			holder.mImgLeft.setErrorImageResId(R.drawable.station_pic_l);
			holder.mTextMiddleHeader = (TextView)convertView.findViewById(R.id.text_middle_header);
			holder.mTextMiddleFooter = (TextView)convertView.findViewById(R.id.text_middle_footer);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		String left = (String) list.get(position).get("left");
		if(null != left && left.length()>0){
			String url = String.format("%s%s", Config.SCHOOL_URL, left);
			holder.mImgLeft.setImageUrl(url, imageLoader);
		} else {
			// A null URL is still set so a recycled row drops the image of the notice it showed
			// before.
			holder.mImgLeft.setImageUrl(null, imageLoader);
		}
		
		String header = (String) list.get(position).get("header");
		// Null and empty both render as "", otherwise the header text.
		holder.mTextMiddleHeader.setText(null == header ? "" : "".equals(header) ? "":header);
		String footer = (String) list.get(position).get("footer");
		holder.mTextMiddleFooter.setText(null == footer ? "" : "".equals(footer) ? "":footer);
		
		
		return convertView;
	}
	
	static class ViewHolder{
		NetworkImageView mImgLeft;
		TextView mTextMiddleHeader,mTextMiddleFooter;
	}

}
