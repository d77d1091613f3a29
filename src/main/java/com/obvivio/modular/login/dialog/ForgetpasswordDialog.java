package com.obvivio.modular.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码: the phone and its new password go to URL.forget; when the password is changed the
 * dialog closes and tells its listener.
 */
public class ForgetpasswordDialog extends Dialog implements View.OnClickListener {
	EditText et_forgetpassword_phone, et_forgetpassword_newpassword;
	Button bt_forgetpassword_login;
	ImageView iv_forgetpassword_guan;
	Promptdiaog promptdiaog;
	private SelectionOnClickListener selectionOnClickListener;

	public ForgetpasswordDialog(Context context) {
		super(context, R.style.mydialog);
		View view = getLayoutInflater().inflate(R.layout.forgetpassworddialog, null, false);
		et_forgetpassword_phone = (EditText) view.findViewById(R.id.et_forgetpassword_phone);
		et_forgetpassword_newpassword = (EditText) view.findViewById(R.id.et_forgetpassword_newpassword);
		bt_forgetpassword_login = (Button) view.findViewById(R.id.bt_forgetpassword_login);
		iv_forgetpassword_guan = (ImageView) view.findViewById(R.id.iv_forgetpassword_guan);
		bt_forgetpassword_login.setOnClickListener(this);
		iv_forgetpassword_guan.setOnClickListener(this);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_forgetpassword_login:
			forget();
			break;
		case R.id.iv_forgetpassword_guan:
			dismiss();
			break;
		}
	}

	private void forget() {
		if (et_forgetpassword_phone.getText().toString().length() < 1) {
			promptdiaog = new Promptdiaog(getContext(), "手机号不能为空");
			promptdiaog.show();
		} else if (et_forgetpassword_newpassword.getText().toString().length() < 1) {
			promptdiaog = new Promptdiaog(getContext(), "密码不能为空");
			promptdiaog.show();
		} else {
			AbRequestParams requestparams = new AbRequestParams();
			requestparams.put("phone", et_forgetpassword_phone.getText().toString());
			requestparams.put("password", et_forgetpassword_newpassword.getText().toString());
			Request.Post(URL.forget, requestparams, new AbStringHttpResponseListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						JSONObject result = new JSONObject(content);
						if (result.get("status").toString().equals("1")) {
							dismiss();
							if (selectionOnClickListener != null) {
								selectionOnClickListener.onCanelClick();
							}
						} else {
							promptdiaog = new Promptdiaog(getContext(), result.get("msg1").toString());
							promptdiaog.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					Toast.makeText(getContext(), "网络连接超时请重试", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinish() {
				}
			});
		}
	}

	public void setSelectionOnClickListener(SelectionOnClickListener selectionOnClickListener) {
		this.selectionOnClickListener = selectionOnClickListener;
	}

	public interface SelectionOnClickListener {
		public void onCanelClick();
	}
}
