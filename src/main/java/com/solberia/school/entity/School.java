/*
 * Carries one school's id, phone, name, images, introduction, address, contact, coordinates and
 * city, and can be passed between Android components through a Parcel. writeToParcel writes the
 * eleven fields as strings in a fixed order, and CREATOR reads them back in that same order into a
 * new School. Both lists must change together, or every field after the change is read into the
 * wrong property.
 */
package com.solberia.school.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberia.school.abstracts.AbstractEntity;

/**
 * 学校
 * 
 */
public class School extends AbstractEntity implements Parcelable{
	/**
	 * Fixed version id for Java serialization, separate from the Parcel format below.
	 */
	private static final long serialVersionUID = 149338091169550772L;

	private String id; // 学校ID
	private String schoolTel; // 学校电话
	private String schoolName; // 学校名字
	private String imageName; // 学校图片名
	private String schoolImage;  // 学校图片路径
	private String introduct; // 学校简介
	private String schoolAddress; // 学校地址
	private String contactmen; // 学校联系人
	/**
	 * Coordinates are kept as strings, so callers must parse them before doing any arithmetic.
	 */
	private String longitude; // 学校经度
	private String latitude; // 学校纬度
	private String cityName; // 城市名
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSchoolTel() {
		return schoolTel;
	}
	public void setSchoolTel(String schoolTel) {
		this.schoolTel = schoolTel;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public String getSchoolImage() {
		return schoolImage;
	}
	public void setSchoolImage(String schoolImage) {
		this.schoolImage = schoolImage;
	}
	public String getIntroduct() {
		return introduct;
	}
	public void setIntroduct(String introduct) {
		this.introduct = introduct;
	}
	public String getSchoolAddress() {
		return schoolAddress;
	}
	public void setSchoolAddress(String schoolAddress) {
		this.schoolAddress = schoolAddress;
	}
	public String getContactmen() {
		return contactmen;
	}
	public void setContactmen(String contactmen) {
		this.contactmen = contactmen;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	@Override
	public int describeContents() {
		// Zero says the parcel holds no file descriptors, which holds since only strings are
		// written.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null and readString returns it, so unset fields come back as null
		// rather than empty.
		dest.writeString(id);
		dest.writeString(schoolTel);
		dest.writeString(schoolName);
		dest.writeString(imageName);
		dest.writeString(schoolImage);
		dest.writeString(introduct);
		dest.writeString(schoolAddress);
		dest.writeString(contactmen);
		dest.writeString(longitude);
		dest.writeString(latitude);
		dest.writeString(cityName);
	}
	
	/**
	 * Returns the same CREATOR instance, for callers that want it through a method.
	 */
	public static Parcelable.Creator<School> getCreator(){
		return CREATOR;
	}
	
	/**
	 * Android looks up a public static field named CREATOR when unparcelling a School, so the name
	 * must stay.
	 */
	public static final Parcelable.Creator<School> CREATOR = new Creator<School>()
	{

		@Override
		public School createFromParcel(Parcel source) {
			School school = new School();
			school.setId(source.readString());
			school.setSchoolTel(source.readString());
			school.setSchoolName(source.readString());
			school.setImageName(source.readString());
			school.setSchoolImage(source.readString());
			school.setIntroduct(source.readString());
			school.setSchoolAddress(source.readString());
			school.setContactmen(source.readString());
			school.setLongitude(source.readString());
			school.setLatitude(source.readString());
			school.setCityName(source.readString());
			return school;
		}

		@Override
		public School[] newArray(int size) {
			// Returns an array of size null slots, used when School arrays are unparcelled.
			return new School[size];
		}
	};
}
