/*
 * Lists shops in a swipe-to-refresh list, lets the user call a shop from a button on its row, and
 * opens a detail screen when a row is tapped. init sets up the title, the refresh handler and
 * ShopAdapter, handing the adapter both the shared row list and the listener for the call buttons.
 * initShops then loads shops through Progress, whose callback parses them with ShopDao and refills
 * that list in place. Each row map carries the Shop under "entity", plus the image, name,
 * introduction and telephone under "left", "header", "footer" and "right". The call button and the
 * row tap both find their shop through this shared list.
 */
package com.solberia.school.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.solberia.common.CallApp;
import com.solberia.common.IProgressCallBack;
import com.solberia.common.MIntent;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.ShopDao;
import com.solberia.school.entity.Shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopActivity extends AbstractFragmentActivity {
	private Button mCommonTextTitle;
	private Button mBtnBack;
	
	private SwipeRefreshLayout swipeRefreshLayout;
	private ListView mListShops;
	private List<Map<String, Object>> list;
	private ShopAdapter adapter;
	
	private ShopDao shopDao;
	
	/**
	 * One listener serves every row's call button; the adapter tags each button with its row
	 * position so the listener can tell which shop was pressed.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			// The tag is the Integer position set by ShopAdapter; -1 is treated as no row.
			Integer index = (Integer)v.getTag();
			if(-1 != index){
				switch (id) {
			    	case R.id.btn_common_right: //拨打商家的电话
			    	{
			    		// The number is read back from the "right" key, and the adapter shows a
			    		// call button only when that value is non-empty.
			    		String shopPhone = (String)list.get(index).get("right");
			    		CallApp.callPhone(ShopActivity.this, shopPhone);
			    		break;
			    	}
	    		}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_shop);
		init();
		initShops();
	}

	private void init() {
		list = new ArrayList<Map<String, Object>>();
		shopDao = new ShopDao();
		
		mCommonTextTitle = (Button) findViewById(R.id.common_title_bar).findViewById(R.id.common_text_title);
		mCommonTextTitle.setText(getString(R.string.main_title_services));
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_list);
		swipeRefreshLayout.setColorScheme(R.color.red, R.color.green, R.color.blue, R.color.orange);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				// Hides the spinner and reloads half a second after the pull.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
						initShops();
					}
				}, 500);
			}
		});
		
		adapter = new ShopAdapter(ShopActivity.this, list, listener, bitmapUtil.getImageLoader());
		mListShops = (ListView) findViewById(R.id.list_shops);
		mListShops.setAdapter(adapter);
		mListShops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row map's "entity" is the Shop passed to the detail screen under the key
				// that screen reads.
				Map<String, Object> map = (Map<String, Object>)mListShops.getItemAtPosition(position);
				if(map != null){
					Shop shop = (Shop)map.get("entity");
					if(shop != null){
						Intent intent = MIntent.toActivity(ShopActivity.this, ShopDetailActivity.class, "entity", shop);
						startActivity(intent);
					}
				}
			}
		});
	}
	
	private void initShops() {
		// Unlike the recruitment screen, loading does not depend on a school; the URL from ShopDao
		// takes no arguments.
		Progress progress = new Progress(this, new IProgressCallBack() {
			public Object doBackGround(String result) {
				return shopDao.parseShops(result);
			}
			public void excute(Object data) {
				// Clearing first means stale rows never remain. A "noNet" result empties the list
				// silently, while null or "[]" also shows the empty toast.
				list.clear();
				if(data != null && !"noNet".equals(data.toString()) && !"[]".equals(data.toString())){
					setData(list, (List<Shop>)data);
				}else if(data == null || (data != null && "[]".equals(data.toString()))){
					Toast.makeText(ShopActivity.this, R.string.shop_title_empty, Toast.LENGTH_SHORT).show();
				}
				// Needed after every load, including empty ones, so the list view drops the rows
				// that were just cleared.
				adapter.notifyDataSetChanged();
			}
		}, getString(R.string.common_title_loading), getString(R.string.common_title_nonet));
		String url = shopDao.getShopsList();
		progress.showSpinnerProgress(url);
	}

	private void setData(List<Map<String, Object>> list, List<Shop> data) {
		if(data != null && data.size() > 0){
			for (Shop shop : data) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("entity", shop);
				map.put("left", shop.getImage());
				map.put("header", shop.getShopName());
				map.put("footer", shop.getIntroduct());
				// "right" holds the phone number, which decides whether the row shows a call
				// button and is the number dialed.
				map.put("right", shop.getShopTel());
				list.add(map);
			}
		}else{
			return;
		}
	}
}
