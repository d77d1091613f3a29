package com.obvivio.modular.about.adp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ab.image.AbImageLoader;
import com.obvivio.fragmentdemo.R;

import java.util.List;

/**
 * Cells of a photo grid, each width x height pixels. An entry is a drawable resource id written as
 * digits (the "add photo" cell), an http address (loaded from the server) or the path of a local file.
 */
public class ImageShowAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mImagePaths;
	private int mWidth;
	private int mHeight;

	public ImageShowAdapter(Context context, List<String> imagePaths, int width, int height) {
		mContext = context;
		mImagePaths = imagePaths;
		mWidth = width;
		mHeight = height;
	}

	/** Inserts the path at position and shows it. */
	public void addItem(int position, String path) {
		mImagePaths.add(position, path);
		notifyDataSetChanged();
	}

	/** Removes the entry at position. */
	public void clearItem(int position) {
		mImagePaths.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mImagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return mImagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mHeight));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String path = mImagePaths.get(position);
		if (path.matches("\\d+")) {
			imageView.setImageResource(Integer.parseInt(path));
		} else if (path.startsWith("http")) {
			AbImageLoader.getInstance(mContext).display(imageView, path, R.drawable.wu);
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = Math.max(1, Math.min(options.outWidth / mWidth, options.outHeight / mHeight));
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.wu);
			}
		}
		return imageView;
	}
}
