package com.obvivio.modular.login.sql;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;

/**
 * The saved login ("remember password"): phone, password and the push client id. The table holds
 * at most one row: the login screen deletes all rows before it inserts.
 */
@Table(name = "Logindb")
public class Logindb {

	@Column(name = "name")
	private String name;// 手机号

	@Column(name = "password")
	private String password;

	@Column(name = "cid")
	private String cid;// 推送 clientid

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
