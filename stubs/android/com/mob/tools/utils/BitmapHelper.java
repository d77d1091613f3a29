/*
 * Downloads an http(s) image once into the cache file for its URL and decodes it from there; any
 * other string is decoded as a file path, and data that cannot be decoded gives null.
 */
package com.mob.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mob.tools.gui.BitmapProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Stand-in for the vendor's bitmap helper (see com.mob.MobSDK): decodes a file, or an http(s) URL
 * downloaded once into the image cache (BitmapProcessor).
 */
public class BitmapHelper {

    public static Bitmap getBitmap(String pathOrUrl) throws Throwable {
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            File cached = BitmapProcessor.getCacheFile(pathOrUrl);
            if (!cached.exists()) {
                cached.getParentFile().mkdirs();
                InputStream in = new URL(pathOrUrl).openStream();
                OutputStream out = new FileOutputStream(cached);
                try {
                    byte[] buf = new byte[8192];
                    for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
            return BitmapFactory.decodeFile(cached.getAbsolutePath());
        }
        return BitmapFactory.decodeFile(pathOrUrl);
    }
}
