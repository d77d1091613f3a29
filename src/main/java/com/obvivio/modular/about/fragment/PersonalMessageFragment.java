/*
 * Shows the user's type 1 messages in a WebView. The page address is built from the message base
 * URL, the stored user id and a fixed msgtype path segment, and the WebView is then set up with
 * JavaScript, zoom and single-column layout.
 */
package com.obvivio.modular.about.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;

public class PersonalMessageFragment extends Fragment{
	WebView message_webview;
	SharedPreferences preferences;
	Context context;
	int page;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.personal_message, container, false);
		preferences = this.getActivity().getSharedPreferences("student", Context.MODE_PRIVATE); 
		context=this.getActivity();
		initView(view);
		initWebView(preferences.getString("userid", ""));
		return view;
	}
	/****
	 * 初始化控件
	 * @param view
	 */
	public void initView(View view){
		message_webview=(WebView)view.findViewById(R.id.message_webview);
	}
	/*****
	 * 初始化WebView
	 */
	public void initWebView(String usar){
		// For a user id "42", the URL is URL.message followed by "/id/42/msgtype/1". With no
		// stored id, the segment becomes "/id//msgtype/1".
		String url1=URL.message+"/id/"+usar+"/msgtype/1";
		Log.i("cjn", url1);
		message_webview.loadUrl(url1);
		WebSettings webSettings = message_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setSupportZoom(true); // 设置支持缩放
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.supportMultipleWindows(); // 多窗口
		// LOAD_DEFAULT follows the HTTP cache headers, so stale copies are revalidated and new
		// messages are fetched from the network.
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		webSettings.setNeedInitialFocus(true); // 当webview调用requestFocus时为webview设置节点
		webSettings.setBuiltInZoomControls(true); // 设置是否支持变焦
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true); // 加载图片
	}
}
