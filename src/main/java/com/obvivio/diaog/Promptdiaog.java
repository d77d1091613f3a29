/*
 * Message box with one confirm button, using the mydialog style and the promptdiaog layout. A
 * click closes the box first and then calls the optional listener's onYesClick. A listener that
 * shows another dialog or finishes the activity therefore runs after this box is already
 * dismissed.
 */
package com.obvivio.diaog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

/**
 * One-button message box.
 */
public class Promptdiaog extends Dialog implements View.OnClickListener {

	TextView tv_promptdiaog_neirong;
	Button bt_promptdiaog_quedding;
	private promtOnClickListener promtOnClickListener;

	public Promptdiaog(Context context, String neirong) {
		super(context, R.style.mydialog);
		View view = getLayoutInflater().inflate(R.layout.promptdiaog, null, false);
		tv_promptdiaog_neirong = (TextView) view.findViewById(R.id.tv_promptdiaog_neirong);
		tv_promptdiaog_neirong.setText(neirong);
		bt_promptdiaog_quedding = (Button) view.findViewById(R.id.bt_promptdiaog_quedding);
		bt_promptdiaog_quedding.setOnClickListener(this);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		// The button closes the box; its callers never close it themselves.
		dismiss();
		// With no listener set, the button only closes the box.
		if (promtOnClickListener != null) {
			promtOnClickListener.onYesClick();
		}
	}

	public void setpromtOnClickListener(promtOnClickListener promtOnClickListener) {
		this.promtOnClickListener = promtOnClickListener;
	}

	public interface promtOnClickListener {
		public void onYesClick();
	}
}
