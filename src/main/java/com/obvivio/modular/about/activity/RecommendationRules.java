/*
 * Shows the rules page for either the referral reward or the earn-money reward, picked by the
 * "zhuanqian" intent extra. The main rules text comes from the "banben" entry in the "student"
 * shared preferences. The condition text is fetched from the server by initData.
 */
package com.obvivio.modular.about.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.tool.ImmersionBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐规则
 */
public class RecommendationRules extends AbActivity {
	TextView tv_reco_title, tv_recomd_rules,tv_zhuaiqian/** 标题 : 推荐规则界面的文本  */;

	RelativeLayout tuijianguize_fanhui;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	TextView rr_tv_tiaojian;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.recommendationrules);
		ImmersionBar.Bar(this);
		preferences = getSharedPreferences("student", Activity.MODE_PRIVATE);
		editor = preferences.edit();
		tv_reco_title = (TextView) findViewById(R.id.tv_reco_title);
		tv_recomd_rules = (TextView) findViewById(R.id.tv_recomd_rules);
		// Reads the stored "banben" value. If the key is absent, the text view is set to an empty
		// string.
		tv_recomd_rules.setText(preferences.getString("banben", ""));
		rr_tv_tiaojian=(TextView) findViewById(R.id.rr_tv_tiaojian);
		  tuijianguize_fanhui=(RelativeLayout)findViewById(R.id.tuijianguize_fanhui);
		  tuijianguize_fanhui.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  finish();
				  System.gc();
			  }
		  });

		Intent intent = getIntent();
		intent.getStringExtra("zhuanqian");
		tv_zhuaiqian=(TextView) findViewById(R.id.tv_zhuaiqian);
		// Only the value "1" selects the earn-money title and heading. Any other value shows the
		// referral version.
		if(intent.getStringExtra("zhuanqian").equals("1")){
			tv_zhuaiqian.setText("车行互联赚钱有礼活动规则");
			tv_reco_title.setText("赚钱有礼");
		}else{
			tv_zhuaiqian.setText("车行互联推荐有礼活动规则");
			tv_reco_title.setText("推荐规则");
		}
		initData();/** 提交请求 */
	}

	/**
	 * 请求数据
	 */
	public void initData() {
		// The request carries no parameters. The server returns the condition text in its
		// "message" field.
		AbRequestParams params = new  AbRequestParams();
		Request.Post(URL.jiFenGuiZe, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json =  new JSONObject(content);
					// optString returns an empty string when "message" is absent, so the view is
					// cleared rather than an exception being thrown. Only a body that is not valid
					// JSON reaches the catch and its parse-error toast.
					rr_tv_tiaojian.setText(json.optString("message").toString());
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(RecommendationRules.this, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(RecommendationRules.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
