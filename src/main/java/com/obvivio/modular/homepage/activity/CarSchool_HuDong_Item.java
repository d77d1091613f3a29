/*
 * Shows one entry as a web page whose address is URL.WEBVIEW plus the "id" extra, with the "title"
 * extra as the header, and opens CarSchool_HuiFu for the same id. webview() loads the page,
 * applies the settings and closes the loading dialog. It runs in onCreate and again on every
 * onResume, so the page is fetched again whenever the screen returns. The WebView is paused in
 * onPause and before leaving through the back or reply controls, and resumed in onResume.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;
import com.obvivio.tool.ImmersionBar;

public class CarSchool_HuDong_Item extends AbActivity {

	WebView wb;
	String url;
	ImageView img;
	String id;
	TextView carschool_hudong_view;
	String title;
	private AbLoadDialogFragment fragment;
	ImageView carshool_hudong_huifu;
	RelativeLayout carshichool_hudong_fanhui;
	private AbTitleBar CStilebar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.carschool_hudong_xiangqing);
		ImmersionBar.Bar(this);
		fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		carshichool_hudong_fanhui = (RelativeLayout) findViewById(R.id.carshichool_hudong_fanhui);
		carshichool_hudong_fanhui.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The page is paused before finishing so that scripts and media stop while the
				// activity closes.
				wb.onPause();
				finish();
				System.gc();
			}
		});
		carschool_hudong_view = (TextView) findViewById(R.id.carschool_hudong_view);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		wb = (WebView) findViewById(R.id.carschool_hudong_xingqing_web);
		webview();
		carschool_hudong_view.setText(title);

		carshool_hudong_huifu = (ImageView) findViewById(R.id.carshool_hudong_huifu);
		carshool_hudong_huifu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The page is paused while CarSchool_HuiFu is in front and is resumed in onResume
				// when that screen closes.
				wb.onPause();
				Intent intent = new Intent(CarSchool_HuDong_Item.this, CarSchool_HuiFu.class);
				intent.putExtra("id", id);
				startActivityForResult(intent, 1);
			}
		});
	}

	protected void onResume() {
		// This also runs on the first resume, right after onCreate has already called webview(),
		// and it reloads the page on every later return.
		webview();
		super.onResume();
		if (Build.VERSION.SDK_INT >= 11) {
			wb.onResume();
		}
	}

	public void webview() {
		String url=URL.WEBVIEW+id;
		wb.loadUrl(url);
		WebSettings webSettings = wb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.supportMultipleWindows();
		// Unlike the help page, LOAD_DEFAULT follows normal HTTP cache rules, so a reload can
		// bring in fresh content.
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAllowFileAccess(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		// 设置图片自动加载
		webSettings.setLoadsImagesAutomatically(true);
		// The dialog is dismissed on every call, so on later calls from onResume it is already
		// closed.
		fragment.dismiss();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		if (requestCode == RESULT_OK) {
			webview();
			wb.reload();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (Build.VERSION.SDK_INT >= 11) {
			// WebView.onPause exists only from API 11, which the version check guards.
			wb.onPause();
		}
	}

}
