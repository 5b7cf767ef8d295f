/*
 * Read-only record of an open course. Begin and end times stay the strings the server sends, so no
 * parsing, ordering or time-zone handling happens in this class. Nothing here assigns the fields,
 * so absent values stay null.
 */
package com.solberia.school.entity;

import com.solberia.school.abstracts.AbstractEntity;

/**
 * 公开课
 */
public class OpenCourse extends AbstractEntity {
	/**
	 * Serialization matches on this value, so changing it stops earlier serialized OpenCourse data
	 * from loading.
	 */
	private static final long serialVersionUID = 2897019354774810385L;

	private String courseTitle;// 课程标题
	private String image;// 图片路径
	private String introduct;// 课程简介
	private String speakers;// 主讲人
	private String beginTime;// 开始时间
	private String endTime;// 结束时间
	private String address;// 上课地点
	
	public String getCourseTitle() {
		return courseTitle;
	}
	public String getImage() {
		return image;
	}
	public String getIntroduct() {
		return introduct;
	}
	public String getSpeakers() {
		return speakers;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getAddress() {
		return address;
	}
	
}
