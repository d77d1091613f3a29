/*
 * Shows a menu screen of tappable rows, each of which opens another screen, starts an app share,
 * launches the code scanner or offers a call to customer service. initView makes this activity the
 * shared click listener for the rows, and onClick routes each tap by view id, so a row does
 * something only if its id has a case there. The back row has its own listener that just closes
 * the screen. The "student" preferences supply the user id and the help phone number, and they
 * receive the scanner flag.
 */
package com.obvivio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.obvivio.addfragment.MyMessageActivity;
import com.obvivio.app.MainCarStatusActivity;
import com.obvivio.app.MainMyDearcarActivity;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.activity.CustomRecordActivity;
import com.obvivio.modular.about.activity.MessageActivity;
import com.obvivio.modular.about.activity.RecommendPolite;
import com.obvivio.modular.homepage.activity.CarnanyActivity;
import com.obvivio.modular.homepage.activity.CheXingSchoolActivity;
import com.obvivio.modular.homepage.activity.HuoYuan;
import com.obvivio.saoyisao.FullScreenScannerFragmentActivity;
import com.obvivio.tool.FenXiang;
import com.obvivio.tool.ImmersionBar;

public class MoreActivity extends AbActivity implements View.OnClickListener {
	/**
	 * Opened once in initView from the "student" file; onClick and the dialog listener read
	 * "userid" and "bangzhuphone" from it, each falling back to an empty string when the key is
	 * absent.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	MessageActivity messagefragment;

	private TextView tv_title;
	private RelativeLayout rl_back;
	private RelativeLayout rl_more_message;

	private RelativeLayout rl_more_mydearcar;
	private RelativeLayout rl_more_carinfo;
	private RelativeLayout rl_more_safeweishi;
	private RelativeLayout rl_more_location;
	private RelativeLayout rl_more_servicestation;
	private RelativeLayout rl_charge;
	private RelativeLayout rl_huoyun;
	private RelativeLayout rl_myshare;// 分享应用
	private RelativeLayout rl_shareli;// 分享有礼
	private RelativeLayout rl_shouhou;// 售后服务
	private RelativeLayout rl_help;// 帮助
	private RelativeLayout rl_more_business;// 车行业务
	private RelativeLayout rl_saobuy;// 扫码购车

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_more);
		ImmersionBar.Bar(this);
		initView();

	}

	/**
	 * Must run after setAbContentView, since every findViewById here searches the inflated layout;
	 * an id missing from it returns null and the matching setOnClickListener call below would
	 * throw.
	 */
	private void initView() {
		preferences = getSharedPreferences("student", MODE_PRIVATE);
		editor = preferences.edit();
		tv_title = (TextView) findViewById(R.id.base_title);
		tv_title.setText("更多");
		rl_back = (RelativeLayout) findViewById(R.id.base_fanhui);

		rl_more_mydearcar = (RelativeLayout) findViewById(R.id.rl_more_mydearcar);
		rl_more_carinfo = (RelativeLayout) findViewById(R.id.rl_more_carinfo);
		rl_more_safeweishi = (RelativeLayout) findViewById(R.id.rl_more_safeweishi);
		rl_more_location = (RelativeLayout) findViewById(R.id.rl_more_location);
		rl_more_servicestation = (RelativeLayout) findViewById(R.id.rl_more_servicestation);
		rl_more_message = (RelativeLayout) findViewById(R.id.rl_more_message);
		// Field names and view ids differ here: rl_charge holds rl_more_carstatus and rl_huoyun
		// holds rl_more_mycar. onClick switches on the ids, so follow the id when changing where a
		// row leads.
		rl_charge = (RelativeLayout) findViewById(R.id.rl_more_carstatus);
		rl_huoyun = (RelativeLayout) findViewById(R.id.rl_more_mycar);
		rl_myshare = (RelativeLayout) findViewById(R.id.rl_more_myshare);
		rl_shareli = (RelativeLayout) findViewById(R.id.rl_more_share_li);
		rl_shouhou = (RelativeLayout) findViewById(R.id.rl_more_shouhou);
		rl_help = (RelativeLayout) findViewById(R.id.rl_more_help);
		rl_more_business = (RelativeLayout) findViewById(R.id.rl_more_business);
		rl_saobuy = (RelativeLayout) findViewById(R.id.rl_more_saoma);

		rl_more_mydearcar.setOnClickListener(this);
		rl_more_carinfo.setOnClickListener(this);
		rl_more_safeweishi.setOnClickListener(this);
		rl_more_location.setOnClickListener(this);
		rl_more_servicestation.setOnClickListener(this);
		rl_more_message.setOnClickListener(this);
		rl_charge.setOnClickListener(this);
		rl_huoyun.setOnClickListener(this);
		rl_myshare.setOnClickListener(this);
		rl_shareli.setOnClickListener(this);
		rl_shouhou.setOnClickListener(this);
		rl_help.setOnClickListener(this);
		rl_more_business.setOnClickListener(this);
		rl_saobuy.setOnClickListener(this);

		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Each case builds a fresh explicit Intent; only the dear-car and car-info screens receive
		// extras, and the rest start with none.
		switch (v.getId()) {
		case R.id.rl_more_mydearcar:
			Intent intent = new Intent(MoreActivity.this, MainMyDearcarActivity.class);
			// Tells MainMyDearcarActivity it was opened from this screen, under the key "fromtip"
			// with the value "more".
			intent.putExtra("fromtip", "more");
			startActivity(intent);

			break;

		case R.id.rl_more_carinfo:
			Intent intent3 = new Intent(MoreActivity.this, MainCarStatusActivity.class);
			// Passes the stored user id under the key "id"; with no id stored it sends an empty
			// string rather than null.
			intent3.putExtra("id", preferences.getString("userid", ""));
			startActivity(intent3);
			break;

		case R.id.rl_more_safeweishi:
			Intent intent4 = new Intent(MoreActivity.this, CarnanyActivity.class);
			startActivity(intent4);
			break;

		case R.id.rl_more_servicestation:
			Intent intent6 = new Intent(MoreActivity.this, ServiceStationActivity.class);
			startActivity(intent6);
			break;
		case R.id.rl_more_message:
			Intent intent7 = new Intent(MoreActivity.this, MyMessageActivity.class);
			startActivity(intent7);
			break;
		case R.id.rl_more_carstatus:
			Intent intent9 = new Intent(MoreActivity.this, ChargeCenterActivity.class);
			startActivity(intent9);

			break;
		case R.id.rl_more_mycar:
			Intent intent10 = new Intent(MoreActivity.this, HuoYuan.class);
			startActivity(intent10);

			break;
		case R.id.rl_more_myshare:

			// Opens sharing through FenXiang.FXshow instead of an Intent, passing the title, the
			// message texts and one link repeated in three argument positions.
			FenXiang.FXshow(this, "车行互联", "http://share.example/app/QRCode.html", "这款App不错哦，快来下载!",
					"http://share.example/app/QRCode.html", "不错！", "都来下载吧！！！", "http://share.example/app/QRCode.html");
			break;
		case R.id.rl_more_share_li:

			Intent intent_recomd = new Intent(MoreActivity.this, RecommendPolite.class);
			startActivity(intent_recomd);
			break;
		case R.id.rl_more_saoma:
			// commit writes synchronously, so the "saomiao" value of 1 is stored before the
			// scanner activity is launched.
			editor.putInt("saomiao", 1);
			editor.commit();
			Intent intentchuku = new Intent(MoreActivity.this, FullScreenScannerFragmentActivity.class);
			startActivity(intentchuku);
			break;
		case R.id.rl_more_shouhou:
			Intent intent8 = new Intent(MoreActivity.this, CustomRecordActivity.class);
			startActivity(intent8);

			break;
		case R.id.rl_more_help:
			// Each tap creates a new dialog and replaces the field. An empty "bangzhuphone" entry
			// still shows the prompt, ending with a blank number.
			promptdiaog = new TooPromptdiaog(MoreActivity.this, "是否拨打客服电话:" + preferences.getString("bangzhuphone", ""));
			promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

				@Override
				public void onYesClick() {
					// The number is read from preferences again when Yes is tapped, so it reflects
					// the value stored at that moment; an empty entry gives the URI "tel:".
					Intent intent = new Intent(Intent.ACTION_CALL);
					Uri data = Uri.parse("tel:" + preferences.getString("bangzhuphone", ""));
					intent.setData(data);
					startActivity(intent);
					promptdiaog.dismiss();
				}

				@Override
				public void onNoClick() {
					promptdiaog.dismiss();
				}
			});
			promptdiaog.show();
			break;
		case R.id.rl_more_business:
			Intent intent11 = new Intent(MoreActivity.this, CheXingSchoolActivity.class);
			startActivity(intent11);

			break;
		default:
			break;

		}

	}

	/**
	 * Kept as a field so the anonymous listener can dismiss the dialog. The listener reads the
	 * field at tap time, so it acts on the most recently created dialog.
	 */
	TooPromptdiaog promptdiaog;

}
