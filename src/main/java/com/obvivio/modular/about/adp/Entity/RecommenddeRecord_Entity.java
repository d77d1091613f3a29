package com.obvivio.modular.about.adp.Entity;

/**
 * A person the user recommended; province, city and district are region codes.
 */
public class RecommenddeRecord_Entity {
	private String name;
	private String phone;
	private String address;
	private String province;
	private String city;
	private String district;
	private String recommend_date;
	private String rec_id;
	private String userId;
	private String che_num;
	private String orderNo;
	private String remarks;
	private String status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getRecommend_date() {
		return recommend_date;
	}

	public void setRecommend_date(String recommend_date) {
		this.recommend_date = recommend_date;
	}

	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setChe_num(String che_num) {
		this.che_num = che_num;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
