/*
 * Shows the user's profile page: name, phone, points, avatar, city, today's date, the weather and
 * the after-sales item with the fewest days left, plus rows that open other screens. Profile
 * values are read from the "student" SharedPreferences, and the city picker result and the quit
 * row write to that same file. onCreateView looks up the views, then select() fills them and
 * starts two POST requests whose callbacks fill the weather and after-sales labels. onAttach hands
 * this fragment's handler to the host MainActivity, which can send message 1 to trigger a refresh;
 * showing the fragment again re-reads the city and the weather.
 */
package com.obvivio.modular.about.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.obvivio.app.MainActivity;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.activity.CustomRecordActivity;
import com.obvivio.modular.about.activity.FeedBackActivity;
import com.obvivio.modular.about.activity.FlashsaleActivity;
import com.obvivio.addfragment.MyMessageActivity;
import com.obvivio.modular.about.activity.ModifyInformation;
import com.obvivio.modular.about.activity.MyOrder;
import com.obvivio.modular.about.activity.RecommendPolite;
import com.obvivio.modular.about.activity.ShoppingCartActivity;
import com.obvivio.modular.about.activity.StatementActivity;
import com.obvivio.modular.login.activity.LoginActivity;
import com.obvivio.tool.FenXiang;
import com.obvivio.tool.ImageLoaderHelper;
import com.obvivio.tool.ShareUtils;
import com.obvivio.view.cityselect.CityListActivity;
import com.obvivio.view.cityselect.MyDBHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 * */
public class AboutFragement extends AbFragment implements View.OnClickListener {
	/**
	 * Opened once in onCreateView, and every other method reads user data through it, so none of
	 * them may run before the view is created.
	 */
	SharedPreferences preferences;
	/**
	 * Obtained once and reused by onActivityResult and the quit row; its changes reach the file
	 * only when commit is called.
	 */
	SharedPreferences.Editor editor; // 编辑文件
	RelativeLayout rl_abount_grxx;// 个人信息
	RelativeLayout rl_abount_shouhou;// 售后管理
	RelativeLayout rl_abount_dingd;// 订单记录
	RelativeLayout rl_abount_ghc;// 购物车
	RelativeLayout rl_abount_xiaoxi;// 我的消息
	RelativeLayout rl_abount_tjyl;// 嗨，推荐有礼
	RelativeLayout rl_abount_help;// 在线客服
	RelativeLayout rl_abount_xsqg;// 限时抢购
	RelativeLayout rl_abount_jfsc;// 积分商城
	RelativeLayout rl_abount_bangz;// 帮助
	RelativeLayout rl_abount_fenx;// 分享
	RelativeLayout rl_abount_mianz;// 关于本机
	RelativeLayout rl_abount_quit;// 退出
	TextView tv_abount_chengshi;// 城市
	TextView tv_abount_riqi;// 日期
	TextView tv_abount_wendu;// 温度
	TextView tv_abount_tian;// 晴 雨
	ImageView iv_abount_photo;// 头像
	TextView tv_abount_name;// 姓名
	TextView tv_abount_phone;// 电话
	TextView tv_abount_jifen;// 剩余积分
	ImageView mine_iv_more;
	TextView tv_abount_shname;// 商品名称
	TextView tv_abount_shtianx;// 售后天数
	/**
	 * Root of the inflated layout; init finds every child view inside it, so it must be inflated
	 * first.
	 */
	View view;
	/**
	 * Kept as a field so the dialog's yes and no callbacks can dismiss the same instance that was
	 * shown.
	 */
	TooPromptdiaog promptdiaog;// 自定义对话框

	private MainActivity mActivity;

	/**
	 * Message 1 reruns select() to reload every label from preferences and the server; any other
	 * message value is ignored.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				select();
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.abount, null, false);
		// Mode 0 is MODE_PRIVATE; this same "student" file holds the login values that select()
		// displays.
		preferences = getActivity().getSharedPreferences("student", 0);
		editor = preferences.edit();
		// init must run before select, because select writes into the views that init looks up.
		init();
		select();
		return view;
	}

	private void init() {
		tv_abount_chengshi = (TextView) view
				.findViewById(R.id.tv_abount_chengshi);// 城市
		tv_abount_riqi = (TextView) view.findViewById(R.id.tv_abount_riqi);// 日期
		tv_abount_wendu = (TextView) view.findViewById(R.id.tv_abount_wendu);// 温度
		tv_abount_tian = (TextView) view.findViewById(R.id.tv_abount_tian);// 晴
																			// 雨
		iv_abount_photo = (ImageView) view.findViewById(R.id.iv_abount_photo);// 头像
		tv_abount_name = (TextView) view.findViewById(R.id.tv_abount_name);// 姓名
		tv_abount_phone = (TextView) view.findViewById(R.id.tv_abount_phone);// 电话
		tv_abount_jifen = (TextView) view.findViewById(R.id.tv_abount_jifen);// 剩余积分
		rl_abount_grxx = (RelativeLayout) view.findViewById(R.id.rl_abount_grxx);// 个人信息
		tv_abount_shname = (TextView) view.findViewById(R.id.tv_abount_shname);// 商品名称
		tv_abount_shtianx = (TextView) view.findViewById(R.id.tv_abount_shtianx);// 售后天数
		rl_abount_shouhou = (RelativeLayout) view
				.findViewById(R.id.rl_abount_shouhou);// 售后管理
		rl_abount_dingd = (RelativeLayout) view
				.findViewById(R.id.rl_abount_dingd);// 订单记录
		rl_abount_ghc = (RelativeLayout) view.findViewById(R.id.rl_abount_ghc);// 购物车
		rl_abount_xiaoxi = (RelativeLayout) view
				.findViewById(R.id.rl_abount_xiaoxi);// 我的消息
		rl_abount_tjyl = (RelativeLayout) view
				.findViewById(R.id.rl_abount_tjyl);// 嗨，推荐有礼
		rl_abount_help = (RelativeLayout) view
				.findViewById(R.id.rl_abount_help);// 在线客服
		rl_abount_xsqg = (RelativeLayout) view.findViewById(R.id.rl_abount_xsqg);// 限时抢购
		rl_abount_jfsc = (RelativeLayout) view
				.findViewById(R.id.rl_abount_jfsc);// 积分商城
		rl_abount_bangz = (RelativeLayout) view
				.findViewById(R.id.rl_abount_bangz);// 帮助
		rl_abount_fenx = (RelativeLayout) view
				.findViewById(R.id.rl_abount_fenx);// 分享
		rl_abount_mianz = (RelativeLayout) view
				.findViewById(R.id.rl_abount_mianz);// 关于本机
		rl_abount_quit = (RelativeLayout) view.findViewById(R.id.rl_abount_quit);// 退出
		mine_iv_more =  (ImageView) view.findViewById(R.id.mine_iv_more);// 跳转
		

		// Every clickable view uses this fragment as its listener, and onClick tells them apart by
		// view id.
		rl_abount_quit.setOnClickListener(this);
		rl_abount_mianz.setOnClickListener(this);
		rl_abount_fenx.setOnClickListener(this);
		rl_abount_bangz.setOnClickListener(this);
		rl_abount_jfsc.setOnClickListener(this);
		rl_abount_xsqg.setOnClickListener(this);
		rl_abount_help.setOnClickListener(this);
		rl_abount_tjyl.setOnClickListener(this);
		rl_abount_shouhou.setOnClickListener(this);
		rl_abount_grxx.setOnClickListener(this);
		tv_abount_chengshi.setOnClickListener(this);
		rl_abount_dingd.setOnClickListener(this);
		rl_abount_ghc.setOnClickListener(this);
		rl_abount_xiaoxi.setOnClickListener(this);
		mine_iv_more.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_abount_chengshi: // 城市选择
			// Request code 1; the chosen city comes back through onActivityResult.
			Intent intent = new Intent(getActivity(), CityListActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_abount_grxx: // 个人信息
			Intent intent_info = new Intent(getActivity(),
					ModifyInformation.class);
			startActivity(intent_info);
			break;
		// The arrow icon opens the same profile editing screen as the row itself.
		case R.id.mine_iv_more:  // 个人信息
			Intent intent_in = new Intent(getActivity(),
					ModifyInformation.class);
			startActivity(intent_in);
			break;
		case R.id.rl_abount_shouhou: // 售后管理
			Intent custom = new Intent(getActivity(), CustomRecordActivity.class);
			startActivity(custom);
			break;
		case R.id.rl_abount_dingd: // 订单记录
			Intent order = new Intent(getActivity(), MyOrder.class);
			startActivity(order);
			break;
		case R.id.rl_abount_ghc: // 购物车
			Intent intent_cart = new Intent(getActivity(),
					ShoppingCartActivity.class);
			startActivity(intent_cart);
			break;
		case R.id.rl_abount_xiaoxi: // 消息中心
			Intent intentxiaoxi= new Intent(getActivity(),
					MyMessageActivity.class);
			startActivity(intentxiaoxi);
			break;
		case R.id.rl_abount_tjyl: // 推荐有礼
			Intent intent_recomd = new Intent(getActivity(),
					RecommendPolite.class);
			startActivity(intent_recomd);
			break;
		case R.id.rl_abount_help: // 在线客服
			Intent help = new Intent(getActivity(), FeedBackActivity.class);
			startActivity(help);
			break;
		case R.id.rl_abount_xsqg: // 限时抢购
			Intent buy = new Intent(getActivity(), FlashsaleActivity.class);
			startActivity(buy);
			break;
		case R.id.rl_abount_jfsc: // 积分商城
			Intent inter_jf = new Intent(getActivity(), MainActivity.class);
			startActivity(inter_jf);
			break;
		case R.id.rl_abount_bangz: // 帮助
			// The number comes from the "bangzhuphone" key; if that key is absent, an empty string
			// is used, so the prompt shows no number.
			promptdiaog = new TooPromptdiaog(getActivity(), "是否拨打客服电话:"+preferences.getString("bangzhuphone", ""));
			promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
						@Override
						public void onYesClick() {
							// ACTION_CALL places the call directly without opening the dialer
							// first, and Android requires the CALL_PHONE permission for it.
							Intent intent = new Intent(Intent.ACTION_CALL);
							 intent.setData(Uri.parse("tel:"+preferences.getString("bangzhuphone", "")));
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
		case R.id.rl_abount_fenx: // 分享
			 // Shares the app's download page together with a title and a prompt text.
			 FenXiang.FXshow(getActivity(), "车行互联", "http://www.carservice.example/app/QRCode.html", "这款App不错哦，快来下载!","http://www.carservice.example/app/QRCode.html", "", "都来下载吧！！！","http://www.carservice.example/app/QRCode.html");
			 break;
		case R.id.rl_abount_mianz: // 关于
			Intent intent_sheng = new Intent(getActivity(),
					StatementActivity.class);
			startActivity(intent_sheng);
			break;
		case R.id.rl_abount_quit: // 退出
			// clear removes every key in the "student" file, including the city and the user id,
			// and commit writes that to disk before the login screen opens.
			editor.clear();
			editor.commit();
			// clear SP KEY Store
			ShareUtils.isClearKey(getActivity());
			Intent quit = new Intent(getActivity(), LoginActivity.class);
			startActivity(quit);
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes only when the fragment becomes visible; a null getView means onCreateView has
		// not run yet and the view fields are still null.
		if (!hidden) {
			if (getView() != null) {
				tv_abount_chengshi.setText(preferences.getString("city", ""));
				weather();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity is not MainActivity; passing
		// mHandler is what lets that activity send message 1.
		mActivity = (MainActivity) activity;
		mActivity.setHandler(mHandler);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every result that carries data is handled whatever its request code, since the city
		// picker is the only screen started for a result here; a result without data changes
		// nothing.
		if (data != null) {
			// There are two payload shapes. A city name is stored along with the id looked up for
			// that name. Otherwise an area id is given, its parent id is looked up, and that
			// parent's id and name are stored.
			if(!TextUtils.isEmpty(data.getStringExtra("cityname"))){
				tv_abount_chengshi.setText(data.getStringExtra("cityname"));
				editor.putString("city", data.getStringExtra("cityname"));
			    editor.putString("cityid", MyDBHelper.findIdByName(getActivity(),data.getStringExtra("cityname")));
				editor.commit();
				// weather() reads "city" back from preferences, which is why the commit has to
				// come before this call.
				weather();
			}else{
				 editor.putString("city", MyDBHelper.findNameById(getActivity(), MyDBHelper.findPidById(getActivity(), data.getStringExtra("areaid"))));
				 editor.putString("cityid", MyDBHelper.findPidById(getActivity(),data.getStringExtra("areaid")));
			     editor.commit();
				 tv_abount_chengshi.setText(MyDBHelper.findNameById(getActivity(), MyDBHelper.findPidById(getActivity(), data.getStringExtra("areaid"))));
				 weather();
			}	
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void select() {
		@SuppressWarnings("unused")
		AbImageLoader mAbImageLoader = AbImageLoader.getInstance((getActivity()));
		// A key that is missing leaves only the fixed label text, followed by an empty value.
		tv_abount_chengshi.setText(preferences.getString("city", ""));
		tv_abount_name.setText("昵称：" + preferences.getString("username", ""));
		tv_abount_phone
				.setText("手机号：" + preferences.getString("userphone", ""));
		tv_abount_jifen
				.setText("剩余积分：" + preferences.getString("userjifen", ""));
		// Shows the current device date as yyyy-MM-dd, as of the moment select runs.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());

		tv_abount_riqi.setText(formatter.format(curDate));
		// The avatar address is the fixed host followed by the relative path stored under
		// "userurl".
		ImageLoader.getInstance().displayImage(
				"http://www.carservice.example/"+preferences.getString("userurl", ""),
				iv_abount_photo, ImageLoaderHelper.getOptiongridyuan(getActivity()));
		// The two requests run independently; each callback fills its own labels whenever its
		// response arrives.
		weather();
		three();
	}

	private void weather() {
		AbRequestParams abRequestParams = new AbRequestParams();
		// The server is given the city name as stored in preferences, not the city id.
		abRequestParams.put("city",preferences.getString("city", ""));    //发送当前的城市
		abRequestParams.put("serviceId",""); 
		 Request.Post(URL.weather, abRequestParams, 
					new AbStringHttpResponseListener() {
						// 获取数据成功会调用这里
						@Override
						public void onSuccess(int statusCode, String content) {
							try {
								JSONObject result = new JSONObject(content);
								// Skips short "data" values such as "[]" or "{}". Otherwise it
								// reads data.weather.weather and data.weather.temperature, and a
								// missing key throws JSONException, which is printed and leaves
								// the labels unchanged.
								if(result.get("data").toString().length()>3){
									JSONObject jsonAr=result.getJSONObject("data").getJSONObject("weather");								
									tv_abount_tian.setText(jsonAr.getString("weather"));
									tv_abount_wendu.setText(jsonAr.getString("temperature")); 
						
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onStart() {
						}

						// 完成后调用，失败，成功
						@Override
						public void onFinish() {
						}

						// 失败，调用
						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
						}
					});
	}

	/******************************************* 售后180天内剩余天数判断 ***********************************************************/

	private void three() {
		AbRequestParams requestparams = new AbRequestParams();
		// The user id comes from preferences and is an empty string after logout.
		requestparams.put("id", preferences.getString("userid", ""));//用户id
		Request.Post(URL.three, requestparams,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject result = new JSONObject(content);
							// Compares the string form, so a status of either 1 or "1" counts as
							// success.
							if (result.get("status").toString().equals("1")) {
								JSONArray jsonArr = (JSONArray) result.getJSONArray("data"); // 数组
								SimpleDateFormat  sdf=new   SimpleDateFormat("yyyy-MM-dd");
								// j is the index of the best item, with -1 meaning none; tian
								// starts at 180, above the largest value timeaa can return (179
								// for an order created today), so any item with days left can win.
								int j=-1;
								int tian=180;
								for (int i = 0; i < jsonArr.length(); i++) {
									JSONObject jsonItem = jsonArr.getJSONObject(i);
							   // Keeps the item with the fewest remaining days that is still above
							   // zero, so items whose period has run out are skipped. The strict
							   // comparison keeps the earliest item on a tie: remaining values 30,
							   // 5, 5 give j=1 and show 5.
							   if(timeaa(jsonItem.get("createTime").toString())< tian && timeaa(jsonItem.get("createTime").toString())>0){
									 tian=timeaa(jsonItem.get("createTime").toString());
									 j=i;
							   }
								}
								if(j>=0){
								JSONObject json = jsonArr.getJSONObject(j);
								tv_abount_shname.setText(json.get("goodsName").toString());
								tv_abount_shtianx.setText(timeaa(json.get("createTime").toString())+"");
								}else{
									tv_abount_shname.setText("暂无售后产品");
									tv_abount_shtianx.setText("0");
								}
							}else{
								tv_abount_shname.setText("暂无售后产品");
								tv_abount_shtianx.setText("0");
							}
						} catch (JSONException e) {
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
					public void onFailure(int statusCode, String content,
							Throwable error) {
					}
				});
	}

	@SuppressWarnings("deprecation")
	public  int  timeaa(String time){
		long between_days=0;	
		SimpleDateFormat  sdf=new   SimpleDateFormat("yyyy-MM-dd");
		  try {
			Date SJ=sdf.parse(time);
			  Calendar  calendar   =   Calendar.getInstance();  
		      calendar.setTime(SJ);
		      calendar.add(Calendar.DATE,179);
		      Date SJH=calendar.getTime();		  
			    String  aa=sdf.format(SJH);
			    Date date = new Date();
			    String datetime = sdf.format(date);		
			    Calendar cal = Calendar.getInstance();  
		        cal.setTime(sdf.parse(aa));		        
		        long time1 = cal.getTimeInMillis();                 
		        cal.setTime(sdf.parse(datetime));    
		        long time2 = cal.getTimeInMillis();         
		         between_days=Math.round((time1-time2)/(1000d*3600*24));
		
		} catch (ParseException e) {
			e.printStackTrace();
		}  
		
	// Converts the long day count to int through its string form; day counts of this size always
	// fit in an int.
	return	Integer.parseInt(String.valueOf(between_days));
		  
	}

}
