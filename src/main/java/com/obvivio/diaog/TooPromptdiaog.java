/*
 * Confirm box with OK and cancel buttons from the toopromptdiaog layout. setqx and settext adjust
 * those buttons after construction and before show. With no listener, either button just closes
 * the box. With a listener, the click goes to onYesClick or onNoClick and the box stays open until
 * the listener calls dismiss.
 */
package com.obvivio.diaog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

/**
 * Two-button confirm box; the listener decides whether to close it.
 */
public class TooPromptdiaog extends Dialog implements View.OnClickListener {

	TextView tv_toopromptdiaog_neirong;
	Button bt_toopromptdiaog_quedding;
	Button bt_toopromptdiaog_quxiao;
	private ToopromtOnClickListener toopromtOnClickListener;

	public TooPromptdiaog(Context context, String neirong) {
		super(context, R.style.mydialog);
		View view = getLayoutInflater().inflate(R.layout.toopromptdiaog, null, false);
		tv_toopromptdiaog_neirong = (TextView) view.findViewById(R.id.tv_toopromptdiaog_neirong);
		tv_toopromptdiaog_neirong.setText(neirong);
		bt_toopromptdiaog_quedding = (Button) view.findViewById(R.id.bt_toopromptdiaog_quedding);
		bt_toopromptdiaog_quxiao = (Button) view.findViewById(R.id.bt_toopromptdiaog_quxiao);
		bt_toopromptdiaog_quedding.setOnClickListener(this);
		bt_toopromptdiaog_quxiao.setOnClickListener(this);
		setContentView(view);
	}

	/** Only an OK button: the message needs no choice. */
	public void setqx() {
		bt_toopromptdiaog_quxiao.setVisibility(View.GONE);
	}

	/** Buttons worded as an answer to a request. */
	public void settext() {
		bt_toopromptdiaog_quedding.setText("同意");
		bt_toopromptdiaog_quxiao.setText("不同意");
	}

	@Override
	public void onClick(View v) {
		// Checked first, so a box without a listener closes whichever button is pressed.
		if (toopromtOnClickListener == null) {
			dismiss();
		} else if (v == bt_toopromptdiaog_quedding) {
			toopromtOnClickListener.onYesClick();
		} else {
			// Any view other than the OK button counts as cancel; only the two buttons are wired
			// to this handler.
			toopromtOnClickListener.onNoClick();
		}
	}

	public void setToopromtOnClickListener(ToopromtOnClickListener toopromtOnClickListener) {
		this.toopromtOnClickListener = toopromtOnClickListener;
	}

	public interface ToopromtOnClickListener {
		public void onYesClick();

		public void onNoClick();
	}
}
