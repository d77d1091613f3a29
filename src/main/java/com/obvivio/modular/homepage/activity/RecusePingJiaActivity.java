/*
 * Shows one finished rescue's service station (name, address, time and photo, all taken from
 * intent extras), lets the user score it with five check boxes that act as a star bar, and posts
 * the score with a free-text comment to the server. onCreate binds the views through init before
 * filling them. onCheckedChanged keeps the boxes consistent and records the score in fen. The
 * submit view calls updaterescue, which sends id and fen. A server status of "1" shows a prompt
 * whose confirm button closes the screen, and any other status shows a toast.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.tool.ImmersionBar;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 救援评价
 * 
 * @className RecusePingJiaActivity
 * 
 */
public class RecusePingJiaActivity extends AbActivity implements CompoundButton.OnCheckedChangeListener {
	TextView pingjia_id;
	RelativeLayout recuse_pingjia_fanhui;
	ImageView image_jiu;
	TextView tv_pingjia_miaoshu;
	TextView tv_pingjia_time;
	EditText et_pengjia;
	TextView tv_pingjia_fabiao;
	/**
	 * Record id from the "key" extra, posted as "id" when the rating is sent.
	 */
	String id;
	/**
	 * Holds the "name" extra, displayed as the service station name and not sent to the server.
	 */
	String orderno;
	/**
	 * Five score boxes in order; the box at index i stands for a score of i + 1.
	 */
	CheckBox[] ping;
	/**
	 * Score posted as "score"; it starts at 0 and stays 0 if the user submits without touching a
	 * box.
	 */
	int fen = 0;

	/**
	 * All five extras (key, name, address, time, url) must be present, because each is read with
	 * getSerializable(...).toString() and a missing one throws a NullPointerException.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.recuse_pingjia);
		ImmersionBar.Bar(this);
		init();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		id = bundle.getSerializable("key").toString();
		orderno = bundle.getSerializable("name").toString();
		pingjia_id.setText("服务站名称：" + orderno);
		tv_pingjia_miaoshu.setText(bundle.getSerializable("address").toString());
		tv_pingjia_time.setText(bundle.getSerializable("time").toString());
		// The "url" extra is a relative path joined to the server base to form the photo address.
		String url = "http://www.app-server.example/" + bundle.getSerializable("url").toString();
		AbImageLoader abImageLoader = AbImageLoader.getInstance(this);
		abImageLoader.display(image_jiu, url, R.drawable.wu);

	}

	private void init() {
		recuse_pingjia_fanhui = (RelativeLayout) findViewById(R.id.recuse_pingjia_fanhui);
		recuse_pingjia_fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pingjia_id = (TextView) findViewById(R.id.pingjia_id);
		image_jiu = (ImageView) findViewById(R.id.image_jiu);
		tv_pingjia_miaoshu = (TextView) findViewById(R.id.tv_pingjia_miaoshu);
		tv_pingjia_time = (TextView) findViewById(R.id.tv_pingjia_time);
		et_pengjia = (EditText) findViewById(R.id.et_pengjia);
		tv_pingjia_fabiao = (TextView) findViewById(R.id.tv_pingjia_fabiao);
		ping = new CheckBox[5];
		ping[0] = (CheckBox) findViewById(R.id.ck_pingjia_1);
		ping[1] = (CheckBox) findViewById(R.id.ck_pingjia_2);
		ping[2] = (CheckBox) findViewById(R.id.ck_pingjia_3);
		ping[3] = (CheckBox) findViewById(R.id.ck_pingjia_4);
		ping[4] = (CheckBox) findViewById(R.id.ck_pingjia_5);
		ping[0].setOnCheckedChangeListener(this);
		ping[1].setOnCheckedChangeListener(this);
		ping[2].setOnCheckedChangeListener(this);
		ping[3].setOnCheckedChangeListener(this);
		ping[4].setOnCheckedChangeListener(this);

		tv_pingjia_fabiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updaterescue();
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Checking box n also checks every box below it and sets fen to n; unchecking box n clears
		// it and every box above it and sets fen to n - 1. setChecked fires this listener again
		// for each box whose state changes, so nested calls overwrite fen, and fen is assigned
		// after each loop so the outer call's value is the one that stays. Example: with boxes 1
		// to 4 checked, unchecking box 2 cascades through boxes 3 and 4 (fen becomes 3, then 2)
		// and ends with fen = 1.
		switch (buttonView.getId()) {
		case R.id.ck_pingjia_1:
			if (ping[0].isChecked()) {
				fen = 1;
			} else {
				for (int j = 1; j < 5; j++) {
					ping[j].setChecked(false);
				}
				fen = 0;
			}
			break;
		case R.id.ck_pingjia_2:
			if (ping[1].isChecked()) {
				for (int a = 0; a < 1; a++) {
					ping[a].setChecked(true);
				}
				fen = 2;
			}
			if (!ping[1].isChecked()) {
				for (int j = 1; j < 5; j++) {
					ping[j].setChecked(false);
				}
				fen = 1;
			}
			break;
		case R.id.ck_pingjia_3:
			if (ping[2].isChecked()) {
				for (int b = 0; b < 2; b++) {
					ping[b].setChecked(true);
				}
				fen = 3;
			}
			if (!ping[2].isChecked()) {
				for (int j = 2; j < 5; j++) {
					ping[j].setChecked(false);
				}
				fen = 2;
			}
			break;
		case R.id.ck_pingjia_4:
			if (ping[3].isChecked()) {
				for (int c = 0; c < 3; c++) {
					ping[c].setChecked(true);
				}
				fen = 4;
			}
			if (!ping[3].isChecked()) {
				for (int j = 3; j < 5; j++) {
					ping[j].setChecked(false);
				}
				fen = 3;
			}
			break;
		// Unchecking the last box clears nothing else, since no box lies above it.
		case R.id.ck_pingjia_5:
			if (ping[4].isChecked()) {
				for (int d = 0; d < 4; d++) {
					ping[d].setChecked(true);
				}
				fen = 5;
			} else {
				fen = 4;
			}
			break;

		default:
			break;
		}

	}

	private void updaterescue() {

		// Status is always posted as 2, alongside the record id, the comment text and the current
		// score.
		AbRequestParams requestParams = new AbRequestParams();
		requestParams.put("id", id);
		requestParams.put("status", 2);
		requestParams.put("pingjia", et_pengjia.getText().toString());
		requestParams.put("score", fen);
		Request.Post("http://www.app-server.example/index.php/Home/app/updaterescue", requestParams,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {

						try {

							JSONObject json = new JSONObject(content);
							// Only a "status" of "1" counts as success; a reply without a "status"
							// key makes get throw and lands in the catch.
							if (json.get("status").toString().equals("1")) {
								Promptdiaog promptdiaog = new Promptdiaog(
										RecusePingJiaActivity.this, "评价成功");
								promptdiaog
										.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {

											@Override
											public void onYesClick() {
												finish();
											}
										});
								promptdiaog.show();
							} else {
								Toast.makeText(RecusePingJiaActivity.this, "评价失败，谢谢！", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {

							// An unparseable reply is only logged, so the user sees no message and
							// stays on the screen.
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Toast.makeText(RecusePingJiaActivity.this, "网络连接超时，请重试", Toast.LENGTH_LONG).show();
					}
				});

	}

}
