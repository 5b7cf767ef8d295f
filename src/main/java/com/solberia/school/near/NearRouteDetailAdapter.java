/*
 * Feeds an expandable list of transit plans from two caller-owned lists kept in step: the group at
 * index i in groupList has its segments at index i of childList. Group rows and child rows each
 * inflate their layout once and cache their views in a holder stored as the tag. On every call
 * they copy the text from the maps, and child rows also copy an icon resource.
 */
package com.solberia.school.near;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solberia.school.R;

import java.util.List;
import java.util.Map;

/**
 * 公交路线详情适配器
 * 分组为换乘方案（"left" 方案路线，"header" 用时），子项为方案的每一段（"image" 图标，"left" 说明）。
 * 两个列表都由调用者持有，清空或重新填充后调用 notifyDataSetChanged。
 */
public class NearRouteDetailAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater; // 视图容器
	private List<Map<String, Object>> groupList;
	private List<List<Map<String, Object>>> childList;

	public NearRouteDetailAdapter(Context context,
			List<Map<String, Object>> groupList,
			List<List<Map<String, Object>>> childList) {
		this.inflater = LayoutInflater.from(context);
		this.groupList = groupList;
		this.childList = childList;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws IndexOutOfBoundsException if childList has fewer entries than groupList, so both
		// lists must be refilled together before notifyDataSetChanged is called.
		return childList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are unique only within their group; with hasStableIds false, the list does not
		// rely on them across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final GroupViewHolder holder;
		if (convertView == null) {
			// 获取分组布局文件的视图
			convertView = inflater.inflate(R.layout.near_near_route_detail_group, null);
			holder = new GroupViewHolder();
			holder.mTextLeft = (TextView) convertView
					.findViewById(R.id.text_left);
			holder.mTextHeader = (TextView) convertView
					.findViewById(R.id.text_header);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// 设置方案路线
		String textLeft = (String) groupList.get(groupPosition).get("left");
		// Text is set on every call, with null giving "", so a recycled row never shows the
		// previous group's plan or time.
		holder.mTextLeft.setText((textLeft == null || "".equals(textLeft)) ? ""
				: textLeft);
		// 设置方案用时
		String textHeader = (String) groupList.get(groupPosition).get("header");
		holder.mTextHeader.setText((textHeader == null || "".equals(textHeader)) ? ""
				: textHeader);

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;
		// Group rows and child rows use different layouts and holder types. ExpandableListView
		// recycles the two kinds separately, so a group view never arrives here as convertView.
		if (convertView == null) {
			// 获取子项布局文件的视图
			convertView = inflater.inflate(R.layout.near_near_route_detail_child, null);
			holder = new ChildViewHolder();
			holder.mImgLeft = (ImageView) convertView
					.findViewById(R.id.img_left);
			holder.mTextLeft = (TextView) convertView
					.findViewById(R.id.text_left);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// The "image" value must be an Integer drawable resource id. Unboxing a missing entry
		// throws NullPointerException, unlike the text key, which falls back to "".
		Map<String, Object> map = childList.get(groupPosition).get(childPosition);
		// 设置分段图标
		holder.mImgLeft.setImageResource((Integer) map.get("image"));
		// 设置分段说明
		String textLeft = (String) map.get("left");
		holder.mTextLeft.setText((textLeft == null || "".equals(textLeft)) ? ""
				: textLeft);

		return convertView;
	}

	/**
	 * Child rows must be selectable, or the activity's OnChildClickListener is never called.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holders keep the looked-up views on each row's tag, so findViewById runs only when a row is
	 * first inflated.
	 */
	static class GroupViewHolder {
		TextView mTextLeft;
		TextView mTextHeader;
	}

	static class ChildViewHolder {
		ImageView mImgLeft;
		TextView mTextLeft;
	}
}
