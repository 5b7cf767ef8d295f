/*
 * User account record in which id, userName and password can be set after construction. The
 * profile fields have getters only and are filled by deserialization.
 */
package com.solberia.school.entity;

import com.solberia.school.abstracts.AbstractEntity;

/**
 * 用户
 */
public class Staff extends AbstractEntity {
	/**
	 * Serialization matches on this value, so changing it stops earlier serialized Staff data
	 * from loading.
	 */
	private static final long serialVersionUID = 637538858707627308L;

	private String id;// 用户ID
	private String userName;// 用户名
	private String password;// 密码
	private String nickName;// 昵称
	private String sex;// 性别
	/**
	 * Age is a String, so it holds exactly what the server sends and is not range-checked here.
	 */
	private String age;// 年龄
	private String school_class;// 班级
	private String constellation;// 星座
	private String hobby;// 爱好
	private String phone;// 手机
	private String email;// 邮箱
	private String address;// 地址
	
	/**
	 * Declaring Staff(String) removes the implicit no-argument constructor, so this one is written
	 * out for code that needs an empty Staff.
	 */
	public Staff() {
	}
	
	/**
	 * Builds a partial user with only the name; id, password and every profile field stay null
	 * until set or parsed.
	 */
	public Staff(String userName) {
		this.userName = userName;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getNickName() {
		return nickName;
	}
	public String getSex() {
		return sex;
	}
	public String getAge() {
		return age;
	}
	public String getSchool_class() {
		return school_class;
	}
	public String getConstellation() {
		return constellation;
	}
	public String getHobby() {
		return hobby;
	}
	public String getPhone() {
		return phone;
	}
	public String getEmail() {
		return email;
	}
	public String getAddress() {
		return address;
	}
	
}
