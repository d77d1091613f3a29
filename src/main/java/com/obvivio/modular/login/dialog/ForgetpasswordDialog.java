package com.obvivio.modular.login.dialog;

import android.content.Context;

import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;

/**
 * 忘记密码: the phone and its new password go to URL.forget; when the password is changed the
 * dialog closes and tells its listener.
 */
public class ForgetpasswordDialog extends RegisterDialog {

	public ForgetpasswordDialog(Context context) {
		super(context, R.layout.forgetpassworddialog, R.id.et_forgetpassword_phone,
				R.id.et_forgetpassword_newpassword, R.id.bt_forgetpassword_login, R.id.iv_forgetpassword_guan,
				URL.forget);
	}
}
