package com.mob.commons;

/**
 * Stand-in for the vendor's common product tag type (see MobSDK): names one of the vendor's SDKs
 * in device authorisation and request identity.
 */
public abstract class MobProduct {

    public abstract String getProductTag();

    public abstract int getSdkver();
}
