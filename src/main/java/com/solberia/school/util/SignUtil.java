/*
 * Stores two sign-in booleans, a change flag and a Wi-Fi connected flag, in the private
 * SharedPreferences file "Sign". Setters commit synchronously, and getters return false when
 * nothing has been saved.
 */
package com.solberia.school.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SignUtil {
	public static void setSignChange(Context context, boolean isChange) {
		SharedPreferences sp = context.getSharedPreferences("Sign",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isChange", isChange);
		editor.commit();
	}

	public static boolean getSignChange(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Sign",
				Context.MODE_PRIVATE);
		boolean isChange = sp.getBoolean("isChange", false);
		return isChange;
	}

	/**
	 * Uses the key isWifiConnect in the same file as isChange, so the two values never overwrite
	 * each other.
	 */
	public static void setWifiConnect(Context context, boolean isWifiConnect) {
		SharedPreferences sp = context.getSharedPreferences("Sign",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isWifiConnect", isWifiConnect);
		editor.commit();
	}

	public static boolean getWifiConnect(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Sign",
				Context.MODE_PRIVATE);
		boolean isWifiConnect = sp.getBoolean("isWifiConnect", false);
		return isWifiConnect;
	}
}
