/*
 * Holds one station of the station list as text, filled through setters and read by the list
 * adapter for its name, picture path, star level, address, rescue count and score. Every field is
 * a String, numeric ones included, so readers convert where they need a number.
 */
package com.obvivio.modular.rescue.fragment.Entity;

/**
 * A service station of the station list (reply of getServiceBy).
 */
public class RescueFragment_Entity {
	private String id;
	private String userAddress;// 地址
	/**
	 * A path relative to the picture host; the adapter treats null as no picture.
	 */
	private String userPhoto3;// 列表图片
	/**
	 * The adapter parses this as a float for the rating bar, so it must be numeric text such as
	 * "4".
	 */
	private String star;// 星级
	private String role_id;
	private String userphone1;// 电话
	private String userPosition;// 经度,纬度
	private String areaId1;// 省编码
	private String areaId2;// 市编码
	private String areaId3;// 区编码
	private String remark;// 服务站名称
	/**
	 * Shown as is inside the row's summary text, with no conversion.
	 */
	private String orders;// 救援单数
	/**
	 * Shown as is after the rescue count in the same summary.
	 */
	private String rank_score;// 评分

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public String getUserPhoto3() {
		return userPhoto3;
	}

	public void setUserPhoto3(String userPhoto3) {
		this.userPhoto3 = userPhoto3;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public void setUserphone1(String userphone1) {
		this.userphone1 = userphone1;
	}

	public void setUserPosition(String userPosition) {
		this.userPosition = userPosition;
	}

	public void setAreaId1(String areaId1) {
		this.areaId1 = areaId1;
	}

	public void setAreaId2(String areaId2) {
		this.areaId2 = areaId2;
	}

	public void setAreaId3(String areaId3) {
		this.areaId3 = areaId3;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	public String getRank_score() {
		return rank_score;
	}

	public void setRank_score(String rank_score) {
		this.rank_score = rank_score;
	}
}
