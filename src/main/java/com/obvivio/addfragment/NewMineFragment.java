/*
 * Builds the user profile tab: onCreateView opens the "student" preferences, binds the rows in
 * init and fills name, phone and avatar through select, which onStart and message 1 on mHandler
 * also call. onClick maps each row id to an activity, logs out, or starts an update check. The
 * update flow runs through appUpdateCb: UpdateManager reports whether an update exists, the user
 * confirms, a horizontal progress dialog tracks the download, and completion either installs
 * through update() or offers a retry. updateMan and updateProgressDialog are shared between
 * onClick and these callbacks.
 */
package com.obvivio.addfragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.ab.image.AbImageLoader;
import com.obvivio.activity.CareActivity;
import com.obvivio.activity.ChargeCenterActivity;
import com.obvivio.activity.InsruranceActivity;
import com.obvivio.activity.VersionActivity;
import com.obvivio.activity.YearCareActivty;
import com.obvivio.app.MainActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.activity.ConfirmOrder_useritem;
import com.obvivio.modular.about.activity.ModifyInformation;
import com.obvivio.modular.about.activity.MyOrder;
import com.obvivio.modular.homepage.activity.Mychars;
import com.obvivio.modular.login.activity.LoginActivity;
import com.obvivio.tool.ImageLoaderHelper;
import com.obvivio.tool.ShareUtils;
import com.obvivio.updatemanager.DialogHelper;
import com.obvivio.updatemanager.UpdateManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewMineFragment extends AbFragment implements View.OnClickListener {


	private LinearLayout ll_myindent, ll_addrmanage, ll_carinfo, ll_charge;
	private LinearLayout ll_version, ll_exit, ll_baoxian, ll_baoyang,
			ll_nianshen;
	private RelativeLayout rl_head;
	private ImageView iv_head, iv_set;
	private TextView tv_name, tv_telnum, tv_carnum;
	View view;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	private UpdateManager updateMan;
	public static final String UPDATE_CHECKURL = "http://www.service.example/index.php/Home/app/getAppVersion.html?type=Android-kh";
	private ProgressDialog updateProgressDialog;

	public NewMineFragment() {
		super();
	}

	/**
	 * Message 1 re-runs select on the handler's thread, refreshing profile text and avatar; every
	 * other code is ignored.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				select();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_new_mine, null, false);
		preferences = getActivity().getSharedPreferences("student",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		init();
		
		// select also runs in onStart, so the first showing fills the profile twice from the same
		// preferences.
		select();
		return view;
	}

	private void init() {
		rl_head = (RelativeLayout) view.findViewById(R.id.mine_rl_information);
		iv_head = (ImageView) view.findViewById(R.id.mine_iv_photo);
		tv_name = (TextView) view.findViewById(R.id.mine_tv_name);
		tv_telnum = (TextView) view.findViewById(R.id.mine_tv_number);
		tv_carnum = (TextView) view.findViewById(R.id.mine_tv_carnum);
		ll_exit = (LinearLayout) view.findViewById(R.id.liner_exit);
		ll_myindent = (LinearLayout) view.findViewById(R.id.liner_myindent);
		ll_addrmanage = (LinearLayout) view
				.findViewById(R.id.liner_addr_manage);
		ll_carinfo = (LinearLayout) view.findViewById(R.id.liner_carinfo);
		ll_charge = (LinearLayout) view.findViewById(R.id.liner_my_charge);
		ll_version = (LinearLayout) view.findViewById(R.id.liner_my_version);
		iv_set = (ImageView) view.findViewById(R.id.iv_mine_set);
		ll_baoyang = (LinearLayout) view.findViewById(R.id.ll_baoyang);
		ll_baoxian = (LinearLayout) view.findViewById(R.id.ll_baoxian);
		ll_nianshen = (LinearLayout) view.findViewById(R.id.ll_nianshen);
		ll_baoyang.setOnClickListener(this);
		ll_baoxian.setOnClickListener(this);
		ll_nianshen.setOnClickListener(this);
		ll_myindent.setOnClickListener(this);
		ll_addrmanage.setOnClickListener(this);
		ll_carinfo.setOnClickListener(this);
		ll_charge.setOnClickListener(this);
		ll_version.setOnClickListener(this);

		iv_set.setOnClickListener(this);
		ll_exit.setOnClickListener(this);
		rl_head.setOnClickListener(this);
	}

	/**
	 * Reads username and userphone with empty defaults, so with no stored values only the labels
	 * show. The avatar path stored under userurl is appended to a fixed host prefix and loaded
	 * into iv_head with options from ImageLoaderHelper.
	 */
	private void select() {
		AbImageLoader.getInstance(getActivity());
		tv_name.setText("昵称：" + preferences.getString("username", ""));
		tv_telnum.setText("手机号：" + preferences.getString("userphone", ""));
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis());
		ImageLoader.getInstance()
				.displayImage(
						"http://www.service.example/" + preferences.getString("userurl", ""),
						iv_head,
						ImageLoaderHelper.getOptiongridyuan(getActivity()));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_mine_set:
			Intent intent = new Intent(getActivity(), VersionActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_rl_information:
			Intent intent_info = new Intent(getActivity(),
					ModifyInformation.class);
			startActivity(intent_info);
			break;
		case R.id.liner_myindent:
			intent = new Intent(getActivity(), MyOrder.class);
			startActivity(intent);
			break;
		case R.id.liner_addr_manage:
			intent = new Intent(getActivity(), ConfirmOrder_useritem.class);
			startActivity(intent);
			break;
		case R.id.liner_carinfo:
			intent = new Intent(getActivity(), Mychars.class);
			startActivity(intent);
			break;
		case R.id.ll_baoyang:
			startActivity(new Intent(getActivity(), CareActivity.class));
			break;
		case R.id.ll_baoxian:
			startActivity(new Intent(getActivity(), InsruranceActivity.class));
			break;
		case R.id.ll_nianshen:
			startActivity(new Intent(getActivity(), YearCareActivty.class));
			break;
		case R.id.liner_my_charge:
			intent = new Intent(getActivity(), ChargeCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.liner_my_version:
			// A new UpdateManager is made on each tap and kept in updateMan, which the callbacks
			// below use to download and install.
			updateMan = new UpdateManager(getActivity(), appUpdateCb);
			updateMan.checkUpdate();
			break;
		case R.id.liner_exit:
			// Logout clears stored keys through ShareUtils and opens LoginActivity with an mcid
			// extra. It then finishes the host activity and sets the static MainActivity.isError
			// flag.
			ShareUtils.isClearKey(getActivity());
			Intent quit = new Intent(getActivity(), LoginActivity.class);
			quit.putExtra("mcid", "789");
			startActivity(quit);

			getActivity().finish();
			MainActivity.isError = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		// Refreshes the profile each time the fragment starts, so values saved while another
		// activity was on top show on return.
		super.onStart();
		select();
	}

	/**
	 * Callbacks from UpdateManager. All of them use updateMan, which is set because they are
	 * reached only through the manager built in onClick.
	 */
	UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback() {
		public void downloadProgressChanged(int progress) {

			// Progress is dropped before the confirm button has created and shown the dialog, and
			// after the dialog is dismissed.
			if (updateProgressDialog != null
					&& updateProgressDialog.isShowing())
				updateProgressDialog.setProgress(progress);
		}

		public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
			if (updateProgressDialog != null
					&& updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
			}

			// On success the package goes to updateMan.update(). On failure a confirm dialog
			// offers a retry, and its other button has a null listener.
			if (sucess) {
				updateMan.update();
			} else {
				DialogHelper.Confirm(getActivity(),
						R.string.dialog_error_title,
						R.string.dialog_downfailed_msg,
						R.string.dialog_downfailed_btnnext,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// A retry reuses the existing dialog, resetting it to 0 and
								// showing it again before downloading; with no dialog the download
								// still restarts, but without a progress display.
								if (updateProgressDialog != null) {
									updateProgressDialog.setProgress(0);
									updateProgressDialog.show();
								}
								updateMan.downloadPackage();
							}

						}, R.string.dialog_update_btnnext, null);
			}
		}

		public void downloadCanceled() {

		}

		public void checkUpdateCompleted(Boolean hasUpdate,
				CharSequence updateInfo) {
			// With no update nothing is shown. The message joins the dialog_update_msg text, then
			// the server's updateInfo, then dialog_update_msg2.
			if (hasUpdate) {
				DialogHelper.Confirm(getActivity(),
						getText(R.string.dialog_update_title), getText(
								R.string.dialog_update_msg).toString()
								+ updateInfo
								+ getText(R.string.dialog_update_msg2)
										.toString(),
						getText(R.string.dialog_update_btnupdate),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// A new dialog is made on every confirm with a range of 0 to 100,
								// and downloadProgressChanged values are set directly against that
								// max.
								updateProgressDialog = new ProgressDialog(
										getActivity());
								updateProgressDialog
										.setMessage(getText(R.string.dialog_downloading_msg));
								updateProgressDialog
										.setIndeterminate(false);
								updateProgressDialog
										.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								updateProgressDialog.setMax(100);
								updateProgressDialog.setProgress(0);
								updateProgressDialog.show();
								// The dialog is shown before downloadPackage starts, so early
								// progress callbacks find it showing.
								updateMan.downloadPackage();
							}

						}, getText(R.string.dialog_update_btnnext), null);
			}
		}
	};
}
