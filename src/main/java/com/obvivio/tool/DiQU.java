package com.obvivio.tool;

import com.ab.activity.AbActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 地区: base of the screens that pick a province, city and district with CityDialog. Holds the
 * region data under the names CityDialog uses; subclasses fill it from assets/province_data.xml
 * in initProvinceDatas().
 */
public abstract class DiQU extends AbActivity {
	/** 所有省的名称和编码, in the same order. */
	protected String[] mProvinceDatas;
	protected String[] mProvincezipcode;
	/** 省名称 -> 市名称, 省名称 -> 市编码. */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	protected Map<String, String[]> mzipDatasMap = new HashMap<String, String[]>();
	/** 市名称 -> 区名称, 市名称 -> 区编码. */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	protected Map<String, String[]> mapzip = new HashMap<String, String[]>();
	/** 区名称 -> 区编码. */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
	/** 当前选中的省、市、区的名称和编码. */
	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	protected String mCurrentDistrictName;
	protected String mCurrentZipCode;
	protected String mCurrentProvicezipe;
	protected String mCurrentCityzipe;

	/** 解析省市区的XML数据 into the fields above. */
	public abstract void initProvinceDatas();
}
