/*
 * Shows the help-line number stored under bangzhuphone in the "student" preferences and, on a
 * button press, asks in a TooPromptdiaog whether to call it. Confirming opens the dialer with a
 * tel: URI built from that number. Either answer closes the dialog, because TooPromptdiaog leaves
 * closing to its listener.
 */
package com.obvivio.addfragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;

/**
 * 咨询 tab: the customer-service hotline (prefs bangzhuphone) and a button that dials it.
 */
public class NewChatFragment extends AbFragment implements View.OnClickListener {
	View view;
	TextView tv_chat_phone;
	Button bt_chat_call;
	SharedPreferences preferences;
	TooPromptdiaog promptdiaog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_new_chat, null, false);
		// With no stored number the default "" gives a label with no number and the bare URI
		// "tel:". The number is read again at each use, so the dialog and dial intent see later
		// changes while the label keeps its first value.
		preferences = getActivity().getSharedPreferences("student",
				Context.MODE_PRIVATE);
		tv_chat_phone = (TextView) view.findViewById(R.id.tv_chat_phone);
		bt_chat_call = (Button) view.findViewById(R.id.bt_chat_call);
		tv_chat_phone.setText("客服电话：" + preferences.getString("bangzhuphone", ""));
		bt_chat_call.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		promptdiaog = new TooPromptdiaog(getActivity(), "是否拨打客服电话:" + preferences.getString("bangzhuphone", ""));
		promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
			@Override
			public void onYesClick() {
				// ACTION_DIAL only fills in the dialer and places no call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + preferences.getString("bangzhuphone", "")));
				startActivity(intent);
				promptdiaog.dismiss();
			}

			@Override
			public void onNoClick() {
				promptdiaog.dismiss();
			}
		});
		promptdiaog.show();
	}
}
