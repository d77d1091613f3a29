package com.mob.tools.gui;

import android.content.Context;

import com.mob.MobSDK;
import com.mob.tools.utils.Data;

import java.io.File;

/**
 * Stand-in for the vendor's image cache (see com.mob.MobSDK): images downloaded by
 * com.mob.tools.utils.BitmapHelper are kept in the app's cache folder, one file per URL.
 */
public class BitmapProcessor {

    /** How a cached image is wanted (size, quality, bytes); the cache keeps one file per URL. */
    public static class BitmapDesiredOptions {
        public int desiredWidth;
        public int desiredHeight;
        public int quality;
        public int maxBytes;
    }

    public static File getCacheFile(String url) {
        Context context = MobSDK.getContext();
        return new File(new File(context.getCacheDir(), "images"), Data.MD5(url));
    }

    public static void deleteCachedFile(String url, BitmapDesiredOptions options) {
        File file = getCacheFile(url);
        if (file.exists()) {
            file.delete();
        }
    }
}
