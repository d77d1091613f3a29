package com.ab.util;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for andbase's com.ab.util.AbFileUtil: directories on the app's external storage, created
 * when needed; null when there is no external storage.
 */
public class AbFileUtil {

    /** Where pictures (camera output, crops) are kept. */
    public static String getImageDownloadDir(Context context) {
        return externalDir(context, "image");
    }

    /** Where a database on external storage is kept. */
    public static String getDbDownloadDir(Context context) {
        return externalDir(context, "db");
    }

    private static String externalDir(Context context, String name) {
        File dir = context.getExternalFilesDir(name);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
