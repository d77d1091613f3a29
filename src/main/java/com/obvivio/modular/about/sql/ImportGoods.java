/*
 * Plain serializable holder for one imported goods record with six String fields, each reached
 * only through its getter and setter; it carries no table or column annotations and has no logic
 * of its own.
 */
package com.obvivio.modular.about.sql;

import java.io.Serializable;

public class ImportGoods implements Serializable{
	private String goodsname;
	private String goodsno;
	private String goodsid;
	/**
	 * The count is kept as a String, so callers must parse it before doing arithmetic, and it may
	 * be null or non-numeric.
	 */
	private String goodsnumber;
	private String goodsplice;
	private String goodsbianma;
	public String getGoodsname() {
		return goodsname;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public String getGoodsno() {
		return goodsno;
	}
	public void setGoodsno(String goodsno) {
		this.goodsno = goodsno;
	}
	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
	public String getGoodsnumber() {
		return goodsnumber;
	}
	public void setGoodsnumber(String goodsnumber) {
		this.goodsnumber = goodsnumber;
	}
	public String getGoodsplice() {
		return goodsplice;
	}
	public void setGoodsplice(String goodsplice) {
		this.goodsplice = goodsplice;
	}
	public String getGoodsbianma() {
		return goodsbianma;
	}
	public void setGoodsbianma(String goodsbianma) {
		this.goodsbianma = goodsbianma;
	}
	

}
