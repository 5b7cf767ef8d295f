/*
 * Read-only record of a campus recruitment event. Several fields are snake_case, and their getters
 * copy those names. With a parser that matches JSON keys by field name, such as Gson, renaming a
 * field would leave it null.
 */
package com.solberia.school.entity;

import com.solberia.school.abstracts.AbstractEntity;

/**
 * 校园招聘
 */
public class Recuit extends AbstractEntity {
	/**
	 * Serialization matches on this value, so changing it stops earlier serialized Recuit data
	 * from loading.
	 */
	private static final long serialVersionUID = 1001016421294103094L;

	private String title;// 标题
	private String image;// 图片路径
	private String content;// 内容
	private String begin_time;// 开始时间
	private String company_name;// 公司名
	private String contact;// 联系人
	private String contact_phone;// 联系电话
	
	public String getTitle() {
		return title;
	}
	public String getImage() {
		return image;
	}
	public String getContent() {
		return content;
	}
	public String getBegin_time() {
		return begin_time;
	}
	public String getCompany_name() {
		return company_name;
	}
	public String getContact() {
		return contact;
	}
	public String getContact_phone() {
		return contact_phone;
	}
	
}
