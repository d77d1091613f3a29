/*
 * Shows a goods item's attribute page in a WebView. The id arrives in the fragment arguments under
 * the key "goodid", is appended as a goodsid query parameter to URL.goods2, and the page is
 * loaded.
 */
package com.obvivio.modular.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ab.fragment.AbFragment;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;

public class AttributeFragment extends AbFragment {
	View view;
	String goodsid;
	private WebView webview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AttributeFragment.this.view = inflater.inflate(
				R.layout.attribute, container, false);
		// initview has to run after view is assigned, because it finds the WebView through that
		// field.
		initview();
		
		return view;
	}

	private void initview() {
		this.webview = (WebView) view.findViewById(R.id.wv_attribute);
		// Arguments must be set before the view is created; a missing "goodid" key gives null,
		// which string concatenation turns into the text null in the URL.
		this.goodsid = getArguments().getString("goodid");
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		String url = URL.goods2 + "?goodsid=" + goodsid;
		webview.loadUrl(url);
		// These settings are changed after loadUrl has already been called on the same WebView.
		WebSettings webSettings = this.webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.supportMultipleWindows();
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
		// goes to the network only otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 设置可以访问文件
		webSettings.setAllowFileAccess(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		// 支持自动加载图片
		webSettings.setLoadsImagesAutomatically(true);
	}
}
