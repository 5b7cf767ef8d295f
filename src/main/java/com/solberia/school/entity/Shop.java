/*
 * Read-only record of a merchant's contact, descriptive and location details. Longitude and
 * latitude stay strings as sent, so no numeric check happens in this class. Nothing here assigns
 * the fields, so absent keys stay null.
 */
package com.solberia.school.entity;

import com.solberia.school.abstracts.AbstractEntity;

/**
 * 商家
 */
public class Shop extends AbstractEntity {
	/**
	 * Serialization matches on this value, so changing it stops earlier serialized Shop data
	 * from loading.
	 */
	private static final long serialVersionUID = -1284670684208789531L;

	private String shopName;// 商家名字
	private String shopTel;// 商家电话
	private String image;// 商家图片路径
	private String introduct;// 商家简介
	private String content;// 商家详情
	private String address;// 商家地址
	private String contactmen;// 商家联系人
	/**
	 * Coordinates are kept as strings, like School's; CommonUtil turns them into numbers.
	 */
	private String longitude;// 商家经度
	private String latitude;// 商家纬度
	
	public String getShopName() {
		return shopName;
	}
	public String getShopTel() {
		return shopTel;
	}
	public String getImage() {
		return image;
	}
	public String getIntroduct() {
		return introduct;
	}
	public String getContent() {
		return content;
	}
	public String getAddress() {
		return address;
	}
	public String getContactmen() {
		return contactmen;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	
}
