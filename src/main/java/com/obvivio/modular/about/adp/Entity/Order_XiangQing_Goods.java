package com.obvivio.modular.about.adp.Entity;

/**
 * A goods line of the order detail: the fields of a finished order's line, with the goods'
 * number and part.
 */
public class Order_XiangQing_Goods extends Order_Over_Goods {
	private String goodsSn;
	private String goodsPart;

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}

	public void setGoodsPart(String goodsPart) {
		this.goodsPart = goodsPart;
	}
}
