/*
 * Shows a caller-owned list of maps as two-line text rows. A row inflates common_list_text_item
 * only once and keeps its two TextViews in a ViewHolder on the view's tag. Every call rewrites
 * both texts from the map's "header" and "footer" values.
 */
package com.solberia.school.enrollment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solberia.school.R;

import java.util.List;
import java.util.Map;

/**
 * 招生简章列表适配器：每行显示"header"（标题）与"footer"（内容）。
 * 持有调用方的列表，调用方修改后调用notifyDataSetChanged即可刷新。
 */
public class EnrollmentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, Object>> list;

	public EnrollmentAdapter(Context context, List<Map<String, Object>> list) {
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
		// The position serves as the id, so ids shift when the caller inserts or removes items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_list_text_item, null);
			holder = new ViewHolder();
			holder.mTextLeftHeader = (TextView) convertView.findViewById(R.id.text_left_header);
			holder.mTextLeftFooter = (TextView) convertView.findViewById(R.id.text_left_footer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Values must be String or absent; null shows as "" so a recycled row never keeps the
		// previous item's text.
		String header = (String) list.get(position).get("header");
		holder.mTextLeftHeader.setText(header == null ? "" : header);
		String footer = (String) list.get(position).get("footer");
		holder.mTextLeftFooter.setText(footer == null ? "" : footer);

		return convertView;
	}

	static class ViewHolder {
		TextView mTextLeftHeader;
		TextView mTextLeftFooter;
	}
}
