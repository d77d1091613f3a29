package com.obvivio.tool;

import android.content.Context;

import com.obvivio.selectcity.model.CityModel;
import com.obvivio.selectcity.model.DistrictModel;
import com.obvivio.selectcity.model.ProvinceModel;
import com.obvivio.selectcity.service.XmlParserHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 地区编码: looks up region codes and names in assets/province_data.xml, which is read again on
 * every call.
 */
public class QUbianma {
	private Context context;

	public QUbianma(Context context) {
		this.context = context;
	}

	/**
	 * 编码对应名称: the name of every province, city and district, keyed by its code.
	 */
	public Map<String, String> initProvinceDatas() {
		Map<String, String> mapbianma = new HashMap<String, String>();
		for (ProvinceModel province : provinces()) {
			mapbianma.put(province.getZide(), province.getName());
			for (CityModel city : province.getCityList()) {
				mapbianma.put(city.getZan(), city.getName());
				for (DistrictModel district : city.getDistrictList()) {
					mapbianma.put(district.getZipcode(), district.getName());
				}
			}
		}
		return mapbianma;
	}

	/**
	 * 市名称对应市编码.
	 */
	public Map<String, String> idProvinceDatas() {
		Map<String, String> mapid = new HashMap<String, String>();
		for (ProvinceModel province : provinces()) {
			for (CityModel city : province.getCityList()) {
				mapid.put(city.getName(), city.getZan());
			}
		}
		return mapid;
	}

	/**
	 * 市所在省的编码, or null for a city name that is not in the file.
	 */
	public String idProvinceDatas(String cityName) {
		for (ProvinceModel province : provinces()) {
			for (CityModel city : province.getCityList()) {
				if (city.getName().equals(cityName)) {
					return province.getZide();
				}
			}
		}
		return null;
	}

	/**
	 * 市名称对应区名称; the key city name + "bianma" gives the district codes in the same order.
	 */
	public Map<String, String[]> nameProvinceDatas() {
		Map<String, String[]> mapname = new HashMap<String, String[]>();
		for (ProvinceModel province : provinces()) {
			for (CityModel city : province.getCityList()) {
				List<DistrictModel> districtList = city.getDistrictList();
				String[] names = new String[districtList.size()];
				String[] bianmas = new String[districtList.size()];
				for (int i = 0; i < districtList.size(); i++) {
					names[i] = districtList.get(i).getName();
					bianmas[i] = districtList.get(i).getZipcode();
				}
				mapname.put(city.getName(), names);
				mapname.put(city.getName() + "bianma", bianmas);
			}
		}
		return mapname;
	}

	private List<ProvinceModel> provinces() {
		try {
			InputStream input = context.getAssets().open("province_data.xml");
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			return handler.getDataList();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<ProvinceModel>();
		}
	}
}
