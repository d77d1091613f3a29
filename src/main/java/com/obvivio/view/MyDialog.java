/*
 * Shows a non-cancelable dialog with an image and a line of text, then names a list of items one
 * after another on the main thread. When the list is done, it dismisses itself and calls OnBack.
 * show resets the index and starts step, which reads items and time each time it runs and reposts
 * itself until items runs out. setDialog_text and setTime therefore take effect for the items and
 * delays not yet reached.
 */
package com.obvivio.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

import java.io.IOException;

/**
 * The fault check's dialog: plays a GIF while it names the check items one after the other, one every
 * setTime milliseconds; after the last one it closes and calls OnBack.
 */
public class MyDialog extends Dialog {

	public interface OnBack {
		void onBack();
	}

	private final OnBack onBack;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ImageView gif;
	private final TextView text;
	private String[] items = new String[0];
	/**
	 * Delay between item names in milliseconds; 200 unless setTime is called.
	 */
	private int time = 200;
	private int next;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			// With an empty item list, the first run closes the dialog at once and calls onBack.
			if (next < items.length) {
				text.setText("正在检测：" + items[next++]);
				handler.postDelayed(this, time);
			} else {
				dismiss();
				onBack.onBack();
			}
		}
	};

	public MyDialog(Context context, OnBack onBack) {
		super(context, R.style.mydialog);
		this.onBack = onBack;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		gif = new ImageView(context);
		layout.addView(gif);
		text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		layout.addView(text);
		setContentView(layout);
		setCancelable(false);
	}

	/** Starts naming the items once the caller has set them up. */
	@Override
	public void show() {
		super.show();
		next = 0;
		// Removing any pending step first keeps a second show from running two chains at once.
		handler.removeCallbacks(step);
		handler.post(step);
	}

	public void setGif(int rawId) {
		// ImageDecoder exists from API 28. It can decode an animated GIF into an Animatable
		// drawable, which start() sets playing. Older versions, or a decode failure, fall through
		// to setImageResource.
		if (Build.VERSION.SDK_INT >= 28) {
			try {
				Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getContext().getResources(), rawId));
				gif.setImageDrawable(drawable);
				if (drawable instanceof Animatable) {
					((Animatable) drawable).start();
				}
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		gif.setImageResource(rawId);
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setDialog_text(String[] items) {
		this.items = items;
	}
}
