/*
 * Shows a dialog with a message and two buttons whose captions come from the constructor, and
 * passes taps to an optional callback. Both buttons go through the one onClick method, which picks
 * the callback method by view id. onClick never dismisses the dialog.
 */
package com.obvivio.diaog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

/**
 * Custom Dialog
 */
public class AddcehDiaog extends Dialog implements View.OnClickListener {

	Button bt_addchediaog_quedding;
	Button bt_addchediaog_quxiao;
	private View view;
	private Display display;
	private LinearLayout ll_addchediaog;
	TextView tv_addchediaog_neirong;
	private AddcheOnClickListener addcheOnClickListener;

	public AddcehDiaog(Context context, String  neirong,String quedding,String quxiao) {
		super(context, R.style.mydialog);
		view = getLayoutInflater().inflate(R.layout.addchediaog, null, false);
		tv_addchediaog_neirong = (TextView) view.findViewById(R.id.tv_addchediaog_neirong);
		tv_addchediaog_neirong.setText(neirong);
		bt_addchediaog_quedding = (Button) view.findViewById(R.id.bt_addchediaog_quedding);
		bt_addchediaog_quxiao = (Button) view.findViewById(R.id.bt_addchediaog_quxiao);
		bt_addchediaog_quedding.setText(quedding);
		bt_addchediaog_quxiao.setText(quxiao);
		// Both buttons share this listener, so onClick must tell them apart by resource id.
		bt_addchediaog_quedding.setOnClickListener(this);
		bt_addchediaog_quxiao.setOnClickListener(this);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_addchediaog_quedding:
			// Until a listener is registered through addcheOnClickListener, a tap on either button
			// does nothing.
			if (addcheOnClickListener != null) {
				addcheOnClickListener.onYesClick();
			} 
			break;
		case R.id.bt_addchediaog_quxiao:
			if (addcheOnClickListener != null) {
				addcheOnClickListener.onNoClick();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Holds one callback only: a second call replaces the first, and passing null turns both
	 * buttons back into no-ops.
	 */
	public void addcheOnClickListener(AddcheOnClickListener addcheOnClickListener) {
		this.addcheOnClickListener = addcheOnClickListener;
	}

	public interface AddcheOnClickListener {
		public void onYesClick();

		public void onNoClick();
	}

	

}
