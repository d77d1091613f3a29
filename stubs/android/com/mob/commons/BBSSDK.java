package com.mob.commons;

/**
 * Stand-in for the vendor's product tag of the forum SDK (see MobSDK).
 */
public class BBSSDK extends MobProduct {

    public static final int SDK_VERSION_CODE = 20100;

    @Override
    public String getProductTag() {
        return "BBSSDK";
    }

    @Override
    public int getSdkver() {
        return SDK_VERSION_CODE;
    }
}
