package com.obvivio.modular.about.adp.Entity;

import java.util.List;

/**
 * The order detail: receiver, delivery (own delivery or logistics), amounts and goods.
 */
public class Order_XiangQing_entity {
	private String orderNo;
	private String userName;
	private String userPhone;
	private String userAddress;
	private String plateNum;
	private String driverName;
	private String expectedTime;
	private String logisticsNum;
	private String isSelf;
	private String deliverMoney;
	private String totalMoney;
	private List<Order_XiangQing_Goods> goods;
	private String createTime;
	private String deliverType;
	private String isAppraises;
	private String orderId;
	private String orderStatus;
	private String payType;
	private String serviceId;
	private String userTel;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getExpectedTime() {
		return expectedTime;
	}

	public void setExpectedTime(String expectedTime) {
		this.expectedTime = expectedTime;
	}

	public String getLogisticsNum() {
		return logisticsNum;
	}

	public void setLogisticsNum(String logisticsNum) {
		this.logisticsNum = logisticsNum;
	}

	public String getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(String isSelf) {
		this.isSelf = isSelf;
	}

	public String getDeliverMoney() {
		return deliverMoney;
	}

	public void setDeliverMoney(String deliverMoney) {
		this.deliverMoney = deliverMoney;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public List<Order_XiangQing_Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Order_XiangQing_Goods> goods) {
		this.goods = goods;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeliverType(String deliverType) {
		this.deliverType = deliverType;
	}

	public void setIsAppraises(String isAppraises) {
		this.isAppraises = isAppraises;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}
}
