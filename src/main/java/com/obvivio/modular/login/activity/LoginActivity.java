/*
 * A login screen that checks the phone and password, then runs two separate logins: one with the
 * forum SDK and one with the app server. onCreate opens the private "student" preferences and its
 * editor, then init wires the views and prefills credentials saved in the local login table. A
 * successful server reply stores the profile and any address in those preferences, saves the
 * credentials when the checkbox is ticked, and opens MainActivity. The fields cid, editor and
 * fragment are set before a request and read later inside its callbacks. The back key asks for
 * confirmation and then ends the process.
 */
package com.obvivio.modular.login.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.app.MainActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.login.dialog.ForgetpasswordDialog;
import com.obvivio.modular.login.dialog.RegisterDialog;
import com.obvivio.modular.login.sql.Logindb;
import com.obvivio.modular.login.sql.LogindbDao;
import com.obvivio.modular.login.sql.Userdb;
import com.obvivio.tool.ShareUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.gui.GUIManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AbActivity implements View.OnClickListener {
	TextView tv_login_register, tv_login_password, tv_login_jipassword;
	Button bt_login_finsh, bt_login_login;
	CheckBox cb_login_password;
	EditText et_login_phone, et_login_password;
	/**
	 * Extra from the launching intent. The value "123" triggers the signed-in-elsewhere notice.
	 */
	String mcid;
	private MyApplication application;
	Promptdiaog promptdiaog;
	SharedPreferences preferences;
	/**
	 * Created once in onCreate and reused by denglu's callback. Values only persist once commit
	 * runs.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Loading dialog created by denglu and dismissed on every outcome of the request.
	 */
	private AbLoadDialogFragment fragment;
	/**
	 * Set in login() just before denglu sends it. It is an empty string when the preferences hold
	 * no "cid".
	 */
	String cid;
	LogindbDao dao;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.login);
		preferences = getSharedPreferences("student",MODE_PRIVATE);
		editor=preferences.edit();
		init();
		
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Must exist before select() runs below, since select uses it straight away.
		dao=new LogindbDao(LoginActivity.this);
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_password = (EditText) findViewById(R.id.et_login_password);
		cb_login_password = (CheckBox) findViewById(R.id.cb_login_password);
		tv_login_register = (TextView) findViewById(R.id.tv_login_register);
		tv_login_password = (TextView) findViewById(R.id.tv_login_password);
		tv_login_jipassword = (TextView) findViewById(R.id.tv_login_jipassword);
		bt_login_login = (Button) findViewById(R.id.bt_login_login);
		bt_login_finsh = (Button) findViewById(R.id.bt_login_finsh);
		tv_login_register.setOnClickListener(this);
		tv_login_password.setOnClickListener(this);
		tv_login_jipassword.setOnClickListener(this);
		bt_login_login.setOnClickListener(this);
		bt_login_finsh.setOnClickListener(this);
		select();
		mcid=getIntent().getStringExtra("mcid");
		// Putting the literal first makes a missing extra (null mcid) simply skip the notice.
		if ("123".equals(mcid)) {
			showTips1();
		}
	}
	
	/**
	 * Both buttons only dismiss the prompt, so the notice is informational.
	 */
	public void showTips1() {
		final TooPromptdiaog promptdiaog = new TooPromptdiaog(this,
				"该用户在其他设备登录！");
		promptdiaog.setqx();
		promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

			@Override
			public void onYesClick() {
				promptdiaog.dismiss();

			}

			@Override
			public void onNoClick() {
				promptdiaog.dismiss();
			}
		});
		promptdiaog.show();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Ids not listed here fall through and are ignored.
		switch (v.getId()) {
		case R.id.tv_login_register:
			register();
			break;
		case R.id.tv_login_password:
			forgetpassword();
			break;
		case R.id.tv_login_jipassword:
			jipassword();
			break;
		case R.id.bt_login_login:
			login();
			break;
		case R.id.bt_login_finsh:
			finish();
			break;
		}
	}

	/**
	 * 注册
	 */
	private void register() {
		RegisterDialog registerdialog = new RegisterDialog(LoginActivity.this);
		registerdialog
				.setSelectionOnClickListener(new RegisterDialog.SelectionOnClickListener() {
					@Override
					public void onCanelClick() {
						Toast.makeText(LoginActivity.this, "注册成功",
								Toast.LENGTH_SHORT).show();
					}
				});
		registerdialog.show();
	}

	/**
	 * 忘记密码
	 */
	private void forgetpassword() {
		ForgetpasswordDialog forgetpassworddialog = new ForgetpasswordDialog(
				LoginActivity.this);
		forgetpassworddialog
				.setSelectionOnClickListener(new ForgetpasswordDialog.SelectionOnClickListener() {
					@Override
					public void onCanelClick() {
						Toast.makeText(LoginActivity.this, "注册成功",
								Toast.LENGTH_SHORT).show();
					}
				});
		forgetpassworddialog.show();
	}

	/**
	 * 记住密码
	 */
	private void jipassword() {
		// Flips the checkbox, so tapping the label text acts like tapping the box itself.
		if (cb_login_password.isChecked()) {
			cb_login_password.setChecked(false);
		} else {
			cb_login_password.setChecked(true);
		}
	}
	/**
	 * 查询
	 */
	private void select(){
		// Reads every stored row but uses only the first one. Ticking the box means the next
		// successful login saves the credentials again.
		dao.startReadableDatabase();
		List<Logindb> list=dao.queryList();
		// With no saved rows the fields stay blank and the checkbox keeps its layout state.
		if (list.size()>0) {
			et_login_phone.setText(list.get(0).getName());
			et_login_password.setText(list.get(0).getPassword());
			cb_login_password.setChecked(true);
		}
		dao.closeDatabase();
	}
	/**
	 * 增加记密码
	 */
	private void add(){
		dao.startReadableDatabase();
		// Runs deleteAll before the insert, so saved credentials are replaced rather than added
		// to.
		dao.deleteAll();
		Logindb logindb=new Logindb();
		// Stored trimmed, while denglu sends the untrimmed text to the server.
		logindb.setName(et_login_phone.getText().toString().trim());
		logindb.setPassword(et_login_password.getText().toString().trim());
		// Uses the static MyApplication.cid, not the preferences value that login() reads into the
		// cid field.
		logindb.setCid(MyApplication.cid);
		dao.insert(logindb);
		dao.closeDatabase();
		
		
	}

	/**
	 * 登录
	 */
	private void login() {
		// Length below 1 means empty. A password of only spaces passes this check.
		if (et_login_phone.getText().toString().length() < 1) {
			promptdiaog = new Promptdiaog(LoginActivity.this, "手机号不能为空");
			promptdiaog.show();
		} else if (et_login_password.getText().toString().length() < 1) {
			promptdiaog = new Promptdiaog(LoginActivity.this, "密码不能为空");
			promptdiaog.show();
		} else {
			// Must be set before denglu, whose request reads this field.
			cid=MyApplication.shared.getString("cid", "");
			// Sends the forum registration before the SDK login below. Both run asynchronously, so
			// their completion order is not fixed.
			registerbbs();
			UserAPI api = BBSSDK.getApi(UserAPI.class);
			api.login(et_login_phone.getText().toString(), et_login_password.getText().toString(), 0, "", false,
					new APICallback<com.mob.bbssdk.model.User>() {
						@Override
						public void onSuccess(API api, int action, com.mob.bbssdk.model.User result) {
							// Any code other than 200 calls registerbbs, which registers and then
							// attempts the forum login once more. A code of 200 broadcasts the
							// login and refreshes the avatar.
							if (result.errorCode != 200) {
								registerbbs();
							}else {
								GUIManager.sendLoginBroadcast();
								GUIManager.getInstance().forceUpdateCurrentUserAvatar(null);
							}
						}
						
						@Override
						public void onError(API api, int action, int errorCode, Throwable details) {
			
						}
					});
			
			// Called at once, without waiting for the forum callbacks. The server login result
			// does not depend on the forum's result.
			denglu();
		}
	}
	/**
	 * 论坛注册
	 */
	private  void registerbbs(){
		// GETs URL.bbsRegister with phone, pwd and an empty email. On any HTTP success, without
		// reading the response, it logs into the forum. HTTP failure is ignored.
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("phone", et_login_phone.getText().toString());
		requestParams.addQueryStringParameter("pwd", et_login_password.getText().toString());
		requestParams.addQueryStringParameter("email", "");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, URL.bbsRegister, requestParams,new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException e, String s) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				UserAPI api = BBSSDK.getApi(UserAPI.class);
				api.login(et_login_phone.getText().toString(), et_login_password.getText().toString(), 0, "", false,
						new APICallback<com.mob.bbssdk.model.User>() {
							@Override
							public void onSuccess(API api, int action, com.mob.bbssdk.model.User result) {
								// This path does not call registerbbs again, so a failed login
								// here ends the chain.
								if (result.errorCode == 200) {
									GUIManager.sendLoginBroadcast();
									GUIManager.getInstance().forceUpdateCurrentUserAvatar(null);
								}
							}
							
							@Override
							public void onError(API api, int action, int errorCode, Throwable details) {
				
							}
						});
			}
		});
	}
	/**
	 * 登录
	 */
	private void denglu() {
		// The dialog cannot be cancelled, so it must be dismissed in onFailure and in every
		// onSuccess path, including the JSON error path.
		fragment = AbDialogUtil.showLoadDialog(LoginActivity.this,
				R.drawable.jiazai, "登录中");
		fragment.setCancelable(false);
		AbRequestParams requestparams = new AbRequestParams();
		requestparams.put("user", et_login_phone.getText().toString());
		requestparams.put("password", et_login_password.getText().toString());
		System.out.println("cid............."+cid);
		requestparams.put("cid", cid);
		// Posts user, password and cid to URL.login. onStart and onFinish do nothing.
		Request.Post(URL.login, requestparams,
				new AbStringHttpResponseListener() {
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						fragment.dismiss();
						Toast.makeText(LoginActivity.this, "网络连接超时请重试",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.i("mycontent", "result==" + content);
						JSONObject result;
						try {
							result = new JSONObject(content);
							new Userdb();
							// A status of "-1" is treated as success. Any other status shows the
							// server's "msg1" text instead.
							if (result.get("status").toString().equals("-1")) {
								// Credentials reach the local table only when the remember box is
								// ticked.
								if (cb_login_password.isChecked()) {
									add();
								}
								Log.i("userInfo123", "result==" + result);
								ShareUtils.isSetPhone(LoginActivity.this, result
										.get("loginname").toString());// 传递电话
								ShareUtils.isSetUserId(LoginActivity.this, result
										.get("id").toString());// 传递id
								ShareUtils.isSetUserName(LoginActivity.this, result
										.get("userName").toString());

								
								// Sets the "login" and "jilu" flags. userScore is stored under
								// both "userjifen" and "jifen".
								editor.putBoolean("login", true);
								editor.putBoolean("jilu", true);
								editor.putString("userid", result.get("id")
										.toString());
								editor.putString("userphone", result.get("loginname")
										.toString());
								editor.putString("pwd", et_login_password
										.getText().toString());
								editor.putString("userurl", result.get("userPhoto")
										.toString());
								editor.putString("useravg", result.get("userSex")
										.toString());
								editor.putString("usershengri", result.get("birthday")
										.toString());
								editor.putString("userjifen", result.get("userScore")
										.toString());
								editor.putString("jifen", result.get("userScore")
										.toString());
								editor.putString("username", result.get("userName")
										.toString());

								// Committed before the address is read, so the profile is kept
								// even if the address parsing below throws.
								editor.commit();
								// Length above 4 is the presence test. A JSON null prints as
								// "null" (4 characters) and "{}" is 2, so both are skipped, while
								// any real object passes.
								if (result.get("addressInfo").toString().length() > 4) {
									JSONObject addressInfo = result
											.getJSONObject("addressInfo");
									editor.putString("addressinfodbid", addressInfo
											.get("addressId").toString());
									editor.putString("addressinfodbname", addressInfo
											.get("userName").toString());
									editor.putString("addressinfodba1", addressInfo
											.get("areaId1").toString());
									editor.putString("addressinfodba2", addressInfo
											.get("areaId2").toString());
									editor.putString("addressinfodba3", addressInfo
											.get("areaId3").toString());
									
									// areaId1–3 and address are written again under a second set
									// of keys.
									editor.putString("usersheng", addressInfo
											.get("areaId1").toString());
									editor.putString("usershi", addressInfo
											.get("areaId2").toString());
									editor.putString("userqu", addressInfo
											.get("areaId3").toString());
									editor.putString("useraddress", addressInfo
											.get("address").toString());
									editor.putString("addressinfodbphone", addressInfo
											.get("userPhone").toString());
									editor.putString("addressinfodbserviceid",
											addressInfo.get("serviceId").toString());
									editor.putString("addressinfodbaddress",
											addressInfo.get("address").toString());

									editor.commit();
								}
								// The extra "key" is "0". finish() removes this screen, so Back
								// from the main screen does not return here.
								Intent intent = new Intent(LoginActivity.this,
										MainActivity.class);
								intent.putExtra("key", "0");
								startActivity(intent);
								finish();
							} else {
								promptdiaog = new Promptdiaog(LoginActivity.this,
										result.get("msg1").toString());
								promptdiaog.show();
							}
							// Runs after either branch, so the dialog closes whether or not the
							// login succeeded.
							fragment.dismiss();
						} catch (JSONException e) {
							fragment.dismiss();
							e.printStackTrace();
						}
					}
				});
	}

	
	 /**
	  * "Yes" sends a HOME intent and then kills this app's process. "No" only closes the prompt.
	  */
	 public void showTips(){
			final TooPromptdiaog promptdiaog=new TooPromptdiaog(this, "是否退出程序");  
			promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
				
				@Override
				public void onYesClick() {
					Intent i= new Intent(Intent.ACTION_MAIN);  
		              i.addCategory(Intent.CATEGORY_HOME);
		               i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		                startActivity(i);  
		                android.os.Process.killProcess(android.os.Process.myPid());
					
				}
				
				@Override
				public void onNoClick() {
					promptdiaog.dismiss();
					
				}
			});
			promptdiaog.show();	
		}
	 
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the first Back press (repeat count 0) shows the prompt. Returning false skips
			// the default finish, and repeated key events go to super.
			if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
				showTips();  
		            return false; 
			}else
				return super.onKeyDown(keyCode, event);
		}
		
		@Override
		protected void onDestroy() {
		    Log.e("Lancher", "OnDestory3");
		    super.onDestroy();
		  }
}
