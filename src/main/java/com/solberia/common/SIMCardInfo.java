/*
 * Reads the device IMEI through a telephony service that the constructor looks up once; a missing
 * service, a SecurityException or a null id all end as an empty string.
 */
package com.solberia.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机卡信息
 */
public class SIMCardInfo {

	private TelephonyManager telephonyManager;

	public SIMCardInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 手机的 IMEI 串号；取不到（没有电话功能、没有权限）时返回""，不返回 null
	 */
	@SuppressWarnings("deprecation")
	public String getImeiNumber() {
		String imei = null;
		try {
			if (telephonyManager != null) {
				imei = telephonyManager.getDeviceId();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return imei == null ? "" : imei;
	}
}
