/*
 * Shows the car school menu page with a back button and three entries, and routes taps on all four
 * from one shared click handler. onCreate sets the layout and status bar styling, then initview
 * looks up the RelativeLayouts and registers the activity as their listener. onClick switches on
 * the view id to close the page or start the next screen.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.tool.ImmersionBar;

/**@aboutInfo:汽车学院页
 */

public class CheXingSchoolActivity extends AbActivity implements View.OnClickListener{
	//中间布局
	//货源、知识中心、故障排查
	RelativeLayout carschool_rl_huoyuan,//货源
	carschool_rl_zhishi,//知识中心
	carschool_rl_guzhangpaicha;//故障排查
	//返回
	RelativeLayout car_fanhui;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.cxsxy_activity);	
		ImmersionBar.Bar(this);
		// Must run after the content view is set, because the lookups only find views in the
		// inflated layout; a missing id would leave a field null and fail at setOnClickListener.
		initview();
	}

	private void initview() {
		//返回
		car_fanhui = (RelativeLayout) findViewById(R.id.car_fanhui);
		car_fanhui.setOnClickListener(this);
		//中间
		//货源
		carschool_rl_huoyuan = (RelativeLayout) findViewById(R.id.carschool_rl_huoyuan);
		//知识中心
		carschool_rl_zhishi = (RelativeLayout) findViewById(R.id.carschool_rl_zhishi);
		//故障排查
		carschool_rl_guzhangpaicha = (RelativeLayout) findViewById(R.id.carschool_rl_guzhangpaicha);
		//设置点击事件
		carschool_rl_huoyuan.setOnClickListener(this);
		carschool_rl_zhishi.setOnClickListener(this);
		carschool_rl_guzhangpaicha.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_fanhui://返回
			finish();
			System.gc();
			break;
		case R.id.carschool_rl_huoyuan://货源
			Intent huoyuan = new Intent(this, HuoYuan.class);
			startActivity(huoyuan);
			break;
		case R.id.carschool_rl_zhishi://知识中心
			Intent zhishi = new Intent(this,CarSchool_ZC_GZPC.class);
			// Both the knowledge center and troubleshooting entries open the same activity; only
			// the "tgb" string extra, "1" here and "2" below, tells them apart.
			zhishi.putExtra("tgb", "1");
			startActivity(zhishi);
			break;
		case R.id.carschool_rl_guzhangpaicha://故障排查
			Intent guzhangpaicha = new Intent(this,CarSchool_ZC_GZPC.class);
			guzhangpaicha.putExtra("tgb", "2");
			startActivity(guzhangpaicha);
			break;

		default:
			break;
		}
	}

}
