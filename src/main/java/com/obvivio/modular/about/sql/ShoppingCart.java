/*
 * Entity for one shopping-cart row, mapped by the annotations onto the ShoppingCart table with one
 * column per field of the same name. Every value, including quantity and unit price, is stored as
 * a String, so totals must be parsed by whoever reads the row. ShoppingCartDao uses this class's
 * annotations to read and write rows.
 */
package com.obvivio.modular.about.sql;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * The table name and each column name must stay in step with existing database contents, because
 * renaming them makes the stored rows unreadable through this mapping.
 */
@Table(name = "ShoppingCart")
public class ShoppingCart implements Serializable{
	@Column(name = "goodsid")
	private String goodsid; // 商品id
	@Column(name = "goodsname")
	private String goodsname; // 商品名称
	@Column(name = "goodsnumber")
	private String goodsnumber; // 购买商品数量
	@Column(name = "goodsprice")
	private String goodsprice; // 商品单价
	@Column(name = "goodsmodel")
	private String goodsmodel; // 商品型号描述
	@Column(name = "goodspartno")
	private String goodspartno; // 商品partno
	@Column(name = "goodsurl")
	private String goodsurl; // 商品图片url
	/**
	 * Ties each row to a user, so rows from several users can share the one table.
	 */
	@Column(name = "userid")
	private String userid; // 用户id

	/**
	 * All eight parameters are Strings in field order, so swapping two arguments still compiles
	 * and silently stores values in the wrong columns.
	 */
	public ShoppingCart(String goodsid,String goodsname,String goodsnumber,String goodsprice,String goodsmodel
			,String goodspartno,String goodsurl,String userid){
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
	 * An empty instance can be created here and then filled through the setters, as an alternative
	 * to the full constructor.
	 */
	public ShoppingCart() {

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
