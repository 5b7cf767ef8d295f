/*
 * Reads this app's own version name and version code through one package-manager lookup with no
 * extra flags. If that lookup throws NameNotFoundException, the stack trace is printed and "" or 0
 * is returned instead.
 */
package com.solberia.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的版本信息（清单里的 versionName 和 versionCode）
 */
public class PackageInfos {

	private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	/**
	 * 版本名（versionName）；取不到时返回""
	 */
	public static String getVersion(Context context) {
		try {
			return getPackageInfo(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 版本号（versionCode）；取不到时返回 0
	 */
	@SuppressWarnings("deprecation")
	public static int getCode(Context context) {
		try {
			return getPackageInfo(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
