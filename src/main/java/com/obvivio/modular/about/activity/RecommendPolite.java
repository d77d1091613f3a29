package com.obvivio.modular.about.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.tool.ImmersionBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐有礼: recommends a friend (name, plate, phone, address, remarks) for the stored user; links to
 * the recommendation rules and to the records of the recommendations made.
 */
public class RecommendPolite extends AbActivity implements View.OnClickListener {
	LinearLayout ll_tuijian_finsh;
	EditText et_tuijian_name, et_tuijian_chepai, et_tuijian_phone, et_tuijian_address, et_tuijian_beizhu;
	Button bt_tuijian_tijiao;
	TextView tv_tuijian_guize, tv_tuijian_jilu;
	SharedPreferences preferences;
	Promptdiaog prompt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.recommendpolite);
		ImmersionBar.Bar(this);
		preferences = getSharedPreferences("student", MODE_PRIVATE);
		ll_tuijian_finsh = (LinearLayout) findViewById(R.id.ll_tuijian_finsh);
		et_tuijian_name = (EditText) findViewById(R.id.et_tuijian_name);
		et_tuijian_chepai = (EditText) findViewById(R.id.et_tuijian_chepai);
		et_tuijian_phone = (EditText) findViewById(R.id.et_tuijian_phone);
		et_tuijian_address = (EditText) findViewById(R.id.et_tuijian_address);
		et_tuijian_beizhu = (EditText) findViewById(R.id.et_tuijian_beizhu);
		bt_tuijian_tijiao = (Button) findViewById(R.id.bt_tuijian_tijiao);
		tv_tuijian_guize = (TextView) findViewById(R.id.tv_tuijian_guize);
		tv_tuijian_jilu = (TextView) findViewById(R.id.tv_tuijian_jilu);
		ll_tuijian_finsh.setOnClickListener(this);
		bt_tuijian_tijiao.setOnClickListener(this);
		tv_tuijian_guize.setOnClickListener(this);
		tv_tuijian_jilu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_tuijian_finsh:
			finish();
			break;
		case R.id.tv_tuijian_guize:
			Intent rules = new Intent(this, RecommendationRules.class);
			rules.putExtra("zhuanqian", "0");
			startActivity(rules);
			break;
		case R.id.tv_tuijian_jilu:
			startActivity(new Intent(this, RecommendedRecord.class));
			break;
		case R.id.bt_tuijian_tijiao:
			recommend();
			break;
		}
	}

	/** Sends the recommendation (action 1) and shows the server's answer. */
	private void recommend() {
		AbRequestParams params = new AbRequestParams();
		params.put("action", 1);
		params.put("uid", preferences.getString("userid", ""));
		params.put("name", et_tuijian_name.getText().toString().trim());
		params.put("che_num", et_tuijian_chepai.getText().toString().trim());
		params.put("phone", et_tuijian_phone.getText().toString().trim());
		params.put("address", et_tuijian_address.getText().toString().trim());
		params.put("remarks", et_tuijian_beizhu.getText().toString().trim());
		Request.Post(URL.tuijianyouliString, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					if (json.get("status").toString().equals("1")) {
						et_tuijian_name.setText("");
						et_tuijian_chepai.setText("");
						et_tuijian_phone.setText("");
						et_tuijian_address.setText("");
						et_tuijian_beizhu.setText("");
					}
					prompt = new Promptdiaog(RecommendPolite.this, json.optString("msg1"));
					prompt.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(RecommendPolite.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
