/*
 * Adapts a list of string-keyed maps to rows of the main_sign_list_item layout, reading "header"
 * and "footer" as the two text lines. It keeps the caller's list by reference, so the owner edits
 * that list and then calls notifyDataSetChanged; counts, items and views are read from it at that
 * moment.
 */
package com.solberia.school.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solberia.school.R;

import java.util.List;
import java.util.Map;

public class MainSignAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String,Object>> list;
	
	public MainSignAdapter(Context context, List<Map<String,Object>> list){
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
		// The row position doubles as its id, so ids shift whenever the list is rebuilt.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: a new row is inflated and its child views cached in a ViewHolder tag
		// only when no convertView is offered; otherwise the cached holder is reused.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.main_sign_list_item, null);
			holder = new ViewHolder();
			holder.mImgLeft = (ImageView)convertView.findViewById(R.id.img_common_left);
			holder.mTextMiddleHeader = (TextView)convertView.findViewById(R.id.text_middle_header);
			holder.mTextMiddleFooter = (TextView)convertView.findViewById(R.id.text_middle_footer);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag(); 
		}
		String left = (String)list.get(position).get("left");
		if(left != null && left.length() > 0){
		}
		String header = (String)list.get(position).get("header");
		// Both texts are always reset, since a recycled row still shows the previous row's text;
		// missing keys become empty strings.
		holder.mTextMiddleHeader.setText(header == null || "".equals(header) ? "" : header);
		String footer = (String)list.get(position).get("footer");
		holder.mTextMiddleFooter.setText(footer == null || "".equals(footer) ? "" : footer);
		return convertView;
	}
	
	static class ViewHolder{
		ImageView mImgLeft;
		TextView mTextMiddleHeader,mTextMiddleFooter;
	}
}
