/*
 * Static helpers that format the current time or convert a time string between patterns. Each
 * builds new SimpleDateFormat objects in the default locale per call.
 */
package com.solberia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 按格式取当前时间，例如 getCurrentDate("yyyyMMddHHmm") 得到"201503011230"
	 * 
	 * @param pattern 日期格式
	 * @return 当前时间的字符串
	 */
	public static String getCurrentDate(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		return format.format(new Date());
	}

	/**
	 * 把时间字符串从一种格式转成另一种格式
	 * 
	 * @param from 原格式
	 * @param to 目标格式
	 * @param time 时间字符串
	 * @return 转换后的时间；time 为 null 或空时返回""，不能按原格式解析时原样返回 time
	 */
	public static String getTimeByTime(String from, String to, String time) {
		if (time == null || time.length() == 0) {
			return "";
		}
		try {
			// SimpleDateFormat.parse reads only as much of the string as the pattern needs, so
			// trailing text is ignored. For example, "2015-03-12 14:30:00" from "yyyy-MM-dd
			// HH:mm:ss" to "MM-dd" gives "03-12".
			Date date = new SimpleDateFormat(from, Locale.getDefault()).parse(time);
			return new SimpleDateFormat(to, Locale.getDefault()).format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
}
