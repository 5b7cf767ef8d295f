/*
 * Holds a library's name, image, introduction and status as plain strings, with one getter and
 * setter per field and no other logic.
 */
package com.solberia.school.entity;

import com.solberia.school.abstracts.AbstractEntity;

public class Library extends AbstractEntity {
	/**
	 * Only matters for Java serialization; keeping it fixed lets stored instances be read back
	 * after compatible field changes.
	 */
	private static final long serialVersionUID = -5810554268725790675L;

	private String libraryName;// 图书馆名字
	private String libraryImage;// 图书馆图片
	private String libraryIntroduct;// 图书馆简介
	private String status;// 图书馆状态
	
	public String getLibraryName() {
		return libraryName;
	}
	public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}
	public String getLibraryImage() {
		return libraryImage;
	}
	public void setLibraryImage(String libraryImage) {
		this.libraryImage = libraryImage;
	}
	public String getLibraryIntroduct() {
		return libraryIntroduct;
	}
	public void setLibraryIntroduct(String libraryIntroduct) {
		this.libraryIntroduct = libraryIntroduct;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
