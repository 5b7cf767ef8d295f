/*
 * Renders the row maps built by InfoActivity as a list of news items, using each map's
 * "createtime", "image", "header" and "footer" values. The list is the caller's own object, so
 * getCount and getView follow its current contents once notifyDataSetChanged is called. Rows with
 * a non-empty "createtime" show the date, a large image and the title. Other rows show a small
 * image with the title and footer text. Images come through the given Volley ImageLoader, from
 * Config.SCHOOL_URL followed by the entry's image path.
 */
package com.solberia.school.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.solberia.school.R;

import java.util.List;
import java.util.Map;
import com.solberia.school.util.Config;

/**
 * @className：InfoAdapter
 */
public class InfoAdapter extends BaseAdapter {
	 
	private LayoutInflater inflater;
	private List<Map<String, Object>> list;
	private ImageLoader imageLoader;

	public InfoAdapter(Context context, List<Map<String, Object>> list, ImageLoader imageLoader) {
		this.inflater = LayoutInflater.from(context);
		// Kept by reference, not copied; the owner refills it and then notifies the adapter.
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
		// The position doubles as the id, since rows carry no stable key.
		return position;
	} 

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views are looked up once, then cached in a
		// ViewHolder on the tag; recycled rows reuse that holder. Placeholder and error images are
		// set only here because they are the same for every row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_header_list_item, null);
			holder = new ViewHolder();
			holder.mTextTime = (TextView) convertView.findViewById(R.id.text_header_time);
			holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_header_header);
			holder.mLayoutBig = (FrameLayout) convertView.findViewById(R.id.fl_header_header);
			holder.mImgBig = (NetworkImageView) convertView.findViewById(R.id.img_common_big);
			holder.mImgBig.setDefaultImageResId(R.drawable.station_pic_h);
			holder.mImgBig.setErrorImageResId(R.drawable.station_pic_h);
			holder.mTextBig = (TextView) convertView.findViewById(R.id.text_header_big);
			
			holder.mLayoutSmall = (RelativeLayout) convertView.findViewById(R.id.rl_header_header);
			holder.mImgSmall = (NetworkImageView) convertView.findViewById(R.id.img_common_small);
			holder.mImgSmall.setDefaultImageResId(R.drawable.station_pic_l);
			holder.mImgSmall.setErrorImageResId(R.drawable.station_pic_l);
			holder.mTextMiddleHeader = (TextView) convertView.findViewById(R.id.text_middle_header);
			holder.mTextMiddleFooter = (TextView) convertView.findViewById(R.id.text_middle_footer);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The background depends on where the row sits: a lone row gets common_shape3, the first
		// common_shape1, the last common_shape2 and any other common_shape4. For three rows,
		// positions 0, 1 and 2 get shape1, shape4 and shape2.
		if(1 == this.list.size()) {
			holder.mLinearLayout.setBackgroundResource(R.drawable.common_shape3);
		} else if(position == 0) {
			holder.mLinearLayout.setBackgroundResource(R.drawable.common_shape1);
		} else if(this.list.size()-1 == position) {
			holder.mLinearLayout.setBackgroundResource(R.drawable.common_shape2);
		} else {
			holder.mLinearLayout.setBackgroundResource(R.drawable.common_shape4);
		}
		
		//设置新闻头文 
		String mImageHeader = (String)this.list.get(position).get("image");
		String mHeader = (String)this.list.get(position).get("header");
		String mCreateTime = (String)this.list.get(position).get("createtime");
		
		//设置新闻时间
		if(mCreateTime != null && mCreateTime.length()> 0) {
			//显示时间(大图)
			holder.mTextTime.setVisibility(View.VISIBLE);
			holder.mTextTime.setText(mCreateTime);
			
			//显示大图
			holder.mLayoutBig.setVisibility(View.VISIBLE);
			holder.mLayoutSmall.setVisibility(View.GONE);
			
			if(mImageHeader != null && mImageHeader.length()> 0) {
				// The image path is appended straight to Config.SCHOOL_URL, so it must be relative
				// to that base.
				String mUrl = String.format("%s%s",Config.SCHOOL_URL,mImageHeader);
				holder.mImgBig.setImageUrl(mUrl, imageLoader);
			} else {
				// A null URL clears a recycled row's picture, so the row does not keep the
				// previous entry's image.
				holder.mImgBig.setImageUrl(null, imageLoader);
			}
			
			//设置标题
			holder.mTextBig.setText(mHeader == null || "".equals(mHeader) ? "" : mHeader);
			
		} else {
			//隐藏时间
			holder.mTextTime.setVisibility(View.GONE);
			
			//显示小图
			holder.mLayoutBig.setVisibility(View.GONE);
			holder.mLayoutSmall.setVisibility(View.VISIBLE);
			
			if(mImageHeader != null && mImageHeader.length()> 0) {
				String mUrl = String.format("%s%s",Config.SCHOOL_URL,mImageHeader);
				holder.mImgSmall.setImageUrl(mUrl, imageLoader);
			} else {
				holder.mImgSmall.setImageUrl(null, imageLoader);
			}
			
			holder.mTextMiddleHeader.setText(mHeader == null || "".equals(mHeader) ? "" : mHeader);
			
			// Only the small layout shows the footer; the big layout shows just the time, the
			// image and the title.
			String mFooter = (String)this.list.get(position).get("footer");
			holder.mTextMiddleFooter.setText(mFooter == null || "".equals(mFooter) ? "" : mFooter);
		}
		return convertView;
	}  

	/**
	 * Holds the child views of one row. Both layouts' views are stored and getView switches which
	 * group is visible, so every shown field is set again on each bind to avoid stale content.
	 */
	static class ViewHolder {
		LinearLayout mLinearLayout;
		
		//第一种
		TextView mTextTime;
		
		NetworkImageView mImgBig;
		TextView mTextBig;		
		
		FrameLayout mLayoutBig;
		
		//第二种
		NetworkImageView mImgSmall; 
		TextView mTextMiddleHeader;
		TextView mTextMiddleFooter;
		
		RelativeLayout mLayoutSmall;
	}
}
