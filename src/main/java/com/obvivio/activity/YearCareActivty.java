/*
 * Shows the user's annual-inspection reminder value in an editable field. onCreate binds the
 * views, then butlercha posts the stored user id to the butlercha endpoint. The response's "data"
 * array is parsed into Remind records, and select copies the first record's verification text into
 * the field. The field stays empty when the data is null or empty, and also when the request
 * fails, since onFailure does nothing.
 */
package com.obvivio.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.db.Remind;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年审提醒
 *
 */
public class YearCareActivty extends AbActivity implements View.OnClickListener {
	private TextView tv_title;
	private RelativeLayout iv_back;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	EditText et_mychars_xcnssjx;
	List<Remind> list;
	/**
	 * Set to 1 when any parsed record's realid is "-1"; it starts at 0 and is never reset.
	 */
	int ownche = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_yearcare);
		ImmersionBar.Bar(this);
		initView();
		butlercha();
	}

	private void initView() {
		preferences = getSharedPreferences("student", MODE_PRIVATE);
		editor = preferences.edit();
		et_mychars_xcnssjx = (EditText) findViewById(R.id.et_year);
		list = new ArrayList<Remind>();
		tv_title = (TextView) findViewById(R.id.base_title);
		tv_title.setText("年审提醒设置");
		iv_back = (RelativeLayout) findViewById(R.id.base_fanhui);
		iv_back.setOnClickListener(this);
	}

	private void butlercha() {
		// Cleared first so that a repeated call rebuilds the list instead of appending the same
		// records again.
		list.clear();
		AbRequestParams requestparams = new AbRequestParams();
		requestparams.put("uid", preferences.getString("userid", ""));
		Request.Post(URL.butlercha, requestparams, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int arg0, String arg1) {
				// A missing key, a non-array "data" or a non-object element throws JSONException
				// and jumps to the catch, which abandons the remaining records.
				try {
					JSONObject result = new JSONObject(arg1);
					// get() throws JSONException when "data" is missing; a JSON null or an empty string means no records.
					if (result.get("data") == JSONObject.NULL || result.get("data").equals("")) {

					} else {

						JSONArray jsonArr = result.getJSONArray("data");
						for (int i = 0; i < jsonArr.length(); i++) {
							Remind remind = new Remind();
							JSONObject _json = (JSONObject) jsonArr.get(i);
							// get() throws on an absent key, while a JSON null is read back by
							// toString as the text "null", so each of these fields must be present
							// but may be null.
							remind.setBrand(_json.get("brand").toString());
							remind.setCheid(_json.get("cheId").toString());
							remind.setRealid(_json.get("realid").toString());
							if (_json.get("realid").toString().equals("-1")) {
								ownche = 1;
							}
							remind.setUserid(_json.get("userid").toString());

							// A missing "photo" throws from get before isNull is checked. A JSON
							// null has the toString "null", so the isNull test is what turns it
							// into an empty URL.
							if (!_json.get("photo").toString().equals("") && !_json.isNull("photo")) {
								remind.setCheURL(_json.get("photo").toString());
								Log.i("cjn", "拿到的图片路径" + _json.get("photo").toString());
							} else {
								remind.setCheURL("");
							}

							if (_json.get("code").toString().equals("") || _json.isNull("code")) {
								remind.setCode("");
							} else {
								remind.setCode(_json.get("code").toString());
								Log.i("cjn", "拿到的图片路径" + _json.get("code").toString());

							}

							remind.setPlate(_json.get("plate").toString());
							remind.setTime(_json.get("time").toString());
							remind.setColour(_json.get("colour").toString());
							remind.setEngine(_json.get("Engine").toString());
							remind.setChariotest(_json.get("Chariotest").toString());
							remind.setDisplacement(_json.get("displacement").toString());
							remind.setMaintenance(_json.get("maintenance").toString());
							remind.setMileage(_json.get("mileage").toString());
							remind.setInsurance(_json.get("Insurance").toString());
							remind.setVerification(_json.get("verification").toString());
							remind.setPhone(_json.get("userPhone").toString());
							remind.setQuan("1");
							// A record is added only after every field above has parsed, so the
							// list never holds a half-filled Remind.
							list.add(remind);
						}
						// Only the first record is displayed, even when the response holds
						// several.
						if (list.size() > 0) {
							select(0);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Records parsed before the failure are kept. For example, if the second
					// element lacks "plate", the first is already in the list, select(0) shows its
					// verification value, and the toast still appears.
					if (list.size() > 0) {
						select(0);
					}
					Toast.makeText(YearCareActivty.this, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
			}
		});

	}

	/**
	 * Callers must pass an index within the list; both call sites check that the size is above 0
	 * and pass 0.
	 */
	private void select(int i) {

		et_mychars_xcnssjx.setText(list.get(i).getVerification());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_fanhui:
			finish();
			break;

		default:
			break;
		}
	}
}
