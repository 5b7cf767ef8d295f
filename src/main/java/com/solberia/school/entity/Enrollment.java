/*
 * Holds one enrollment item from the server, which is either a category or an article. Only the
 * pair of fields for that kind is filled and the other pair stays null. Nothing here assigns the
 * fields.
 */
package com.solberia.school.entity;

import com.solberia.school.abstracts.AbstractEntity;

/**
 * 招生资讯：分类（id、postName）和招生资讯（title、content）共用此类
 */
public class Enrollment extends AbstractEntity {
	/**
	 * Serialization matches on this value, so changing it stops earlier serialized Enrollment data
	 * from loading.
	 */
	private static final long serialVersionUID = -4295500321478930739L;

	private String id;// 分类ID
	private String postName;// 分类名
	private String title;// 标题
	private String content;// 内容
	
	public String getId() {
		return id;
	}
	public String getPostName() {
		return postName;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	
}
