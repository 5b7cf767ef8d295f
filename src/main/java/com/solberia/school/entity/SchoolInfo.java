/*
 * Read-only record shared by school news and principal's-message items. The publish date stays the
 * server's string, and nothing here assigns the fields, so absent values stay null.
 */
package com.solberia.school.entity;

import com.solberia.school.abstracts.AbstractEntity;

/**
 * 校园资讯和掌门寄语
 */
public class SchoolInfo extends AbstractEntity {
	/**
	 * Serialization matches on this value, so changing it stops earlier serialized SchoolInfo data
	 * from loading.
	 */
	private static final long serialVersionUID = 2132119618617863593L;

	private String title;// 标题
	private String content;// 内容
	private String image;// 图片路径
	private String createtime;// 发布日期
	
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getImage() {
		return image;
	}
	public String getCreatetime() {
		return createtime;
	}
	
}
