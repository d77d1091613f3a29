/*
 * Holds one exchange record as plain strings: the goods id, image, name, description, price, the
 * points the exchange costs and an order number, each with a getter and a setter, and toString
 * prints every field.
 */
package com.obvivio.modular.about.adp.Entity;

public class ExchaneRecord_Entity {
	private String goodsId;//商品ID
	private String goodsThums;//商品图片
	private String goodsName;//商品名称
	private String goodsPart;//商品描述
	/**
	 * Price and points are kept as unparsed strings, so a caller that needs numbers must parse
	 * them itself and handle text that is not numeric.
	 */
	private String goodsPrice;// 商品价格
	private String needscore;// 兑换  积分
	private String orderunique;// 订单编号

	@Override
	public String toString() {
		// Fields appear in declaration order, and any field that was never set prints as "null".
		return "ExchaneRecord_Entity [goodsId=" + goodsId + ", goodsThums="
				+ goodsThums + ", goodsName=" + goodsName + ", goodsPart="
				+ goodsPart + ", goodsPrice=" + goodsPrice + ", needscore="
				+ needscore + ", orderunique=" + orderunique + "]";
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getGoodsThums() {
		return goodsThums;
	}
	public void setGoodsThums(String goodsThums) {
		this.goodsThums = goodsThums;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsPart() {
		return goodsPart;
	}
	public void setGoodsPart(String goodsPart) {
		this.goodsPart = goodsPart;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getNeedscore() {
		return needscore;
	}
	public void setNeedscore(String needscore) {
		this.needscore = needscore;
	}
	public String getOrderunique() {
		return orderunique;
	}
	public void setOrderunique(String orderunique) {
		this.orderunique = orderunique;
	}
	
	
}
