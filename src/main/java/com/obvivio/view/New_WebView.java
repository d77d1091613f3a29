/*
 * Opens a web page full screen under a title bar, taking the page address and title from the
 * launching intent's "url" and "title" extras. A back row finishes the activity.
 */
package com.obvivio.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.tool.ImmersionBar;

/**
 * 网页
 * Shows the page of the "url" extra under the "title" extra (banners, help, platform messages).
 */
public class New_WebView extends AbActivity {

	TextView new_webview_title;
	RelativeLayout new_webview_fanhu;
	WebView new_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.new_webview);
		ImmersionBar.Bar(this);
		new_webview_title = (TextView) findViewById(R.id.new_webview_title);
		new_webview_title.setText(getIntent().getStringExtra("title"));
		new_webview_fanhu = (RelativeLayout) findViewById(R.id.new_webview_fanhu);
		// Tapping the back row closes the screen. The back key also finishes the activity, because
		// nothing here steps back through the page history.
		new_webview_fanhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new_webview = (WebView) findViewById(R.id.new_webview);
		WebSettings settings = new_webview.getSettings();
		// Pages that state no charset are decoded as UTF-8. JavaScript is turned on so that
		// script-driven pages work.
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setJavaScriptEnabled(true);
		// links open inside this screen
		new_webview.setWebViewClient(new WebViewClient());
		new_webview.loadUrl(getIntent().getStringExtra("url"));
	}
}
