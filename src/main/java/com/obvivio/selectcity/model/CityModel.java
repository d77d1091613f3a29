package com.obvivio.selectcity.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of assets/province_data.xml: its name, its region code and its districts.
 */
public class CityModel {
	private String name;
	private String zan;// 市编码
	private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

	public CityModel(String name, String zan) {
		this.name = name;
		this.zan = zan;
	}

	public String getName() {
		return name;
	}

	public String getZan() {
		return zan;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}
}
