package com.obvivio.alipay.sdk.pay.demo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.alipay.sdk.app.PayTask;
import com.obvivio.fragmentdemo.R;
import com.obvivio.tool.ImmersionBar;

import java.util.Map;

/**
 * 支付宝支付
 * Shows the order (ExternalFragment) and pays it through the Alipay SDK. Extras: "orderNo",
 * "orderId", "orderbianhao" (the out trade number), "jiage" (the amount). The SDK's answer is
 * shown; only "9000" means paid.
 */
public class PayDemoActivity extends AbActivity {

	ExternalFragment externalFragment;
	TextView pay_result;
	String orderbianhao, jiage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.pay_main);
		ImmersionBar.Bar(this);
		Bundle bundle = getIntent().getExtras();
		orderbianhao = String.valueOf(bundle.getSerializable("orderbianhao"));
		jiage = String.valueOf(bundle.getSerializable("jiage"));
		pay_result = (TextView) findViewById(R.id.pay_result);
		externalFragment = new ExternalFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.pay_fragment, externalFragment).commit();
		((RelativeLayout) findViewById(R.id.pay_fanhui)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final Button pay = (Button) findViewById(R.id.pay_button);
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay.setEnabled(false);
				pay();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// the fragment's views exist once the activity has started
		externalFragment.setText("订单编号:" + orderbianhao, "￥" + jiage);
	}

	/** The SDK call blocks, so it runs off the main thread; its answer is shown on the main thread. */
	private void pay() {
		final String orderInfo = "out_trade_no=" + orderbianhao + "&total_amount=" + jiage + "&subject=" + orderbianhao;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Map<String, String> result = new PayTask(PayDemoActivity.this).payV2(orderInfo, true);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ("9000".equals(result.get("resultStatus"))) {
							pay_result.setText("支付成功");
						} else {
							pay_result.setText("支付失败：" + result.get("memo"));
						}
						findViewById(R.id.pay_button).setEnabled(true);
					}
				});
			}
		}).start();
	}
}
