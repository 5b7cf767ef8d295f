/*
 * Opens the maps app's store page through a market link. When no activity handles that link, it
 * opens the web page instead.
 */
package com.solberia.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * 谷歌地图
 */
public class GoogleMapUtil {

	/**
	 * 打开应用市场里的谷歌地图页面，以便下载安装；没有应用市场时用浏览器打开同一页面。
	 */
	public static void getGoogleMaps(Activity activity) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.google.android.apps.maps"));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// An ActivityNotFoundException from this second start is not caught and reaches the
			// caller.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps"));
			activity.startActivity(intent);
		}
	}
}
