package com.ab.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for andbase's com.ab.image.AbImageLoader (not served by Maven Central): hands on to
 * universal-image-loader, which downloads off the main thread, caches in memory and on disk, shows
 * the placeholder while loading and on failure, and copes with recycled list ImageViews.
 */
public class AbImageLoader {

    private static AbImageLoader instance;

    private AbImageLoader() {
    }

    public static synchronized AbImageLoader getInstance(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        if (instance == null) {
            instance = new AbImageLoader();
        }
        return instance;
    }

    /** Shows the image at url in view, with placeholderResId meanwhile and when it cannot be had. */
    public void display(ImageView view, String url, int placeholderResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderResId)
                .showImageForEmptyUri(placeholderResId)
                .showImageOnFail(placeholderResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }
}
