package com.ab.util;

/**
 * Stand-in for andbase's com.ab.util.AbStrUtil.
 */
public class AbStrUtil {

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
