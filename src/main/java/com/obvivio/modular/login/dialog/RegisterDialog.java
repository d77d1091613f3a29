/*
 * Shows a phone and password form and posts both fields to the address given at construction, with
 * the layout and view ids chosen by the caller so another dialog can reuse the whole flow. A tap
 * on the button submits; a tap on the other registered view, the close image, dismisses. An empty
 * field shows a prompt dialog and sends nothing. A reply whose status is 1 closes the dialog and
 * then calls the listener if one is set; any other status shows the reply's msg1 text.
 */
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
 * 注册: phone and password go to URL.registerr; when the account is made the dialog closes and
 * tells its listener.
 */
public class RegisterDialog extends Dialog implements View.OnClickListener {
	EditText et_register_phone, et_register_password;
	Button bt_register_login;
	ImageView iv_register_guan;
	Promptdiaog promptdiaog;
	private SelectionOnClickListener selectionOnClickListener;
	/**
	 * Endpoint every submit of this instance posts to.
	 */
	private final String url;

	public RegisterDialog(Context context) {
		this(context, R.layout.registerdialog, R.id.et_register_phone, R.id.et_register_password,
				R.id.bt_register_login, R.id.iv_register_guan, URL.registerr);
	}

	/** The same form on another layout, posting phone and password to another address. */
	protected RegisterDialog(Context context, int layout, int phone, int password, int button, int close, String url) {
		// The dialog's look comes from R.style.mydialog, whatever layout is passed.
		super(context, R.style.mydialog);
		this.url = url;
		View view = getLayoutInflater().inflate(layout, null, false);
		et_register_phone = (EditText) view.findViewById(phone);
		et_register_password = (EditText) view.findViewById(password);
		bt_register_login = (Button) view.findViewById(button);
		iv_register_guan = (ImageView) view.findViewById(close);
		bt_register_login.setOnClickListener(this);
		iv_register_guan.setOnClickListener(this);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		// Only these two views get this listener, so anything but the button is the close image.
		if (v == bt_register_login) {
			register();
		} else {
			dismiss();
		}
	}

	private void register() {
		// A length check only: a field of spaces passes and is sent as typed.
		if (et_register_phone.getText().toString().length() < 1) {
			promptdiaog = new Promptdiaog(getContext(), "手机号不能为空");
			promptdiaog.show();
		} else if (et_register_password.getText().toString().length() < 1) {
			promptdiaog = new Promptdiaog(getContext(), "密码不能为空");
			promptdiaog.show();
		} else {
			AbRequestParams requestparams = new AbRequestParams();
			requestparams.put("phone", et_register_phone.getText().toString());
			requestparams.put("password", et_register_password.getText().toString());
			Request.Post(url, requestparams, new AbStringHttpResponseListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						JSONObject result = new JSONObject(content);
						// The status is compared as text, so a numeric 1 and a string "1" both
						// count as success.
						if (result.get("status").toString().equals("1")) {
							// Dismissing comes first, so the listener runs with the dialog already
							// closed.
							dismiss();
							if (selectionOnClickListener != null) {
								selectionOnClickListener.onCanelClick();
							}
						} else {
							// The prompt is built from the dialog's context, so it shows over the
							// still-open form.
							promptdiaog = new Promptdiaog(getContext(), result.get("msg1").toString());
							promptdiaog.show();
						}
					} catch (JSONException e) {
						// A reply that is not JSON or lacks status or msg1 ends here, only logged,
						// with the form left open and no message.
						e.printStackTrace();
					}
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					// Any failed request gets the same short toast, whatever the status code.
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
		/**
		 * Called only after a successful submit, never on close.
		 */
		public void onCanelClick();
	}
}
