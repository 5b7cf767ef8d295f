/*
 * Holds either a recruitment category or a recruitment post in one type, so an instance has only
 * its own kind's fields set and the rest null. Nothing here assigns the fields; they come only
 * from deserialization.
 */
package com.solberia.school.entity;

import com.solberia.school.abstracts.AbstractEntity;

/**
 * 招聘信息：分类（id、recType）和招聘信息（recTitle、introduct、content）共用此类
 */
public class Recruitment extends AbstractEntity {
	/**
	 * Serialization matches on this value, so changing it stops earlier serialized Recruitment data
	 * from loading.
	 */
	private static final long serialVersionUID = 2191575365069103949L;

	private String id;// 分类ID
	private String recType;// 分类名
	private String recTitle;// 招聘标题
	private String introduct;// 招聘简介
	private String content;// 招聘内容
	
	public String getId() {
		return id;
	}
	public String getRecType() {
		return recType;
	}
	public String getRecTitle() {
		return recTitle;
	}
	public String getIntroduct() {
		return introduct;
	}
	public String getContent() {
		return content;
	}
	
}
