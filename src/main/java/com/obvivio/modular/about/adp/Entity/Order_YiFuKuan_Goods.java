package com.obvivio.modular.about.adp.Entity;

/**
 * A goods line of a paid order (isgoods: the kind of goods, passed on to the detail).
 */
public class Order_YiFuKuan_Goods {
	private String goodsName;
	private String goodsNums;
	private String goodsPrice;
	private String goodsThums;
	private String isgoods;
	private String id;
	private String orderId;
	private String goodsId;
	private String goodsAttrId;
	private String goodsAttrName;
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

	public String getIsgoods() {
		return isgoods;
	}

	public void setIsgoods(String isgoods) {
		this.isgoods = isgoods;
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

	public void setGoodsAttrId(String goodsAttrId) {
		this.goodsAttrId = goodsAttrId;
	}

	public void setGoodsAttrName(String goodsAttrName) {
		this.goodsAttrName = goodsAttrName;
	}

	public void setM_three(String m_three) {
		this.m_three = m_three;
	}
}
