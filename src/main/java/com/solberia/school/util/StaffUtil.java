/*
 * Saves the staff id, user name and password plus four boolean change flags in the private
 * SharedPreferences file "Staff". getStaff always returns a new Staff, with empty strings for any
 * missing value, and flags read false until set. Setters commit synchronously. The flag keys match
 * SchoolUtil's but live in a different file, so the two sets never share values.
 */
package com.solberia.school.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.solberia.school.entity.Staff;

public class StaffUtil {
	public static void setStaff(Context context, Staff staff) {
		SharedPreferences sp = context.getSharedPreferences("Staff",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		if (staff != null) {
			editor.putString("staffId", staff.getId());
			editor.putString("userName", staff.getUserName());
			editor.putString("password", staff.getPassword());
		} else {
			editor.putString("staffId", "");
			editor.putString("userName", "");
			editor.putString("password", "");
		}
		editor.commit();
	}

	public static Staff getStaff(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Staff",
				Context.MODE_PRIVATE);
		// An empty id on the returned object means nothing was saved or it was cleared with null.
		Staff staff = new Staff();
		staff.setId(sp.getString("staffId",""));
		staff.setUserName(sp.getString("userName", ""));
		staff.setPassword(sp.getString("password", ""));
		return staff;
	}
	/**
	 * Same key name as in SchoolUtil, but in the "Staff" file, so the values are separate.
	 */
	public static void setStaffMainChange(Context context, boolean isMainChange) {
		SharedPreferences sp = context.getSharedPreferences("Staff",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isMainChange", isMainChange);
		editor.commit();
	}

	public static boolean getStaffMainChange(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Staff",
				Context.MODE_PRIVATE);
		boolean isMainChange = sp.getBoolean("isMainChange", false);
		return isMainChange;
	}

	public static void setStaffServiceChange(Context context,
			boolean isServiceChange) {
		SharedPreferences sp = context.getSharedPreferences("Staff",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isServiceChange", isServiceChange);
		editor.commit();
	}

	public static boolean getStaffServiceChange(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Staff",
				Context.MODE_PRIVATE);
		boolean isServiceChange = sp.getBoolean("isServiceChange", false);
		return isServiceChange;
	}

	public static void setStaffMoreChange(Context context, boolean isMoreChange) {
		SharedPreferences sp = context.getSharedPreferences("Staff",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isMoreChange", isMoreChange);
		editor.commit();
	}

	public static boolean getStaffMoreChange(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Staff",
				Context.MODE_PRIVATE);
		boolean isMoreChange = sp.getBoolean("isMoreChange", false);
		return isMoreChange;
	}

	/**
	 * Writes to the "Staff" file, so it doesn't affect SchoolUtil.getNavigationChange.
	 */
	public static void setNavigationChange(Context context,
			boolean isNavigationChange) {
		SharedPreferences sp = context.getSharedPreferences("Staff",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("isNavigationChange", isNavigationChange);
		editor.commit();
	}

	public static boolean getNavigationChange(Context context) {
		SharedPreferences sp = context.getSharedPreferences("Staff",
				Context.MODE_PRIVATE);
		boolean isNavigationChange = sp.getBoolean("isNavigationChange", false);
		return isNavigationChange;
	}
}
