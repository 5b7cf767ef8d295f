/*
 * Sign-in record built in two steps: the seven-argument constructor sets the person's identity,
 * and ssid, bssid and level are set afterwards from Wi-Fi data. Only those three have setters, so
 * the identity fields change only by building a new Sign or by deserialization.
 */
package com.solberia.school.entity;

import com.solberia.school.abstracts.AbstractEntity;

/**
 * 签到信息：保存在手机上的签到人信息（Gson 写入 WisdomSchool/sign.txt），以及附近 Wi-Fi 的 ssid、bssid 和信号强度
 */
public class Sign extends AbstractEntity {
	/**
	 * Serialization matches on this value, so changing it stops earlier serialized Sign data
	 * from loading.
	 */
	private static final long serialVersionUID = -2618164711997414329L;

	private String job;// 身份
	private String name;// 姓名
	private String imei;// 手机IMEI串号
	private String studentClass;// 班级
	private String department;// 院系
	private String major;// 专业
	private String schoolId;// 学号
	private String ssid;// Wi-Fi名
	private String bssid;// Wi-Fi的MAC地址
	private int level;// Wi-Fi信号强度
	
	/**
	 * Declaring the other constructor removes Java's implicit no-argument one, so this one is
	 * written out for code that builds an empty Sign.
	 */
	public Sign() {
	}
	
	/**
	 * ssid, bssid and level stay null, null and 0 until their setters run.
	 */
	public Sign(String job, String name, String imei, String studentClass,
			String department, String major, String schoolId) {
		this.job = job;
		this.name = name;
		this.imei = imei;
		this.studentClass = studentClass;
		this.department = department;
		this.major = major;
		this.schoolId = schoolId;
	}
	
	public String getJob() {
		return job;
	}
	public String getName() {
		return name;
	}
	public String getImei() {
		return imei;
	}
	public String getStudentClass() {
		return studentClass;
	}
	public String getDepartment() {
		return department;
	}
	public String getMajor() {
		return major;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public String getBssid() {
		return bssid;
	}
	public void setBssid(String bssid) {
		this.bssid = bssid;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	
}
