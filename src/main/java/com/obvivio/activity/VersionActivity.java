package com.obvivio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.tool.ImmersionBar;

/**
 * 类说明：版权信息
 */
public class VersionActivity extends AbActivity implements View.OnClickListener {

	private RelativeLayout rl_back;
	private TextView tv_title;
	private ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_version);
		ImmersionBar.Bar(this);
		initView();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.base_title);
		tv_title.setText("版权信息");
		rl_back = (RelativeLayout) findViewById(R.id.base_fanhui);
		rl_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back row is registered with this listener, so the default branch is reached
		// only if another view is later given it.
		switch (v.getId()) {
		case R.id.base_fanhui:
			finish();
			break;
		default:
			break;
		}

	}

}
