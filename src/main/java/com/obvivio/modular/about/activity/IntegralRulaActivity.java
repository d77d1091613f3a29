/*
 * Shows the points rules screen. A single POST to jiFenGuiZe supplies the rules text from its
 * "message" field. A version label is read from the "student" preferences under "banben", and the
 * back button closes the screen.
 */
package com.obvivio.modular.about.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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

public class IntegralRulaActivity extends AbActivity {
	TextView rr_tv_intergel;//积分规则
	LinearLayout intergel_fanhui;//返回键
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	TextView tv_banben;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.intergel_relur);
		ImmersionBar.Bar(this);
		preferences = getSharedPreferences("student", Context.MODE_PRIVATE);
		editor = preferences.edit();
		rr_tv_intergel=(TextView)findViewById(R.id.rr_tv_intergel);
		tv_banben=(TextView)findViewById(R.id.tv_banben);
		try {
			// When the "banben" key is absent, the label is set to an empty string.
			tv_banben.setText(preferences.getString("banben",""));
		} catch (Exception e) {
			e.printStackTrace();
		}


		intergel_fanhui=(LinearLayout)findViewById(R.id.intergel_fanhui);
		intergel_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				// finish() closes this screen, and System.gc() only requests a collection from the
				// runtime.
				System.gc();
			}
		});
		initData();

	}

	public void initData(){
		AbRequestParams params = new AbRequestParams();

		Request.Post(URL.jiFenGuiZe, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {

				try {
					JSONObject json = new JSONObject(content);
					// optString returns an empty string when message is missing, so only a reply
					// that is not a JSON object reaches the catch and its toast.
					rr_tv_intergel.setText(json.optString("message").toString());


				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(IntegralRulaActivity.this,"数据加载失败",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Any request failure only shows a toast, and the rules label keeps whatever text
				// the layout gave it.
				Toast.makeText(IntegralRulaActivity.this,"网络连接超时",Toast.LENGTH_SHORT).show();
			}
		});
	}
}
