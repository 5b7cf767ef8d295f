/*
 * Binds the row maps built by NearRouteStartActivity to two-line list rows. "header" and "footer"
 * fill the left texts and "right" fills the right footer, while the right header button is always
 * hidden. The list is held by reference, so the activity's changes show only after it calls
 * notifyDataSetChanged.
 */
package com.solberia.school.near;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solberia.school.R;

import java.util.List;
import java.util.Map;

public class NearRouteStationAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 视图容器
	private List<Map<String, Object>> list;

	public NearRouteStationAdapter(Context context,
			List<Map<String, Object>> list) {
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
		// Row ids are just positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are recycled: a row is inflated and its child views are cached in a ViewHolder tag
		// only once, and later calls reuse them.
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = inflater.inflate(R.layout.common_list_item_2, null);
			holder = new ViewHolder();
			// 获取控件对象
			holder.mTextLeftHeader = (TextView) convertView
					.findViewById(R.id.text_left_header);
			holder.mTextLeftFooter = (TextView) convertView
					.findViewById(R.id.text_left_footer);
			holder.mBtnRightHeader = (Button) convertView
					.findViewById(R.id.btn_right_header);
			holder.mTextRightFooter = (TextView) convertView
					.findViewById(R.id.text_right_footer);
			// 设置控件集到convertView
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置左边的header名称
		String textLeftHeader = (String) list.get(position).get("header");
		// Null and empty both show as empty text.
		holder.mTextLeftHeader
				.setText((textLeftHeader == null || "".equals(textLeftHeader)) ? ""
						: textLeftHeader);
		// 设置左边的footer名称
		String textLeftFooter = (String) list.get(position).get("footer");
		holder.mTextLeftFooter
				.setText((textLeftFooter == null || "".equals(textLeftFooter)) ? ""
						: textLeftFooter);
		// 设置右边的header按钮
		holder.mBtnRightHeader.setVisibility(View.GONE);
		// 设置右边的footer名称
		String textRightFooter = (String) list.get(position).get("right");
		// Visibility is set in both branches because a recycled row may have hidden the footer for
		// an earlier item.
		if (textRightFooter == null || textRightFooter.length() == 0) {
			holder.mTextRightFooter.setVisibility(View.GONE);
		} else {
			holder.mTextRightFooter.setText(textRightFooter);
			holder.mTextRightFooter.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so getView skips findViewById when a row is reused.
	 */
	static class ViewHolder {
		TextView mTextLeftHeader;
		TextView mTextLeftFooter;
		Button mBtnRightHeader;
		TextView mTextRightFooter;
	}
}
