package com.obvivio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows a picture file (the cropped photo a screen is about to upload) in an ImageView, decoded no
 * larger than needed for width x height dp.
 */
public class Photo {

	private final Context context;
	private final int width;
	private final int height;

	public Photo(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	/** Decodes the picture at path, shows it in target and returns it; null when it cannot be read. */
	public Bitmap pho(String path, ImageView target) {
		float density = context.getResources().getDisplayMetrics().density;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width * density && options.outHeight / (sample * 2) >= height * density) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			target.setImageBitmap(bitmap);
		}
		return bitmap;
	}
}
