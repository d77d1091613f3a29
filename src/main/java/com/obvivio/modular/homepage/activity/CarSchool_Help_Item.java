/*
 * Shows one help article as a web page whose address is URL.WEBVIEW followed by the "id" extra,
 * with the "title" extra as the header text. The page is loaded once in onCreate and its cache
 * mode prefers stored copies; the WebView is paused in onPause and by the back control, and
 * resumed in onResume.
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
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;
import com.obvivio.tool.ImmersionBar;

public class CarSchool_Help_Item extends AbActivity {
	WebView wb;
	ImageView img;
	String id;
	String title;
	private AbLoadDialogFragment fragment;
	TextView carschool_zi;
	RelativeLayout help_item_fanhui;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.carschool_help_xiangqiang);
		ImmersionBar.Bar(this);
		// The dialog cannot be cancelled by the user and is closed further down, as soon as the
		// load has been started.
		fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		Intent intent = getIntent();
		id=intent.getStringExtra("id");
		// The caller must supply a "title" extra, because calling toString on a missing one throws
		// and stops the screen from opening.
		title=intent.getStringExtra("title").toString();
		
		wb = (WebView)findViewById(R.id.carschool_help_xingqing_web);
		String url=URL.WEBVIEW+id;
		wb.loadUrl(url);
		WebSettings webSettings = wb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.supportMultipleWindows();
		// With LOAD_CACHE_ELSE_NETWORK, a cached copy of the page is used whenever one exists,
		// even a stale one, and the network is used only otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setAllowFileAccess(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		// 设置图片自动加载
		webSettings.setLoadsImagesAutomatically(true);
		
		fragment.dismiss();
		
		help_item_fanhui = (RelativeLayout)findViewById(R.id.help_item_fanhui);
		carschool_zi = (TextView)findViewById(R.id.carschool_zi);
		carschool_zi.setText(title);
		help_item_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// WebView.onPause exists only from API 11, hence the version check here and in
				// onPause.
				if(Build.VERSION.SDK_INT>=11){  
					wb.onPause(); 
		         }
				finish();
				// This is only a hint to the runtime and gives no guarantee that memory is freed.
				System.gc();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(Build.VERSION.SDK_INT>=11){  
			wb.onPause(); 
         }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the web view whenever the screen returns to the foreground, on API 11 and above.
		if(Build.VERSION.SDK_INT>=11){
			wb.onResume();
		}
	}

}
