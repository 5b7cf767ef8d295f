/*
 * Saves the chosen school and four boolean change flags in the private SharedPreferences file
 * "School". Each call reopens the file, and setters commit synchronously before returning.
 * getSchool never returns null: any missing key falls back to a built-in default, so a fresh
 * install gets a fixed school. The flags are separate keys in the same file and read false until
 * set.
 */
package com.solberia.school.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.solberia.school.entity.School;

public class SchoolUtil {
	public static void setSchool(Context context, School school) {
		SharedPreferences sp = context.getSharedPreferences("School",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// A null school writes nothing, so values saved earlier stay in place even though commit
		// still runs.
		if (school != null) {
			editor.putString("schoolId", school.getId());
			editor.putString("schoolName", school.getSchoolName());
			editor.putString("latitude", school.getLatitude());
			editor.putString("longitude", school.getLongitude());
			editor.putString("cityName", school.getCityName());
		}
		// commit writes to disk on the calling thread; its boolean result is not checked.
		editor.commit();
	}

	public static School getSchool(Context context) {
		SharedPreferences sp = context.getSharedPreferences("School",
				Context.MODE_PRIVATE);
		// A new School is built on every call; the defaults are id "1" and the built-in
		// coordinates, kept as strings that CommonUtil.getLatitude and getLongitude can turn into
		// doubles.
		School school = new School();
		school.setId(sp.getString("schoolId", "1"));
		school.setSchoolName(sp.getString("schoolName", "东莞理工学院"));
		school.setLatitude(sp.getString("latitude", "22.912901"));// 理工学院经纬度
		school.setLongitude(sp.getString("longitude", "113.882444"));
		school.setCityName(sp.getString("cityName", "东莞市"));
		return school;
	}

	/**
	 * Change flags default to false, so a get before any set reads false.
	 */
	public static void setSchoolMainChange(Context context, boolean isMainChange) {
		SharedPreferences sp = context.getSharedPreferences("School",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isMainChange", isMainChange);
		editor.commit();
	}

	public static boolean getSchoolMainChange(Context context) {
		SharedPreferences sp = context.getSharedPreferences("School",
				Context.MODE_PRIVATE);
		boolean isMainChange = sp.getBoolean("isMainChange", false);
		return isMainChange;
	}

	public static void setSchoolServiceChange(Context context,
			boolean isServiceChange) {
		SharedPreferences sp = context.getSharedPreferences("School",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isServiceChange", isServiceChange);
		editor.commit();
	}

	public static boolean getSchoolServiceChange(Context context) {
		SharedPreferences sp = context.getSharedPreferences("School",
				Context.MODE_PRIVATE);
		boolean isServiceChange = sp.getBoolean("isServiceChange", false);
		return isServiceChange;
	}

	public static void setSchoolMoreChange(Context context, boolean isMoreChange) {
		SharedPreferences sp = context.getSharedPreferences("School",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isMoreChange", isMoreChange);
		editor.commit();
	}

	public static boolean getSchoolMoreChange(Context context) {
		SharedPreferences sp = context.getSharedPreferences("School",
				Context.MODE_PRIVATE);
		boolean isMoreChange = sp.getBoolean("isMoreChange", false);
		return isMoreChange;
	}

	/**
	 * Shares its name with StaffUtil.setNavigationChange but writes to the "School" file, so the
	 * two flags are independent.
	 */
	public static void setNavigationChange(Context context,
			boolean isNavigationChange) {
		SharedPreferences sp = context.getSharedPreferences("School",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isNavigationChange", isNavigationChange);
		editor.commit();
	}

	public static boolean getNavigationChange(Context context) {
		SharedPreferences sp = context.getSharedPreferences("School",
				Context.MODE_PRIVATE);
		boolean isNavigationChange = sp.getBoolean("isNavigationChange", false);
		return isNavigationChange;
	}
}
