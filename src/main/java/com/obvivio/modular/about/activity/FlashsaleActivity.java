/*
 * Shows a static screen explaining the flash-sale and quick-pick activities; tapping the top bar
 * closes it.
 */
package com.obvivio.modular.about.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.obvivio.fragmentdemo.R;

//限时抢购及秒选活动说明
public class FlashsaleActivity extends AbActivity {
	RelativeLayout rl_xsqgjqqd_top;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.xsqgjqqd);
		rl_xsqgjqqd_top=(RelativeLayout) findViewById(R.id.rl_xsqgjqqd_top);
		// The entire top bar acts as the back control, so a tap anywhere on it finishes the
		// activity.
		rl_xsqgjqqd_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

	}

}
