package com.obvivio.modular.homepage.db;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;

/**
 * A recorded position of the phone (track point), kept until it is uploaded: latitude, longitude,
 * time "yyyy-MM-dd HH:mm:ss", the user's phone and isUpLoad (0 = not uploaded).
 */
@Table(name = "MapModel")
public class MapModel {

	@Column(name = "latitude")
	private double latitude;

	@Column(name = "longitude")
	private double longitude;

	@Column(name = "time")
	private String time;

	@Column(name = "phoneNum")
	private String phoneNum;

	@Column(name = "isUpLoad")
	private int isUpLoad;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setIsUpLoad(int isUpLoad) {
		this.isUpLoad = isUpLoad;
	}
}
