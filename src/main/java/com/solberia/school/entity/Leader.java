/*
 * Read-only record of a school leader. Nothing here assigns the fields, so they are filled only by
 * deserialization and stay null when the server omits them.
 */
package com.solberia.school.entity;

import com.solberia.school.abstracts.AbstractEntity;

/**
 * 学校领导
 */
public class Leader extends AbstractEntity {
	/**
	 * Serialization matches on this value, so changing it stops earlier serialized Leader data
	 * from loading.
	 */
	private static final long serialVersionUID = -3058788307337272479L;

	private String name;// 姓名
	private String post;// 职务
	private String image;// 照片路径
	private String content;// 简介
	
	public String getName() {
		return name;
	}
	public String getPost() {
		return post;
	}
	public String getImage() {
		return image;
	}
	public String getContent() {
		return content;
	}
	
}
