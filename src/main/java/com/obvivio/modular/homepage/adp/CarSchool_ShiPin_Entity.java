package com.obvivio.modular.homepage.adp;

/**
 * A video of the car school: id, title, text, time, picture, view count
 * (t_cishu) and its author; values are kept as the server sent them.
 */
public class CarSchool_ShiPin_Entity {
	private String id;
	private String d_title;
	private String d_content;
	private String d_ttime;
	private String photo;
	private String t_cishu;
	private String userName;
	private String userPhoto;
	private String an_ques;
	private String cpmmentNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getD_title() {
		return d_title;
	}

	public void setD_title(String d_title) {
		this.d_title = d_title;
	}

	public String getD_content() {
		return d_content;
	}

	public void setD_content(String d_content) {
		this.d_content = d_content;
	}

	public String getD_ttime() {
		return d_ttime;
	}

	public void setD_ttime(String d_ttime) {
		this.d_ttime = d_ttime;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getT_cishu() {
		return t_cishu;
	}

	public void setT_cishu(String t_cishu) {
		this.t_cishu = t_cishu;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public void setAn_ques(String an_ques) {
		this.an_ques = an_ques;
	}

	public void setCpmmentNum(String cpmmentNum) {
		this.cpmmentNum = cpmmentNum;
	}
}
