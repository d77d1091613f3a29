package com.amap.api.location;

/**
 * Stand-in for the location SDK's request settings (the served SDK needs a key and a network, so
 * it cannot locate here; see AMapLocationClient). It keeps what AMapLocationClient acts on: the
 * once-only mode, the interval, whether an address is wanted and whether mock fixes count. The
 * other setters are taken for the callers' sake and change nothing, as the platform location
 * service has no such setting.
 */
public class AMapLocationClientOption {

    /** Hight_Accuracy (sic, as the callers spell it): satellite and network fixes together. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation = false;
    private long interval = 2000;
    private boolean needAddress = true;
    private boolean mockEnable = false;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /** True: one fix, then the client stops by itself. False: a fix every interval until stopped. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    /** Time between fixes in milliseconds, for the repeating mode. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    long getInterval() {
        return interval;
    }

    /** True (the default): city and address are looked up for each fix. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    boolean isNeedAddress() {
        return needAddress;
    }

    /** False (the default): fixes from a mock location provider are dropped. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    boolean isMockEnable() {
        return mockEnable;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        return this;
    }

    public static void setLocationProtocol(AMapLocationProtocol locationProtocol) {
    }
}
