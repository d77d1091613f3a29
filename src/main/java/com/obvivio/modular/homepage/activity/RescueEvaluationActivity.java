/*
 * Collects and sends a rescue request for the signed-in user. onCreate fills the address from the
 * intent and the phone from the "student" preferences, and keeps the service id, coordinates and
 * email extras. It then calls butlercha, which fetches the user's cars behind a non-cancelable
 * loading dialog and stores a plate in chepai. The submit button checks, in turn, that a plate was
 * found and that address, phone and reason are non-empty, and it shows a prompt for the first gap.
 * Only then does addrescue post everything, and success shows a prompt whose confirm button closes
 * the screen.
 */
package com.obvivio.modular.homepage.activity;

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
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.tool.ImmersionBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 救援信息提交页面
 * 
 * @className RescueEvaluationActivity
 * 
 */
public class RescueEvaluationActivity extends AbActivity implements View.OnClickListener {

	LinearLayout ll_recusefinsh;
	EditText et_rescue_dz;
	TextView et_rescue_phone;
	EditText et_rescue_yuanyin;
	Button bt_rescure_bc;
	/**
	 * Plate posted with the request; it stays null until butlercha finds at least one car, and
	 * while it is null submission is blocked.
	 */
	String chepai;
	String fuwuid;
	/**
	 * Coordinates from the "zuobiao" extra, posted as "userposition".
	 */
	String zuobiao;
	/**
	 * Value of the "email" extra, posted under the "phone" key.
	 */
	String email;
	private AbLoadDialogFragment fragment;
	Promptdiaog promptdiaog;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.rescue_information);
		ImmersionBar.Bar(this);
		preferences = getSharedPreferences("student", MODE_PRIVATE);
		initView();
		Intent intent = getIntent();
		// The address, fuwuid, zuobiao and email extras must all be present, since each is read
		// with getSerializable(...).toString().
		Bundle bundle = intent.getExtras();
		et_rescue_dz.setText(bundle.getSerializable("address").toString());
		et_rescue_phone.setText(preferences.getString("userphone", ""));
		fuwuid = bundle.getSerializable("fuwuid").toString();
		zuobiao = bundle.getSerializable("zuobiao").toString();
		email = bundle.getSerializable("email").toString();
		butlercha();
	}

	private void initView() {
		ll_recusefinsh = (LinearLayout) findViewById(R.id.ll_recusefinsh);
		ll_recusefinsh.setOnClickListener(this);
		et_rescue_dz = (EditText) findViewById(R.id.et_rescue_dz);
		et_rescue_phone = (TextView) findViewById(R.id.et_rescue_phone);
		et_rescue_yuanyin = (EditText) findViewById(R.id.et_rescue_yuanyin);
		bt_rescure_bc = (Button) findViewById(R.id.bt_rescure_bc);
		bt_rescure_bc.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_recusefinsh:
			finish();
			break;
		case R.id.bt_rescure_bc:
			// chepai is also still null when the car lookup failed or returned no cars, so this
			// prompt covers those cases too.
			if (chepai == null) {
				promptdiaog = new Promptdiaog(RescueEvaluationActivity.this, "还没有添加自己车辆\n无法发送求救信息");
				promptdiaog.show();
			} else {
				if (et_rescue_dz.getText().toString().length() < 1) {
					promptdiaog = new Promptdiaog(RescueEvaluationActivity.this, "地址不能为空");
					promptdiaog.show();
				} else {
					if (et_rescue_phone.getText().toString().length() < 1) {
						promptdiaog = new Promptdiaog(RescueEvaluationActivity.this, "手机号不能为空");
						promptdiaog.show();
					} else {
						if (et_rescue_yuanyin.getText().toString().length() < 1) {
							promptdiaog = new Promptdiaog(RescueEvaluationActivity.this, "原因不能为空");
							promptdiaog.show();
						} else {
							addrescue();
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 获取车辆
	 */
	private void butlercha() {
		fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
		// Not cancelable, so the user cannot dismiss it and submit before the car lookup answers;
		// every branch of the callback dismisses it.
		fragment.setCancelable(false);
		AbRequestParams requestparams = new AbRequestParams();
		requestparams.put("uid", preferences.getString("userid", ""));
		Request.Post(URL.butlercha, requestparams, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject result = new JSONObject(content);
					// JSONObject.get throws when "data" is absent, which lands in the catch. An
					// empty-string "data" means no cars, and any other non-array value makes
					// getJSONArray throw.
					if (result.get("data") != null) {
						if (!result.get("data").equals("")) {
							JSONArray jsonArr = result.getJSONArray("data");
							// Each car overwrites chepai, so with several cars the last plate in
							// the array is the one sent.
							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject car = (JSONObject) jsonArr.get(i);
								String plate = car.get("plate").toString();
								chepai = plate;
							}
						}

						fragment.dismiss();
					} else {
						fragment.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					fragment.dismiss();
				}

			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				fragment.dismiss();
				Toast.makeText(RescueEvaluationActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/***
	 * 求救信息
	 */

	private void addrescue() {
		AbRequestParams requestParams = new AbRequestParams();
		requestParams.put("uid", preferences.getString("userid", ""));
		requestParams.put("plate", chepai);
		requestParams.put("address", et_rescue_dz.getText().toString());
		requestParams.put("userposition", zuobiao);
		requestParams.put("telephone", et_rescue_phone.getText().toString());
		requestParams.put("reason", et_rescue_yuanyin.getText().toString());
		requestParams.put("service", fuwuid);
		requestParams.put("phone", email);

		// Disabled while the request is in flight so repeated taps cannot post duplicates;
		// onSuccess and onFailure both enable it again.
		bt_rescure_bc.setEnabled(false);
		Request.Post(URL.addrescue, requestParams, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println(content + "111111");
				bt_rescure_bc.setEnabled(true);
				try {
					JSONObject json = new JSONObject(content);
					// Only status "1" counts as sent; other statuses and unparseable replies both
					// show the same retry toast and keep the form filled.
					if (json.get("status").toString().equals("1")) {
						promptdiaog = new Promptdiaog(RescueEvaluationActivity.this, "您已发出求救，我们会尽快与您联系");
						promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {

							@Override
							public void onYesClick() {
								finish();
							}
						});
						promptdiaog.show();

					} else {
						Toast.makeText(RescueEvaluationActivity.this, "求救信息发送失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {

					e.printStackTrace();
					Toast.makeText(RescueEvaluationActivity.this, "求救信息发送失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				bt_rescure_bc.setEnabled(true);
				Toast.makeText(RescueEvaluationActivity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});

	}
}
