/*
 * Holds the details of one station as text fields plus a list of service names, written through
 * setters. Only remark, userPhoto1 and userPosition can be read back through getters.
 */
package com.obvivio.modular.rescue.fragment.Entity;

import java.util.List;

/**
 * A service station's details (reply of getservice).
 */
public class RescueFragment_Item_Entity {
	private String id;
	private String remark;// 服务站名称
	private String userPhoto1;// 头像
	private String userPhoto3;
	/**
	 * Holds a single number, not a list.
	 */
	private String userphone;// 第一个电话
	private String userPosition;// 经度,纬度
	private String userAddress;
	/**
	 * Kept as the list passed in, not copied.
	 */
	private List<String> tags;// 服务项目

	public void setId(String id) {
		this.id = id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUserPhoto1() {
		return userPhoto1;
	}

	public void setUserPhoto1(String userPhoto1) {
		this.userPhoto1 = userPhoto1;
	}

	public void setUserPhoto3(String userPhoto3) {
		this.userPhoto3 = userPhoto3;
	}

	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}

	public String getUserPosition() {
		return userPosition;
	}

	public void setUserPosition(String userPosition) {
		this.userPosition = userPosition;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}
}
