/*
 * Hosts the app's main tabbed screen and keeps the login session checked in the background. init
 * builds the fragments and initTitle wires five icon views and five label views, so a tap recolors
 * the icons and shows one fragment in the main_ll container through UseFragmentManager. onCreate
 * picks the first tab from the "key" extra and starts an update check, whose callbacks in
 * appUpdateCb drive a progress dialog and a retry prompt. A thread calls getCid every 5 seconds
 * and, when the server reply lacks the stored cid, sends the user to LoginActivity and finishes
 * this screen. The back key opens an exit prompt that goes to the home screen and kills the
 * process.
 */
package com.obvivio.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbBottomBar;
import com.obvivio.addfragment.NewChatFragment;
import com.obvivio.addfragment.NewHomeFragment;
import com.obvivio.addfragment.NewMessageFragment;
import com.obvivio.addfragment.NewMineFragment;
import com.obvivio.addfragment.NewNewsFragment;
import com.obvivio.addfragment.NewRescueFragment;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;
import com.obvivio.modular.about.activity.IntegralMallfenlei;
import com.obvivio.modular.about.activity.MessageActivity;
import com.obvivio.modular.about.fragment.AboutFragement;
import com.obvivio.modular.circlip.fragment.CirclipFragment;
import com.obvivio.modular.homepage.fragment.HomepageFragment;
import com.obvivio.modular.login.activity.LoginActivity;
import com.obvivio.modular.rescue.fragment.RescueFragment;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.UseFragmentManager;
import com.obvivio.updatemanager.DialogHelper;
import com.obvivio.updatemanager.UpdateManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 *-----首页Fragment
 */
public class MainActivity extends AbActivity {
	/**
	 * Label views under the icons; each label's click handler repeats the handler of its icon, so
	 * the text and the image switch the same tab.
	 */
	private TextView tv_hometv, tv_msgtv, tv_savetv, tv_findtv, tv_metv;
	/**
	 * Static, so it is shared by every MainActivity instance; getCid sets it on the polling thread
	 * when the cid no longer matches, and that ends the polling loop.
	 */
	public static boolean isError = false;
	private LayoutInflater layoutInflater;
	private String phone, cid;
	private LinearLayout main_group;
	/**
	 * These fields are bound to the views with IDs main_rb_homepag, main_rb_fin, main_rb_rescu,
	 * main_rb_kapo and main_rb_ask, so main_rb_about is the find tab.
	 */
	private ImageView main_rb_homepage, main_rb_about, main_rb_rescue,
			main_rb_kapop, main_rb_asks;
	private ImageView main_rb_message, main_rb_find, main_rb_findtest;
	/**
	 * Passed with the target to every displayFragment call; its order does not follow the order of
	 * the tabs.
	 */
	private List<Fragment> fragments;
	private FragmentManager fm;
	private ProgressDialog updateProgressDialog;
	private UpdateManager updateMan;
	AlertDialog myDialog;
	HomepageFragment homepagefragment;
	RescueFragment recuefragment;
	AboutFragement aboutfragement;
	CirclipFragment circlipfragment;
	MessageActivity messagefragment;
	NewNewsFragment newNewsFragment;
	NewMessageFragment newMessageFragment;
	NewChatFragment newChatFragment;
	NewHomeFragment newHomeFragment;
	NewMineFragment newMineFragment;
	NewRescueFragment newRescueFragment;
	private AbBottomBar mAbBottomBar = null;
	/**
	 * Null until another component calls setHandler; once set, it gets a message with what = 1 on
	 * each onResume.
	 */
	private Handler mHandler = null;
	private Thread cidThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isError = false;
		setAbContentView(R.layout.activity_main);

		ImmersionBar.Bar(this);

		layoutInflater = getLayoutInflater();
		// The phone is read once here, so every poll asks about the number that was stored when
		// the activity was created.
		preferences = getSharedPreferences("student", MODE_PRIVATE);
		editor = preferences.edit();
		phone = preferences.getString("userphone", "");
		// The expected cid is also read once; a value changed later in MyApplication.shared is not
		// seen by this instance.
		cid = MyApplication.shared.getString("cid", "");
		// init must run before initTitle and before the performClick below, because the click
		// handlers read fragments and fm, and the views they use are bound in initTitle.
		init();
		String a = getIntent().getStringExtra("key");
		initTitle();
		// Extra "key" equal to "1" opens the rescue tab, "2" the find tab (the points mall); any
		// other value, or no extra, opens the home tab.
		if ("1".equals(a)) {
			main_rb_rescue.performClick();
		} else if ("2".equals(a)) {
			main_rb_about.performClick();
		} else {
			main_rb_homepage.performClick();
		}

		//检查升级
		updateMan = new UpdateManager(this, appUpdateCb);
		// The result comes back asynchronously through appUpdateCb.checkUpdateCompleted.
		updateMan.checkUpdate();

		// 每5秒校验一次cid，不一致时跳转登录
		cidThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Polls every 5 seconds until getCid sets isError or the activity is destroyed.
				// The flag is static and only reset in onCreate, so a new MainActivity restarts
				// polling after a mismatch.
				while (!isError && !Thread.currentThread().isInterrupted()) {
					getCid();
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}

			}
		});
		cidThread.start();
	}

	/**
	 * Runs on cidThread, not the UI thread, and blocks on a new HttpClient for each call. It reads
	 * the whole body into one string, adding a line separator after each line. It then checks
	 * whether the local cid appears in that string. Any exception is printed and leaves isError
	 * false, so the loop simply tries again 5 seconds later.
	 */
	private void getCid() {
		String path = URL.checkcid + "?tel=" + phone;
		HttpGet httpget = new HttpGet(path);
		HttpClient httpclient = new DefaultHttpClient();

		try {
			HttpResponse response = httpclient.execute(httpget);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
			String str = sb.toString();
			System.out.println("getCid:Success:" + str);

			// This is a substring test, not an equality test: a body such as "ok abc123\n" passes
			// for cid "abc123".
			if (!str.contains(cid)) {
				isError = true;
				Intent intent = new Intent(MainActivity.this,
						LoginActivity.class);
				intent.putExtra("mcid", "123");
				startActivity(intent);
				finish();
			}

		} catch (Exception e) {
			System.out.println("getCIDError！");
			e.printStackTrace();

		} finally {
			// Runs whether the request worked or not, releasing the connection of the client made
			// for this one poll.
			httpclient.getConnectionManager().shutdown();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume, including the first one after onCreate, sends what = 1 only when a handler
		// has been registered.
		if (mHandler != null) {
			System.out.println("==============================ceshi");
			Message msg = new Message();
			msg.what = 1;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		// Interrupting the thread makes Thread.sleep throw, and the run loop returns; if the
		// thread is not asleep, the loop's isInterrupted check stops it at its next pass.
		if (cidThread != null) {
			cidThread.interrupt();
		}
		super.onDestroy();
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Does not call super, so nothing, including the fragment manager's state, is written to
	 * outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Opened in onCreate on the "student" file, which holds "userphone".
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	/**
	 * Creates the fragment instances once per activity; the tab handlers show the same instances
	 * each time they are tapped.
	 */
	private void init() {
		aboutfragement = new AboutFragement();
		circlipfragment = new CirclipFragment();
		homepagefragment = new HomepageFragment();
		recuefragment = new RescueFragment();
		newRescueFragment = new NewRescueFragment();
		newHomeFragment = new NewHomeFragment();
		newMineFragment = new NewMineFragment();
		newNewsFragment = new NewNewsFragment();
		newChatFragment = new NewChatFragment();
		findFragment = new IntegralMallfenlei();
		messagefragment = new MessageActivity();
		// 将fragment装进list集合里
		fragments = new ArrayList<Fragment>();
		// findFragment, newHomeFragment, newRescueFragment, newChatFragment and newMineFragment
		// are the ones the tabs show, so each must be in this list.
		fragments.add(findFragment);
		fragments.add(newHomeFragment);
		fragments.add(newMineFragment);
		fragments.add(newChatFragment);
		fragments.add(messagefragment);
		fragments.add(newRescueFragment);
		// 获得fragment管理器
		fm = getSupportFragmentManager();

	}

	/**
	 * Assigned in init; the find tab shows it.
	 */
	IntegralMallfenlei findFragment;

	/**
	 * Makes the bottom bar visible, binds the icon and label views of activity_main, and gives
	 * each one a click handler.
	 */
	private void initTitle() {
		mAbBottomBar = getBottomBar();
		mAbBottomBar.setVisibility(View.VISIBLE);

		main_rb_homepage = (ImageView) findViewById(R.id.main_rb_homepag);
		main_rb_about = (ImageView) findViewById(R.id.main_rb_fin);
		main_rb_rescue = (ImageView) findViewById(R.id.main_rb_rescu);
		main_rb_kapop = (ImageView) findViewById(R.id.main_rb_kapo);
		main_rb_asks = (ImageView) findViewById(R.id.main_rb_ask);
		tv_hometv = (TextView) findViewById(R.id.tv_hometv);
		tv_msgtv = (TextView) findViewById(R.id.tv_msgtv);
		tv_savetv = (TextView) findViewById(R.id.tv_savetv);
		tv_findtv = (TextView) findViewById(R.id.tv_findtv);
		tv_metv = (TextView) findViewById(R.id.tv_metv);

		// 这是首页的监听，看自己用（每一个都做了事件监听）
		main_rb_homepage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				main_rb_homepage.setImageResource(R.drawable.shouye_check);
				main_rb_about.setImageResource(R.drawable.faxian);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_kapop.setImageResource(R.drawable.zixun);
				main_rb_asks.setImageResource(R.drawable.wode);
				UseFragmentManager.displayFragment(fragments, newHomeFragment,
						fm, R.id.main_ll);
			}
		});

		// 发现
		main_rb_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				main_rb_about.setImageResource(R.drawable.faxian_check);
				main_rb_homepage.setImageResource(R.drawable.shouye);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_kapop.setImageResource(R.drawable.zixun);
				main_rb_asks.setImageResource(R.drawable.wode);
				UseFragmentManager.displayFragment(fragments, findFragment, fm,
						R.id.main_ll);
			}
		});
		// 救援
		main_rb_rescue.setOnClickListener(new View.OnClickListener() {
			// 这是救援界面的监听，如果需要添加监听的就把它添加进去
			@Override
			public void onClick(View view) {
				// The rescue tab uses savecar as its checked image instead of a "_check" drawable.
				main_rb_rescue.setImageResource(R.drawable.savecar);
				main_rb_about.setImageResource(R.drawable.faxian);
				main_rb_homepage.setImageResource(R.drawable.shouye);
				main_rb_kapop.setImageResource(R.drawable.zixun);
				main_rb_asks.setImageResource(R.drawable.wode);
				UseFragmentManager.displayFragment(fragments,
						newRescueFragment, fm, R.id.main_ll);
			}
		});
		// 咨询
		main_rb_kapop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				main_rb_kapop.setImageResource(R.drawable.zixun_check);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_about.setImageResource(R.drawable.faxian);
				main_rb_homepage.setImageResource(R.drawable.shouye);
				main_rb_asks.setImageResource(R.drawable.wode);
				UseFragmentManager.displayFragment(fragments, newChatFragment,
						fm, R.id.main_ll);

			}
		});
		// 我的
		main_rb_asks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				main_rb_asks.setImageResource(R.drawable.wode_check);
				main_rb_kapop.setImageResource(R.drawable.zixun);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_about.setImageResource(R.drawable.faxian);
				main_rb_homepage.setImageResource(R.drawable.shouye);
				UseFragmentManager.displayFragment(fragments, newMineFragment,
						fm, R.id.main_ll);
			}
		});

		// Label handlers from here on repeat the icon handlers above one for one: home, find,
		// rescue, consult and mine.
		tv_hometv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				main_rb_homepage.setImageResource(R.drawable.shouye_check);
				main_rb_about.setImageResource(R.drawable.faxian);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_kapop.setImageResource(R.drawable.zixun);
				main_rb_asks.setImageResource(R.drawable.wode);
				UseFragmentManager.displayFragment(fragments, newHomeFragment,
						fm, R.id.main_ll);
			}
		});
		// 发现
		tv_findtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				main_rb_about.setImageResource(R.drawable.faxian_check);
				main_rb_homepage.setImageResource(R.drawable.shouye);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_kapop.setImageResource(R.drawable.zixun);
				main_rb_asks.setImageResource(R.drawable.wode);
				UseFragmentManager.displayFragment(fragments, findFragment, fm,
						R.id.main_ll);
			}
		});
		// 救援
		tv_savetv.setOnClickListener(new View.OnClickListener() {
			// 这是救援界面的监听，如果需要添加监听的就把它添加进去
			@Override
			public void onClick(View view) {
				main_rb_rescue.setImageResource(R.drawable.savecar);
				main_rb_about.setImageResource(R.drawable.faxian);
				main_rb_homepage.setImageResource(R.drawable.shouye);
				main_rb_kapop.setImageResource(R.drawable.zixun);
				main_rb_asks.setImageResource(R.drawable.wode);
				UseFragmentManager.displayFragment(fragments,
						newRescueFragment, fm, R.id.main_ll);
			}
		});
		// 咨询
		tv_msgtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				main_rb_kapop.setImageResource(R.drawable.zixun_check);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_about.setImageResource(R.drawable.faxian);
				main_rb_homepage.setImageResource(R.drawable.shouye);
				main_rb_asks.setImageResource(R.drawable.wode);
				UseFragmentManager.displayFragment(fragments, newChatFragment,
						fm, R.id.main_ll);
			}
		});
		// 我的
		tv_metv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				main_rb_asks.setImageResource(R.drawable.wode_check);
				main_rb_kapop.setImageResource(R.drawable.zixun);
				main_rb_rescue.setImageResource(R.drawable.jiuyuanbai);
				main_rb_about.setImageResource(R.drawable.faxian);
				main_rb_homepage.setImageResource(R.drawable.shouye);
				UseFragmentManager.displayFragment(fragments, newMineFragment,
						fm, R.id.main_ll);
			}
		});

	}

	/**
	 * UpdateManager reports through these callbacks. updateProgressDialog exists only after the
	 * user accepts an update, so the progress and completion callbacks test it for null before
	 * they touch it.
	 */
	UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback() {
		@Override
		public void downloadProgressChanged(int progress) {
			if (updateProgressDialog != null
					&& updateProgressDialog.isShowing()) {
				updateProgressDialog.setProgress(progress);
			}
		}

		@Override
		public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
			if (updateProgressDialog != null
					&& updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
			}
			// On success the downloaded package is passed to updateMan.update(); the dialog has
			// already been closed above.
			if (sucess) {
				updateMan.update();
			} else {
				// On failure, the confirm button resets the progress dialog to 0, shows it again
				// and restarts the download; the other button has a null listener and only closes
				// the prompt.
				DialogHelper
						.Confirm(MainActivity.this,
								R.string.dialog_error_title,
								R.string.dialog_downfailed_msg,
								R.string.dialog_downfailed_btnnext,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The dialog may be null if the download was started
										// without the update prompt, so the retry still downloads
										// without it.
										if (updateProgressDialog != null) {
											updateProgressDialog.setProgress(0);
											updateProgressDialog.show();
										}
										updateMan.downloadPackage();
									}
								}, R.string.dialog_update_btnnext, null);
			}
		}

		@Override
		public void downloadCanceled() {

		}

		@Override
		public void checkUpdateCompleted(Boolean hasUpdate,
				CharSequence updateInfo) {
			// No dialog appears when hasUpdate is false. The message is built as dialog_update_msg
			// + updateInfo + dialog_update_msg2.
			if (hasUpdate) {

				DialogHelper
						.Confirm(MainActivity.this,
								getText(R.string.dialog_update_title),
								getText(R.string.dialog_update_msg).toString()
										+ updateInfo
										+ getText(R.string.dialog_update_msg2)
												.toString(),
								getText(R.string.dialog_update_btnupdate),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// A new horizontal dialog is made on each accept. With max
										// 100, a progress of 40 from downloadProgressChanged fills
										// 40 percent of the bar.
										updateProgressDialog = new ProgressDialog(
												MainActivity.this);
										updateProgressDialog
												.setMessage(getText(R.string.dialog_downloading_msg));
										updateProgressDialog
												.setIndeterminate(false);
										updateProgressDialog
												.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
										updateProgressDialog.setMax(100);
										updateProgressDialog.setProgress(0);
										updateProgressDialog.show();

										updateMan.downloadPackage();
									}
								}, getText(R.string.dialog_update_btnnext),
								null);
			}
		}
	};

	/**
	 * 当用户点击返回键的时候
	 */
	public void showTips() {
		// 创建退出对话框
		final TooPromptdiaog promptdiaog = new TooPromptdiaog(this, "是否退出程序");
		// 设置对话框点击事件监听
		promptdiaog
				.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

					@Override
					public void onYesClick() {

						// ACTION_MAIN with CATEGORY_HOME brings the launcher to the front before
						// the process is killed, so the user sees the home screen rather than a
						// closing activity.
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						android.os.Process.killProcess(android.os.Process
								.myPid());

					}

					@Override
					public void onNoClick() {
						promptdiaog.dismiss();
					}
				});

		promptdiaog.show();
	}

	/**
	 * 监听退出键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press opens the prompt; key repeats from a held
		// button go to super. This press is not passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showTips();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
