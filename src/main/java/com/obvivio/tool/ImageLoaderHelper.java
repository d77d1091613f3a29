package com.obvivio.tool;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.obvivio.fragmentdemo.R;

/**
 * Sets up universal-image-loader once and gives the display options the lists and avatars use.
 */
public class ImageLoaderHelper {

	public static void init(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	/** Plain pictures in lists: a placeholder while loading and on failure, cached. */
	public static DisplayImageOptions getOptiongrid(Context context) {
		return builder().build();
	}

	/** Round avatars. */
	public static DisplayImageOptions getOptiongridyuan(Context context) {
		return builder().displayer(new CircleBitmapDisplayer()).build();
	}

	private static DisplayImageOptions.Builder builder() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_empty)
				.showImageForEmptyUri(R.drawable.image_empty)
				.showImageOnFail(R.drawable.image_empty)
				.cacheInMemory(true)
				.cacheOnDisk(true);
	}
}
