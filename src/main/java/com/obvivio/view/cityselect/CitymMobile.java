package com.obvivio.view.cityselect;

/**
 * A row of the city list: name, pinyin (sort key and index letter), region id and type (the
 * levelType of sys_region: 2 city, 3 district).
 */
public class CitymMobile {
    private String cityname;
    private String pinyin;
    private String cityid;
    private int type;

    public CitymMobile(String cityname, String pinyin, String cityid, int type) {
        this.cityname = cityname;
        this.pinyin = pinyin;
        this.cityid = cityid;
        this.type = type;
    }

    public String getCityname() {
        return cityname;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCityid() {
        return cityid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
