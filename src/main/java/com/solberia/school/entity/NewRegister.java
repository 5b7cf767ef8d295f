/*
 * Read-only record of the new-student notice, an image path plus text. Nothing here assigns the
 * fields, so absent values stay null.
 */
package com.solberia.school.entity;

import com.solberia.school.abstracts.AbstractEntity;

/**
 * 新生报名须知
 */
public class NewRegister extends AbstractEntity {
	/**
	 * Serialization matches on this value, so changing it stops earlier serialized NewRegister data
	 * from loading.
	 */
	private static final long serialVersionUID = -2310006635629486879L;

	private String image;// 图片路径
	private String content;// 内容
	
	public String getImage() {
		return image;
	}
	public String getContent() {
		return content;
	}
	
}
