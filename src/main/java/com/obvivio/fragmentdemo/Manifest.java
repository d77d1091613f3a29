/*
 * Holds the app's custom permission name as one static string constant.
 */
package com.obvivio.fragmentdemo;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String fragmentdemo="getui.permission.GetuiService.com.aotu.fragmentdemo";
    }
}
