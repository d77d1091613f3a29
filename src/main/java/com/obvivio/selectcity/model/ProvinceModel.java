package com.obvivio.selectcity.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of assets/province_data.xml: its name, its region code and its cities.
 */
public class ProvinceModel {
	private String name;
	private String zide;// 省编码
	private List<CityModel> cityList = new ArrayList<CityModel>();

	public ProvinceModel(String name, String zide) {
		this.name = name;
		this.zide = zide;
	}

	public String getName() {
		return name;
	}

	public String getZide() {
		return zide;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}
}
