package com.obvivio.selectcity.model;

/**
 * A district of assets/province_data.xml: its name and its region code.
 */
public class DistrictModel {
	private String name;
	private String zipcode;// 区编码

	public DistrictModel(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public String getZipcode() {
		return zipcode;
	}
}
