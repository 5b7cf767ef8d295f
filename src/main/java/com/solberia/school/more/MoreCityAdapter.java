/*
 * Adapts the region list for a ListView, showing each city name and a letter header above each run
 * of rows that share a first letter. Letters come from PinYinUtil.getPinYinHeadChar, with "#" used
 * for blank names. As a SectionIndexer, only getPositionForSection does a lookup: it maps a letter
 * to the first matching row, while the other two indexer methods return fixed values.
 */
package com.solberia.school.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solberia.school.R;
import com.solberia.school.entity.City;
import com.solberia.utils.PinYinUtil;

import java.util.List;
import java.util.Locale;

/**
 * 学校更换地区列表Adapter类
 * 
 */
public class MoreCityAdapter extends BaseAdapter implements SectionIndexer {

	private LayoutInflater inflater;
	private List<City> list;

	public MoreCityAdapter(Context context, List<City> list) {
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.more_more_city_list_item, null);
			holder = new ViewHolder();
			holder.mTextLetter = (TextView) convertView.findViewById(R.id.text_list_letter);
			holder.mTextCityName = (TextView) convertView.findViewById(R.id.text_more_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String cityName = list.get(position).getCityName();
		holder.mTextCityName.setText((cityName == null || cityName.length() == 0) ? "" : cityName);

		// Each row compares its letter with the row above; row 0 compares against "". For letters
		// A, A, B, headers show on rows 0 and 2 only. The header is hidden explicitly on the other
		// rows because recycled views may still have it visible.
		String currentStr = getLetter(cityName);
		String previewStr;
		if (position - 1 >= 0) {
			previewStr = getLetter(list.get(position - 1).getCityName());
		} else {
			previewStr = "";
		}

		if (!previewStr.equals(currentStr)) {
			holder.mTextLetter.setVisibility(View.VISIBLE);
			holder.mTextLetter.setText(currentStr);
		} else {
			holder.mTextLetter.setVisibility(View.GONE);
		}

		return convertView;
	}

	private String getLetter(String name) {
		// Null, empty and whitespace-only names all map to "#", so PinYinUtil is only called on
		// names with visible text.
		if (name == null || "".equals(name) || name.trim().length() == 0) {
			return "#";
		}
		return PinYinUtil.getPinYinHeadChar(name);
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0, len = list.size(); i < len; i++) {
			String headName = PinYinUtil.getPinYinHeadChar(list.get(i).getCityName());
			if (headName == null || "".equals(headName)) {
				continue;
			}
			char fistName = headName.toUpperCase(Locale.getDefault()).charAt(0);
			if (fistName == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	private class ViewHolder {
		// 字母
		TextView mTextLetter;
		// 城市名称
		TextView mTextCityName;
	}

}
