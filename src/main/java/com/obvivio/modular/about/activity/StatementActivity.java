/*
 * Shows a screen with a version label read from the "student" preferences and a main text fetched
 * from the server. onCreate inflates the layout and looks up the views. It fills tv_banben from
 * the stored "banben" string, makes the ll_fuzefinsh row close the screen, and then calls mzsm().
 * mzsm posts a request and writes the reply's "message" field into tv_mz.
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
import com.obvivio.tool.ImmersionBar;

import org.json.JSONException;
import org.json.JSONObject;

public class StatementActivity extends AbActivity {
	SharedPreferences preferences;
	TextView tv_mz,tv_banben,tv_jieshi;
	LinearLayout ll_fuzefinsh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statement);
		ImmersionBar.Bar(this);
		// The preferences file is opened in private mode; a missing "banben" key gives an empty
		// label rather than null.
		preferences=getSharedPreferences("student", Context.MODE_PRIVATE);
		// initView has to run before mzsm(), because onSuccess writes into tv_mz and that view is
		// looked up here.
		initView();
		tv_banben=(TextView) findViewById(R.id.tv_banben);
		tv_banben.setText(preferences.getString("banben",""));
		ll_fuzefinsh=(LinearLayout) findViewById(R.id.ll_fuzefinsh);
		ll_fuzefinsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		mzsm();
	}
	private void initView() {
		tv_banben=(TextView) findViewById(R.id.tv_banben);
		tv_jieshi=(TextView) findViewById(R.id.tv_jieshi);
		tv_mz=(TextView) findViewById(R.id.tv_mz);
		
	}
	public void mzsm() {
		AbRequestParams params = new AbRequestParams();
	    // The params object is empty. The listener's callbacks run after onCreate has returned,
	    // and onStart and onFinish do nothing.
	    Request.Post(com.obvivio.https.URL.mzsm,params,new AbStringHttpResponseListener(){
			//启动的时候
			@Override
			public void onStart() {
			}

			//结束的时候
			@Override
			public void onFinish() {
			}
			
			//失败的时候
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Every failure, whatever the statusCode, shows the same short "connection timed
				// out" toast, and tv_mz keeps its layout text.
				Toast.makeText(StatementActivity.this, "网络连接超时",
						Toast.LENGTH_SHORT).show();
			}
			
		//成功的时候获取信息
		@Override
		public void onSuccess(int statusCode, String content) {
			  JSONObject jSONObject;
			try {
				// If the content is not a JSON object or has no "message" key, a JSONException is
				// thrown and only printed, so tv_mz stays unchanged. For example,
				// {"message":"abc"} sets tv_mz to "abc".
				jSONObject = new JSONObject(content);
				   tv_mz.setText(jSONObject.get("message").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
	    });
	}

}
