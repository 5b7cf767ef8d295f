/*
 * Converts Chinese characters to pinyin with pinyin4j, for index letters and sort keys. Each
 * character is looked up separately with a lowercase, toneless format, and the first reading is
 * taken. Characters that pinyin4j does not convert pass through with only their case changed.
 */
package com.solberia.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * 汉字转拼音（pinyin4j）
 */
public class PinYinUtil {

	/**
	 * 小写、不带声调，ü 写作 v
	 */
	private static HanyuPinyinOutputFormat getFormat() {
		// A new format object is built for every character lookup, so no format state is shared
		// between calls.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		return format;
	}

	/**
	 * 单个字符的拼音；不是汉字时返回 null。多音字取第一个读音。
	 */
	private static String getCharPinYin(char c) {
		try {
			// pinyin4j returns null for characters that are not Chinese, and that null falls
			// through to the null result below.
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, getFormat());
			if (pinyins != null && pinyins.length > 0) {
				return pinyins[0];
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 取首字的拼音首字母（大写），例如"北京"得到"B"；首字不是汉字时返回该字符本身（字母转大写）。
	 * null 或空串返回""。
	 */
	public static String getPinYinHeadChar(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}
		char c = str.charAt(0);
		String pinyin = getCharPinYin(c);
		// For example, "北京" gives "bei", then "b", then "B". "abc" gives "A", and a leading digit
		// is returned unchanged.
		String head = (pinyin != null && pinyin.length() > 0) ? pinyin.substring(0, 1) : String.valueOf(c);
		// Uppercasing uses the default locale, so the letter returned for a leading "i" depends on
		// the device language.
		return head.toUpperCase(Locale.getDefault());
	}

	/**
	 * 整个字符串的拼音（小写、不带声调，不分隔），非汉字原样保留（字母转小写），用于按拼音排序。
	 * null 返回""。
	 */
	public static String getPinYin(String str) {
		StringBuilder builder = new StringBuilder();
		if (str != null) {
			for (int i = 0, len = str.length(); i < len; i++) {
				char c = str.charAt(i);
				String pinyin = getCharPinYin(c);
				// Syllables are joined with no separator. For example, "A北京" becomes "abeijing".
				builder.append(pinyin != null ? pinyin : String.valueOf(c).toLowerCase(Locale.getDefault()));
			}
		}
		return builder.toString();
	}
}
