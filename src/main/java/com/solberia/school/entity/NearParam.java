/*
 * Mutable holder for nearby-search state that one screen fills and hands to another, either as a
 * Parcel or through Java serialization. clear resets every field, so one instance can be reused
 * for a new search. writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order with the same types. A Parcel carries no field names, so one mismatch shifts every
 * later read.
 */
package com.solberia.school.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberia.school.abstracts.AbstractEntity;

/**
 * 周边查询参数和查询结果：分类（type、title、param），地点（name、phoneNum、address、city、uid 等），
 * 以及起点和终点的经纬度
 */
public class NearParam extends AbstractEntity implements Parcelable {
	/**
	 * Serialization matches on this value, so changing it stops earlier serialized NearParam data
	 * from loading.
	 */
	private static final long serialVersionUID = -3390184735321147302L;

	private String type;// 分类，或路线类型（"1"：方案和线路，"2"：步行）
	private String title;// 分类标题
	private String param;// 搜索关键字
	private String name;// 地点名
	private String phoneNum;// 地点电话
	private String address;// 地点地址
	private String city;// 所在城市
	private String uid;// 地点uid
	private int ePoiType;// 地点类型
	private boolean hasCaterDetails;// 是否有详情
	private boolean isPano;// 是否有全景
	/**
	 * Coordinates in degrees. Unset ones read 0.0, which the route screens take as missing.
	 */
	private double latitude;// 纬度（终点）
	private double longitude;// 经度（终点）
	private double startLatitude;// 起点纬度
	private double startLongitude;// 起点经度
	
	/**
	 * 清空所有字段，回到新建时的状态
	 */
	public void clear() {
		// Strings go back to null rather than "", matching a newly built instance, so null checks
		// treat a cleared object as empty.
		type = null;
		title = null;
		param = null;
		name = null;
		phoneNum = null;
		address = null;
		city = null;
		uid = null;
		ePoiType = 0;
		hasCaterDetails = false;
		isPano = false;
		latitude = 0.0;
		longitude = 0.0;
		startLatitude = 0.0;
		startLongitude = 0.0;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getParam() {
		return param;
	}
	public void setParam(String param) {
		this.param = param;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	/**
	 * address and city have setters but no getters in this class; they still travel through the
	 * parcel.
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setePoiType(int ePoiType) {
		this.ePoiType = ePoiType;
	}
	public boolean isHasCaterDetails() {
		return hasCaterDetails;
	}
	public void setHasCaterDetails(boolean hasCaterDetails) {
		this.hasCaterDetails = hasCaterDetails;
	}
	public void setPano(boolean isPano) {
		this.isPano = isPano;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getStartLatitude() {
		return startLatitude;
	}
	public void setStartLatitude(double startLatitude) {
		this.startLatitude = startLatitude;
	}
	public double getStartLongitude() {
		return startLongitude;
	}
	public void setStartLongitude(double startLongitude) {
		this.startLongitude = startLongitude;
	}
	
	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in CREATOR.createFromParcel exactly.
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(param);
		dest.writeString(name);
		dest.writeString(phoneNum);
		dest.writeString(address);
		dest.writeString(city);
		// writeString accepts null and readString returns it as null, so unset strings survive the
		// round trip.
		dest.writeString(uid);
		dest.writeInt(ePoiType);
		// Each boolean is written as one byte, 1 or 0, and the reader takes any nonzero byte as
		// true.
		dest.writeByte((byte) (hasCaterDetails ? 1 : 0));
		dest.writeByte((byte) (isPano ? 1 : 0));
		// writeDouble keeps full precision, so a coordinate arrives exactly as sent and an unset
		// one arrives as 0.0.
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeDouble(startLatitude);
		dest.writeDouble(startLongitude);
	}
	
	/**
	 * Rebuilds a NearParam by reading the values in the order writeToParcel wrote them.
	 */
	public static final Parcelable.Creator<NearParam> CREATOR = new Creator<NearParam>()
	{

		@Override
		public NearParam createFromParcel(Parcel source) {
			// A fresh instance is filled through setters in write order. For example, the ninth
			// value read is the int ePoiType, and the last four are the coordinates, end point
			// before start point.
			NearParam param = new NearParam();
			param.setType(source.readString());
			param.setTitle(source.readString());
			param.setParam(source.readString());
			param.setName(source.readString());
			param.setPhoneNum(source.readString());
			param.setAddress(source.readString());
			param.setCity(source.readString());
			param.setUid(source.readString());
			param.setePoiType(source.readInt());
			param.setHasCaterDetails(source.readByte() != 0);
			param.setPano(source.readByte() != 0);
			param.setLatitude(source.readDouble());
			param.setLongitude(source.readDouble());
			param.setStartLatitude(source.readDouble());
			param.setStartLongitude(source.readDouble());
			return param;
		}

		@Override
		public NearParam[] newArray(int size) {
			return new NearParam[size];
		}
	};
}
