/*
 * Maps one row of the ShoppingCart table for the AbDBDaoImpl ORM: each annotated field becomes a
 * column of the same name, and all eight values, including number and price, are kept as strings,
 * so any arithmetic on them needs parsing first. Objects come either from the full constructor,
 * which sets every column at once, or from the empty one followed by setters. Implementing
 * Serializable lets a whole instance be written out as one object.
 */
package com.obvivio.modular.homepage.db;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * 
 * 
 * 类描述：购物车历史列表（本地存储）
 * 
 */
@Table(name = "ShoppingCart")
public class ShoppingCart implements Serializable {

	@Column(name = "goodsid")
	private String goodsid;

	@Column(name = "goodsname")
	private String goodsname;

	@Column(name = "goodsnumber")
	private String goodsnumber;

	@Column(name = "goodsprice")
	private String goodsprice;

	@Column(name = "goodsmodel")
	private String goodsmodel;

	@Column(name = "goodspartno")
	private String goodspartno;

	@Column(name = "goodsurl")
	private String goodsurl;

	@Column(name = "userid")
	private String userid;

	/**
	 * Arguments follow the field order, goodsid through userid; since all eight are String,
	 * swapping two of them still compiles and silently stores values in the wrong columns.
	 */
	public ShoppingCart(String goodsid, String goodsname, String goodsnumber,
			String goodsprice, String goodsmodel, String goodspartno,
			String goodsurl, String userid) {
		super();
		this.goodsid = goodsid;
		this.goodsname = goodsname;
		this.goodsnumber = goodsnumber;
		this.goodsprice = goodsprice;
		this.goodsmodel = goodsmodel;
		this.goodspartno = goodspartno;
		this.goodsurl = goodsurl;
		this.userid = userid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Leaves all eight columns null until the setters fill them.
	 */
	public ShoppingCart() {
		super();
	}

	public String getGoodsurl() {
		return goodsurl;
	}

	public void setGoodsurl(String goodsurl) {
		this.goodsurl = goodsurl;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getGoodsnumber() {
		return goodsnumber;
	}

	public void setGoodsnumber(String goodsnumber) {
		this.goodsnumber = goodsnumber;
	}

	public String getGoodsprice() {
		return goodsprice;
	}

	public void setGoodsprice(String goodsprice) {
		this.goodsprice = goodsprice;
	}

	public String getGoodsmodel() {
		return goodsmodel;
	}

	public void setGoodsmodel(String goodsmodel) {
		this.goodsmodel = goodsmodel;
	}

	public String getGoodspartno() {
		return goodspartno;
	}

	public void setGoodspartno(String goodspartno) {
		this.goodspartno = goodspartno;
	}

}
