package com.mob.bbssdk.utils;

/**
 * Text helpers of the forum SDK.
 */
public class StringUtils {

    /** True for null and "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
