package com.solberia.school.recruitment;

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
 * 招聘分类弹出框的适配器：每行显示"left"（分类名称）。
 * 持有调用方的列表，调用方修改后调用notifyDataSetChanged即可刷新。
 */
public class RecruitmentTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, Object>> list;

	public RecruitmentTypeAdapter(Context context, List<Map<String, Object>> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_list_popwindow_item, null);
			holder = new ViewHolder();
			holder.mTextLeft = (TextView) convertView.findViewById(R.id.text_left);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String left = (String) list.get(position).get("left");
		holder.mTextLeft.setText(left == null ? "" : left);

		return convertView;
	}

	static class ViewHolder {
		TextView mTextLeft;
	}
}
