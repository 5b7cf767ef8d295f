/*
 * Turns stored coordinate strings into doubles, giving 0 for null or blank text; non-numeric text
 * still throws NumberFormatException.
 */
package com.solberia.school.util;

public class CommonUtil {

	public static double getLatitude(String latitude) {
		return latitude != null && latitude.trim().length() > 0 ? Double
				.parseDouble(latitude) : 0;
	}

	public static double getLongitude(String longitude) {
		return longitude != null && longitude.trim().length() > 0 ? Double
				.parseDouble(longitude) : 0;
	}
}
