/*
 * Shared by notice categories and notices. id is a category id or a notice id depending on the
 * list it was parsed from, and the fields of the other kind stay null. Nothing here assigns the
 * fields.
 */
package com.solberia.school.entity;

import com.solberia.school.abstracts.AbstractEntity;

/**
 * 校园公告：公告分类（id、noticeType）和公告（id、title、content、image）共用此类
 */
public class NoticEntity extends AbstractEntity {
	/**
	 * Serialization matches on this value, so changing it stops earlier serialized NoticEntity data
	 * from loading.
	 */
	private static final long serialVersionUID = 1615659596466767352L;

	private String id;// 公告或分类ID
	private String noticeType;// 公告分类名
	private String title;// 公告标题
	private String content;// 公告内容
	private String image;// 公告图片路径
	
	public String getId() {
		return id;
	}
	public String getNoticeType() {
		return noticeType;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getImage() {
		return image;
	}
	
}
