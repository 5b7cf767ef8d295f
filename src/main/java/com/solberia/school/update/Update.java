/*
 * Plain holder for the server's version record, filled one field at a time by UpdateHandler; the
 * defaults of -1 and empty strings remain wherever the XML gave no value.
 */
package com.solberia.school.update;

/**
 * 服务器上的版本信息（wisdomSchool_version.xml）
 */
public class Update {

	private int version = -1;// 版本号，没有时为-1
	private String title = "";// 更新标题
	private String description = "";// 更新内容

	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
