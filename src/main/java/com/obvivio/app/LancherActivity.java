/*
 * Splash screen that starts the push SDK, saves its client id to shared preferences and plays two
 * chained 250 ms animations before opening LoginActivity. onCreate checks the storage and
 * phone-state permissions. It either requests them, and the SDK then initializes in
 * onRequestPermissionsResult whatever the answer, or it initializes at once. When the second
 * animation ends, a stored client id leads straight on, otherwise the jump waits 3500 ms. The
 * handler field and getCid both save a non-empty client id under "cid" through MyApplication's
 * editor, and login posts saved credentials and copies the returned profile into the "student"
 * preferences.
 */
package com.obvivio.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbViewUtil;
import com.obvivio.fragmentdemo.DemoIntentService;
import com.obvivio.fragmentdemo.DemoPushService;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.login.activity.LoginActivity;
import com.obvivio.modular.login.sql.AddressInfodb;
import com.obvivio.modular.login.sql.Logindb;
import com.obvivio.modular.login.sql.LogindbDao;
import com.obvivio.modular.login.sql.Userdb;
import com.obvivio.tool.ShareUtils;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LancherActivity extends AbActivity {

	private LinearLayout launcherView;
	private Animation mFadeIn;
	private Animation mFadeInScale;
	/**
	 * Read from ShareUtils in onCreate; the success path of login stores 2 through ShareUtils and
	 * sets this field to 2.
	 */
	int keyState=0;
	LogindbDao dao;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	String cid;
	private static final String TAG = "GetuiSdkDemo";
	private MyApplication application;
	private static final int REQUEST_PERMISSION = 0;
	/**
	 * Passed to all three PushManager.initialize calls in this activity.
	 */
	private Class userPushService = DemoPushService.class;

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.launcher);
		// Gives DemoIntentService a static reference to this activity, set before that service is
		// registered below.
		DemoIntentService.activity =this;

		PackageManager pkgManager = getPackageManager();

		// 读写 sdcard，避免获取设备信息容错处理
		boolean sdCardWritePermission =
				pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		// read phone state用于获取 imei 设备信息
		boolean phoneSatePermission =
				pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		// When the request branch runs, SDK initialization is deferred to
		// onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= 23 && !sdCardWritePermission || !phoneSatePermission) {
			requestPermission();
		} else {
			PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
		}

		// Registered at once in both branches, even while initialization still waits on the
		// permission result.
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
		Log.e(TAG, "cpu arch = " + (Build.VERSION.SDK_INT < 21 ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0]));

		// Log only: reports whether this native library file is present in the app's native
		// library directory.
		Log.e(TAG, "libgetuiext2.so exist = " + new File(this.getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext2.so").exists());
		// If the SDK has no client id yet, getCid stores nothing and the animation end falls back
		// to the 3500 ms delay.
		getCid();

		preferences= getSharedPreferences("student",Context.MODE_PRIVATE);
		// login writes the user profile and address through this editor.
		editor = preferences.edit();

		keyState=ShareUtils.isGetKey(this);
		dao=new LogindbDao(this);
		launcherView = (LinearLayout) findViewById(R.id.launcherView);
			
		AbViewUtil.scaleContentView(launcherView);
		// init creates mFadeIn and mFadeInScale, so it must run before setListener, which attaches
		// listeners to both.
		init();
		setListener();
	}
	

	/***
	 * 请求SDK需要的权限
	 */
	private void requestPermission() {
		// The request code lets onRequestPermissionsResult tell this result apart from others.
		ActivityCompat.requestPermissions(LancherActivity.this,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
				REQUEST_PERMISSION);
	}

	private void getCid(){

		cid = PushManager.getInstance().getClientid(this);

		// A null or empty id is ignored, so an earlier stored cid is not overwritten with a blank.
		if (cid != null && !cid.equals("")) {
				MyApplication.editor.putString("cid",cid);
				MyApplication.editor.commit();
			}
	}

	@Override
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_PERMISSION) {
			// Both outcomes initialize the SDK and only the log differs; a full grant needs
			// exactly two results, one per permission asked for in requestPermission.
			if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
			} else {
				Log.e(TAG, "We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some "
						+ "functions will not work");
				PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
			}
		} else {
			// Results for any other request code go to the default handling.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * 设置各种监听
	 */
	private void setListener(){
		// Chains the animations: when the fade-in ends, the fade-in-scale starts on the same view.
		mFadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				launcherView.startAnimation(mFadeInScale);
			}
		});
		
		mFadeInScale.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Reads the stored value, so a cid saved by handler after getCid ran is also
				// picked up.
				String cid = MyApplication.shared.getString("cid","");
				if (!TextUtils.isEmpty(cid)) {
					Log.e("Lancher:", "cid!=null");
						Intent intent = new Intent(LancherActivity.this, LoginActivity.class);
						// The extra is the fixed string "456", not the client id.
						intent.putExtra("mcid","456");
						startActivity(intent);
						finish();

				} else {
					Log.e("Lancher:", "cid==null");
						// Both branches open LoginActivity with the same extra and finish; only
						// the 3500 ms delay differs.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								Intent intent = new Intent(LancherActivity.this,LoginActivity.class);
								intent.putExtra("mcid","456");
								startActivity(intent);
								finish();
							}
						}, 3500);

				}

			}
		});
	}

	private void init(){
		// 初始化动画
		initAnim();
		// 开始动画
		launcherView.startAnimation(mFadeIn);
	}
	
	/**
	 * 初始化动画
	 */
	private void initAnim(){
		mFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
		// These 250 ms durations replace those in the resources; setFillAfter keeps each final
		// frame so the view does not jump back between the two animations.
		mFadeIn.setDuration(250);
		mFadeIn.setFillAfter(true);
		
		mFadeInScale = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_scale);
		mFadeInScale.setDuration(250);
		mFadeInScale.setFillAfter(true);
	}

	private void login(){
		dao.startReadableDatabase();
		List<Logindb> list= dao.queryList();
		// Only the first saved row is used; with no rows nothing is posted.
		if(list.size()>0)
		{
			login(list.get(0).getName(),list.get(0).getPassword(),list.get(0).getCid());
		}
		// Closed after login(...) returns, since the row values were already read into its
		// arguments.
		dao.closeDatabase();
	}

	private void login(String id,String pw,String cid){
		AbRequestParams requestparams=new AbRequestParams();
		requestparams.put("user",id);
		requestparams.put("password",pw);
		requestparams.put("cid",cid);
		Request.Post(URL.login, requestparams, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject result =new JSONObject(content);
					Userdb userdb=new Userdb();
					// Only status "-1" is treated as success; any other status, and onFailure,
					// leave preferences and keyState unchanged.
					if(result.get("status").toString().equals("-1")) {
						editor.putBoolean("login", true);
						editor.putBoolean("jilu", true);
						//userID,手机号，头像，平均分，生日，积分,姓名
						editor.putString("userid", result.get("id").toString());
						editor.putString("userphone", result.get("loginname").toString());
						editor.putString("userurl", result.get("userPhoto").toString());
						editor.putString("useravg", result.get("userSex").toString());
						editor.putString("usershengri", result.get("birthday").toString());
						editor.putString("userjifen", result.get("userScore").toString());
						// userScore is stored under both userjifen and jifen.
						editor.putString("jifen",result.get("userScore").toString());
						editor.putString("username",result.get("userName").toString());
						editor.commit();
						// The string form must be longer than four characters: the text "null" (4)
						// or an empty "{}" (2) skips the address block.
						if(result.get("addressInfo").toString().length()>4){
							JSONObject addressinfo=result.getJSONObject("addressInfo");
							AddressInfodb addressInfodb=new AddressInfodb();
							editor.putString("addressinfodbid", addressinfo.get("addressId").toString());
							editor.putString("addressinfodbname", addressinfo.get("userName").toString());
							editor.putString("addressinfodba1", addressinfo.get("areaId1").toString());
							editor.putString("addressinfodba2", addressinfo.get("areaId2").toString());
							editor.putString("addressinfodba3",addressinfo.get("areaId3").toString());
							// The three area ids and the address are each written under two keys,
							// so both key sets hold the same values.
							editor.putString("usersheng",addressinfo.get("areaId1").toString());
							editor.putString("usershi",addressinfo.get("areaId2").toString());
							editor.putString("userqu",addressinfo.get("areaId3").toString());
							editor.putString("useraddress",addressinfo.get("address").toString());
							editor.putString("addressinfodbphone", addressinfo.get("userPhone").toString());
							editor.putString("addressinfodbserviceid", addressinfo.get("serviceId").toString());
							editor.putString("addressinfodbaddress", addressinfo.get("address").toString());
							editor.commit();
						}
						// The key state 2 is stored through ShareUtils and mirrored in keyState.
						ShareUtils.isSetKey(LancherActivity.this,2);
						keyState=2;
					}
				} catch (JSONException e) {
					// A missing field throws and is only printed; a profile committed before a
					// failure in the address block stays saved.
					e.printStackTrace();
				}
			}
			@Override
			public void onStart() {
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}
			@Override
			public void onFinish() {
			}
		});
	}


	@Override
	protected void onDestroy() {
		Log.e("Lancher", "OnDestory");
		super.onDestroy();
	}

	/**
	 * Takes a client id from msg.obj and saves it as getCid does, replacing the cid field; null or
	 * empty ids are not stored.
	 */
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			cid = (String) msg.obj;
			if (cid != null && !cid.equals("")) {
				MyApplication.editor.putString("cid",cid);
				MyApplication.editor.commit();
	}}};
}
