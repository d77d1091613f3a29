package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the location SDK's fix (see AMapLocationClient): a platform Location with an error
 * code (0 = success), an error text, and the city and address found by the platform Geocoder.
 * A failed request carries its error code and no position.
 */
public class AMapLocation extends Location {

    private int errorCode = 0;
    private String errorInfo = "success";
    private String city;
    private String address;

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
