/*
 * Builds the province, city and district tree as the parser reports start tags, relying on
 * document order: each city joins the most recent province and each district the most recent city.
 * getDataList returns the live list, so it is complete only after parsing ends.
 */
package com.obvivio.selectcity.service;

import com.obvivio.selectcity.model.CityModel;
import com.obvivio.selectcity.model.DistrictModel;
import com.obvivio.selectcity.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for assets/province_data.xml: province elements hold city elements, which hold
 * district elements, each with the attributes name and zipcode (the region code).
 */
public class XmlParserHandler extends DefaultHandler {
	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private ProvinceModel provinceModel;
	private CityModel cityModel;

	public List<ProvinceModel> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Both attributes are read for every element and are null where absent; other element
		// names are ignored.
		String name = attributes.getValue("name");
		String zipcode = attributes.getValue("zipcode");
		if (qName.equals("province")) {
			// The zipcode attribute becomes the region code in each of the three models.
			provinceModel = new ProvinceModel(name, zipcode);
			provinceList.add(provinceModel);
		} else if (qName.equals("city")) {
			cityModel = new CityModel(name, zipcode);
			// Attaches to the province opened last, so a city must follow a province element.
			provinceModel.getCityList().add(cityModel);
		} else if (qName.equals("district")) {
			cityModel.getDistrictList().add(new DistrictModel(name, zipcode));
		}
	}
}
