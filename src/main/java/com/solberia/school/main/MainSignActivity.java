/*
 * Lists nearby Wi-Fi networks and lets the user join one whose SSID contains
 * Config.SIGN_WIFI_NAME. onCreate runs init before initLoadWifis, because the polling runnable
 * needs wifiManager and signDao, and its result flows through initWifis into the adapter that init
 * builds. The runnable asks SignDao for networks every second until it finds some or runs out of
 * retries; pull-to-refresh restarts that same runnable by resetting loadWifiCount, the counter
 * both paths share. Tapping an allowed row asks for confirmation, connects through SignDao behind
 * a spinner, and on success saves the connection flag with SignUtil and closes the activity.
 */
package com.solberia.school.main;

import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.solberia.common.BooleanInterface;
import com.solberia.common.Dialog;
import com.solberia.common.Progress;
import com.solberia.school.R;
import com.solberia.school.abstracts.AbstractFragmentActivity;
import com.solberia.school.dao.SignDao;
import com.solberia.school.entity.Sign;
import com.solberia.school.util.Config;
import com.solberia.school.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainSignActivity extends AbstractFragmentActivity {
	
	private SwipeRefreshLayout swipeRefreshLayout;
	private ListView mListWifis;
	private MainSignAdapter signAdapter;
	/**
	 * Rows backing the adapter; the adapter holds this same list, so it is changed only in
	 * initWifis, which then calls notifyDataSetChanged.
	 */
	private List<Map<String,Object>> list;
	
	private WifiManager wifiManager;
	private SignDao signDao;
	
	private Handler handler;
	
	private Runnable wifiRunnable;
	/**
	 * Empty results since the last start; reset to 0 on refresh, and polling stops once it reaches
	 * 5.
	 */
	private int loadWifiCount = 0;
	
	private Progress progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_sign);
		init();
		initLoadWifis();
	}
	
	private void init(){
		// Wi-Fi is turned on here if it is off, before polling starts in initLoadWifis.
		wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
		if(!wifiManager.isWifiEnabled())
			wifiManager.setWifiEnabled(true);
		signDao = new SignDao();
		
		list = new ArrayList<Map<String,Object>>();
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_list);
		swipeRefreshLayout.setColorScheme(R.color.red,
										  R.color.green,
										  R.color.blue,
										  R.color.orange);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The refresh spinner stays up for 500 ms before it is hidden and the scan
				// restarted.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
						// restart the wifi scan from the first attempt
						if(handler != null && wifiRunnable != null){
							loadWifiCount = 0;
							// a retry still pending from the last scan is dropped so only one chain counts
							handler.removeCallbacks(wifiRunnable);
							handler.post(wifiRunnable);
						}
					}
				}, 500);
			}
		});
		
		signAdapter = new MainSignAdapter(this, list);
		mListWifis = (ListView)findViewById(R.id.list_wifis);
		mListWifis.setAdapter(signAdapter);
		mListWifis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each row is a map built in initWifis; the Sign under "entity" is what gets
				// connected, so a row without one is ignored.
				Map<String, Object> map = (Map<String, Object>) mListWifis.getItemAtPosition(position);
				if(map == null)return;
				final Sign entity = (Sign)map.get("entity");
				if(entity == null)return;
				String wifiName = entity.getSsid();
				// Only SSIDs containing "XC" may be joined. The same constant is passed into the
				// error toast, so the message and the check must change together.
				if(wifiName != null && wifiName.length() > 0 && wifiName.contains(Config.SIGN_WIFI_NAME)){
					Dialog.confirm(MainSignActivity.this,
							getString(R.string.common_title_ok),
							getString(R.string.common_title_cancel),
							getString(R.string.sign_message_wifi_connect),
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// progress is kept in a field so onDestroy can dismiss the
									// spinner if the activity closes mid-connect.
									progress = new Progress(MainSignActivity.this, getString(R.string.common_title_connecting));
									progress.showSpinnerDialog();
									// Connecting starts 500 ms after the spinner is shown.
									new Handler().postDelayed(new Runnable() {
										
										@Override
										public void run() {
											signDao.connectWifi(MainSignActivity.this,
													entity,
													new BooleanInterface() {
														
														@Override
														public void excute(boolean result) {
															// The spinner is closed whatever the outcome; on
															// failure the list stays open so another network can
															// be tried, and on success the connection flag is
															// saved before finish.
															progress.dismissDialog();
															if(result){
																SignUtil.setWifiConnect(MainSignActivity.this, true);
																finish();
															}
														}
													});
										}
									}, 500);
								}
							});
				}else{
					Toast.makeText(MainSignActivity.this,
							String.format(getString(R.string.sign_message_wifi_error), Config.SIGN_WIFI_NAME),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	
	private void initLoadWifis(){
		Toast.makeText(this,
				R.string.sign_message_wifi_loading,
				Toast.LENGTH_SHORT).show();
		// One handler runs every poll and retry, so onDestroy and a refresh can cancel pending
		// retries with removeCallbacks.
		handler = new Handler();
		// polls nearby wifis once per second, giving up after five empty retries
		wifiRunnable = new Runnable() {
			
			@Override
			public void run() {
				List<Sign> signs = signDao.getNearWifi(wifiManager);
				if(signs != null && signs.size() > 0){
					initWifis(signs);
				}else{
					// Trace with nothing found: runs near 1 s, 2 s, 3 s, 4 s and 5 s raise
					// loadWifiCount from 0 to 5, so the sixth run, near 6 s, clears the list and
					// shows the empty message instead of posting again.
					if(loadWifiCount >= 5){
						initWifis(null);
						Toast.makeText(MainSignActivity.this,
								R.string.sign_message_wifi_empty,
								Toast.LENGTH_SHORT).show();
					}else{
						handler.postDelayed(this, 1000);
						loadWifiCount++;
					}
				}
			}
		};
		// The first scan waits one second after the loading toast.
		handler.postDelayed(wifiRunnable, 1000);
	}
	
	private void initWifis(List<Sign> signs){
		// The list is cleared first, so null or an empty list leaves the ListView empty rather
		// than showing the previous scan.
		list.clear();
		if(signs != null && signs.size() > 0){
			for(Sign entity : signs){
				Map<String,Object> map = new HashMap<String, Object>();
				map.put("entity", entity);
				// header is the only text the adapter shows for these rows; no footer key is set,
				// so the footer line stays blank.
				map.put("header", entity.getSsid());
				list.add(map);
			}
		}
		signAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDestroy() {
		// Pending scan retries and an open connect spinner are cleared before the activity goes
		// away, so neither runs or stays attached to a destroyed window.
		if(wifiRunnable != null)
			handler.removeCallbacks(wifiRunnable);
		if(progress != null)
			progress.dismissDialog();
		super.onDestroy();
	}
	
}
