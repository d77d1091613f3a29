package com.mob.commons;

/**
 * Stand-in for the vendor's product tag of the link SDK (see MobSDK).
 */
public class MOBLINK extends MobProduct {

    @Override
    public String getProductTag() {
        return "MOBLINK";
    }

    @Override
    public int getSdkver() {
        return 1;
    }
}
