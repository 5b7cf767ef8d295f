/*
 * Reads the default display's size through the activity's window manager. Every call takes a fresh
 * reading, so width and height come from separate lookups.
 */
package com.solberia.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class DisplayUtil {

	private static DisplayMetrics getMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// getMetrics fills the passed object in place rather than returning a new one.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * 屏幕宽度（px）
	 */
	public static int getWidth(Activity activity) {
		return getMetrics(activity).widthPixels;
	}

	/**
	 * 屏幕高度（px）
	 */
	public static int getHeight(Activity activity) {
		return getMetrics(activity).heightPixels;
	}
}
