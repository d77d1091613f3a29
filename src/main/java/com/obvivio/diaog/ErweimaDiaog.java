/*
 * Shows one image, loaded with Universal Image Loader from a fixed address prefix followed by the
 * given url, and closes when the image is tapped.
 */
package com.obvivio.diaog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Custom Dialog
 */
public class ErweimaDiaog extends Dialog implements View.OnClickListener {

	ImageView iv_diaog_erweima;

	private View view;

	public ErweimaDiaog(Context context, String url) {
		super(context, R.style.mydialog);
		view = getLayoutInflater().inflate(R.layout.erweimadiaog, null, false);
		iv_diaog_erweima = (ImageView) view.findViewById(R.id.iv_diaog_erweima);
		// The image loader fetches in the background, so the dialog can appear before the image
		// has arrived.
		ImageLoader.getInstance().displayImage("http://www.imagehost.example/"+url, iv_diaog_erweima,
				ImageLoaderHelper.getOptiongrid(context));
		iv_diaog_erweima.setOnClickListener(this);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_diaog_erweima:
			dismiss();
			break;
		default:
			break;
		}
	}
}
