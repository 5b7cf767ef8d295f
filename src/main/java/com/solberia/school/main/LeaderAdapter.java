/*
 * Binds a list of string-keyed maps to rows of the school leader list, one row per map, showing a
 * photo, a post and a name. The photo URL is formed by putting Config.SCHOOL_URL in front of the
 * map's "path" value, and the shared Volley ImageLoader fetches it. Inflated rows are recycled,
 * with their child views cached in a ViewHolder kept in the row's tag.
 */
package com.solberia.school.main;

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

/**
 * 校领导adapter
 */
public class LeaderAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	
	/**
	 * Each map is read by the keys "path", "post" and "name", and each value is cast to String, so
	 * a value of any other type throws ClassCastException in getView.
	 */
	private List<Map<String, Object>> list;
	private ImageLoader imageLoader;
	
	public LeaderAdapter(Context context, List<Map<String, Object>> list, ImageLoader imageLoader){		
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.imageLoader = imageLoader;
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
		// The id is just the position, so ids change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates the row and looks up its views only when there is no recycled row to reuse.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.main_leader_item, null);
			holder = new ViewHolder();
			holder.mImgLeader = (NetworkImageView) convertView.findViewById(R.id.img_school_leader);
			holder.mImgLeader.setDefaultImageResId(R.drawable.station_pic_m);
			holder.mImgLeader.setErrorImageResId(R.drawable.station_pic_m);
			holder.mTextLeaderPost = (TextView) convertView.findViewById(R.id.text_leader_post);
			holder.mTextLeaderName = (TextView) convertView.findViewById(R.id.text_leader_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String path = (String) list.get(position).get("path");
		if (path != null && path.length() > 0) {
			// For example, a path of "/img/a.jpg" requests SCHOOL_URL followed by "/img/a.jpg".
			holder.mImgLeader.setImageUrl(String.format("%s%s", Config.SCHOOL_URL, path), this.imageLoader);
		} else {
			// A null URL clears the picture left by a recycled row, so the placeholder shows
			// instead of another leader's photo.
			holder.mImgLeader.setImageUrl(null, imageLoader);
		}
		
		String post = (String) list.get(position).get("post");
		// Text is always set, even when it is empty, so a recycled row never keeps the previous
		// leader's post.
		holder.mTextLeaderPost.setText(post == null || "".equals(post) ? "" : post);
		
		String name = (String) list.get(position).get("name");
		holder.mTextLeaderName.setText(name == null || "".equals(name) ? "" : name);
		
		return convertView;
	}
	
	static class ViewHolder {
		NetworkImageView mImgLeader;
		TextView mTextLeaderPost;
		TextView mTextLeaderName;
	}
}
