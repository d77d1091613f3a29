package com.amap.api.location;

/**
 * Stand-in for the location SDK's listener (see AMapLocationClient). Called on the main thread
 * with each fix or error.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
