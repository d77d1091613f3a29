package com.obvivio.modular.about.adp.Entity;

/**
 * A goods line of the order detail.
 */
public class Order_XiangQing_Goods {
	private String goodsName;
	private String goodsNums;
	private String goodsPrice;
	private String goodsThums;
	private String id;
	private String orderId;
	private String goodsId;
	private String goodsSn;
	private String goodsPart;
	private String goodsAttrId;
	private String goodsAttrName;
	private String isgoods;
	private String m_three;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsNums() {
		return goodsNums;
	}

	public void setGoodsNums(String goodsNums) {
		this.goodsNums = goodsNums;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsThums() {
		return goodsThums;
	}

	public void setGoodsThums(String goodsThums) {
		this.goodsThums = goodsThums;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}

	public void setGoodsPart(String goodsPart) {
		this.goodsPart = goodsPart;
	}

	public void setGoodsAttrId(String goodsAttrId) {
		this.goodsAttrId = goodsAttrId;
	}

	public void setGoodsAttrName(String goodsAttrName) {
		this.goodsAttrName = goodsAttrName;
	}

	public void setIsgoods(String isgoods) {
		this.isgoods = isgoods;
	}

	public void setM_three(String m_three) {
		this.m_three = m_three;
	}
}
