/*
 * Holds app-wide constants: the server base and derived URL, charset, sign-in Wi-Fi and file
 * names, date patterns and the map category tables.
 */
package com.solberia.school.util;

/**
 * 
 * 全局配置参数
 * 
 * 
 */
public class Config {
	// 学校服务器地址，可由系统属性 school.server 指定
	public static final String SERVER = System.getProperty("school.server", "http://203.0.113.10:8080");
	/**
	 * Built once when the class loads, so the school.server property must be set before Config is
	 * first used.
	 */
	public static final String SCHOOL_URL = SERVER + "/WisdomSchool";

	public static final String CHARSETNAME = "UTF-8";
	public static final String SIGN_WIFI_NAME = "XC";// 签到WIFI热点名称
	public static final int SIGN_WIFI_PORT = 8080;

	public static final String DATE_FORMAT1 = "yyyy-MM-dd HH:mm:ss:SSS";
	public static final String DATE_FORMAT2 = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT3 = "yyyy-MM-dd";
	public static final String DATE_FORMAT4 = "yyyyMMddHHmm";

	public static final String SIGN_FILEDIR = "WisdomSchool";
	public static final String SIGN_FILENAME = "sign.txt";

	// 地图方式
	public static final String[] titles = { "公交站", "旅行", "药店", "酒店", "银行",
			"政府机关", "医院", "培训", "花店", "美容美发", "书店", "蛋糕店", "快餐" };
	/**
	 * The three arrays have 13 entries each and line up by index, so index 5 pairs the title
	 * "政府机关", the search term "政府" and the type "governmentOffices".
	 */
	public static final String[] params = { "公交站", "旅行社", "药店", "酒店", "银行",
			"政府", "医院", "培训", "花店", "美容美发", "书店", "蛋糕店", "快餐" };
	public static final String[] types = { "bustation", "travel", "drugstore",
			"hotels", "bank", "governmentOffices", "hospital", "training",
			"flowershop", "hairstyles", "bookstore", "cakeshop", "fastfood" };

	/**
	 * Broadcast action name for school image updates.
	 */
	public static final String SCHOOL_ACTION = "SCHOOL_IMAGES";// 学校图片广播
}
