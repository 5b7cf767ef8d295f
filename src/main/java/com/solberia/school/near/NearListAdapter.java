/*
 * Binds a list of string-keyed maps to rows that have two left-hand texts, an optional right-hand
 * button and optional right-hand footer text. getView inflates common_list_item_2 only when no row
 * is offered for reuse, and caches the four child views in a ViewHolder kept as the row's tag. It
 * then fills them from the map keys "header", "footer", "right1" and "right2". Button clicks go to
 * the listener passed in, which can read the row position from the button's tag.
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

/**
 * 附近页面列表适配器
 */
public class NearListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference, so getCount and getView always read the caller's current contents.
	 */
	private List<Map<String, Object>> list;
	private View.OnClickListener listener;

	public NearListAdapter(Context context, List<Map<String, Object>> list, View.OnClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.listener = listener;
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
		// The id is the position itself, so an item's id shifts when items before it are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// A null convertView means there is no row to reuse, so one is inflated and its holder is
		// built once.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_list_item_2, null);
			holder = new ViewHolder();
			holder.mTextLeftHeader = (TextView) convertView.findViewById(R.id.text_left_header);
			holder.mTextLeftFooter = (TextView) convertView.findViewById(R.id.text_left_footer);
			holder.mBtnRightHeader = (Button) convertView.findViewById(R.id.btn_right_header);
			holder.mTextRightFooter = (TextView) convertView.findViewById(R.id.text_right_footer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each value is cast to String, so a non-String under one of these keys throws
		// ClassCastException; a null value is shown as empty text.
		String header = (String) list.get(position).get("header");
		holder.mTextLeftHeader.setText(header == null || "".equals(header) ? "" : header);
		
		String footer = (String) list.get(position).get("footer");
		holder.mTextLeftFooter.setText(footer == null || "".equals(footer) ? "" : footer);
		
		String right1 = (String) list.get(position).get("right1");
		// Both branches set visibility because a reused row keeps whatever state the previous item
		// left on it; only whether right1 is present matters, and its text is never put on the
		// button.
		if(right1 == null || right1.length() == 0) {
			holder.mBtnRightHeader.setVisibility(View.GONE);
		} else {
			holder.mBtnRightHeader.setOnClickListener(listener);
			// The position in the tag lets the single shared listener tell which row's button was
			// pressed.
			holder.mBtnRightHeader.setTag(position);
			holder.mBtnRightHeader.setVisibility(View.VISIBLE);
		}
		
		String right2 = (String) list.get(position).get("right2");
		if(right2 == null || right2.length() == 0) {
			holder.mTextRightFooter.setVisibility(View.GONE);
		} else {
			holder.mTextRightFooter.setText(right2);
			holder.mTextRightFooter.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     */
    static class ViewHolder {
		TextView mTextLeftHeader;	// 左头
		TextView mTextLeftFooter;	// 左尾

		Button   mBtnRightHeader;	// 右头按钮
		TextView mTextRightFooter;	// 右尾
    }

}
