/*
 * Holds a city's id and name and orders cities by the pinyin of the name, so a sorted list follows
 * the letter index.
 */
package com.solberia.school.entity;

import com.solberia.school.abstracts.AbstractEntity;
import com.solberia.utils.PinYinUtil;

/**
 * 城市
 */
public class City extends AbstractEntity implements Comparable<City> {
	/**
	 * Serialization matches on this value, so changing it stops earlier serialized City data
	 * from loading.
	 */
	private static final long serialVersionUID = 631417918473390895L;

	private String id;// 城市ID
	private String cityName;// 城市名
	
	public String getId() {
		return id;
	}
	public String getCityName() {
		return cityName;
	}
	
	/**
	 * 按城市名的拼音排序，与字母索引的顺序一致
	 */
	@Override
	public int compareTo(City another) {
		// Both names are converted again on every comparison, so a sort repeats the conversion for
		// each pair it compares.
		return PinYinUtil.getPinYin(cityName).compareTo(PinYinUtil.getPinYin(another.getCityName()));
	}
	
}
