package com.obvivio.modular.homepage.adp;

/**
 * A knowledge category of the car school: its id and name (type).
 */
public class CarSchool_ZhiShi_Left_Entity {
	private String id;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
