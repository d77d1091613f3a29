package com.obvivio.modular.about.adp.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * A finished order and its goods, handed to the rating screen;
 * all values are kept as the server sent them.
 */
public class Order_Over_Entity implements Serializable {
	private String orderId;
	private String orderNo;
	private String createTime;
	private String totalMoney;
	private String isAppraises;
	private String areaId1;
	private String areaId2;
	private String areaId3;
	private String deliverMoney;
	private String deliverType;
	private String orderStatus;
	private String payType;
	private String serviceId;
	private String userAddress;
	private String userPhone;
	private String userTel;
	public List<Order_Over_Goods> goods;// 商品

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getIsAppraises() {
		return isAppraises;
	}

	public void setIsAppraises(String isAppraises) {
		this.isAppraises = isAppraises;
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

	public void setDeliverMoney(String deliverMoney) {
		this.deliverMoney = deliverMoney;
	}

	public void setDeliverType(String deliverType) {
		this.deliverType = deliverType;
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

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}

	public List<Order_Over_Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Order_Over_Goods> goods) {
		this.goods = goods;
	}
}
