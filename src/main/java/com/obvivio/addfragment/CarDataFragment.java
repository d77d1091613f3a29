/*
 * Shows OBD fault data for the user's vehicle. It posts the stored phone number to a binding-check
 * service. If no device is bound, it offers a dialog leading to the binding screen. Otherwise it
 * keeps the device's pin and number, builds an 18-day time window and queries that device's fault
 * history. A non-empty result with code "1" fills the ListView through ObdAdapter; anything else
 * from that query shows the normal-state layout. A Handler runnable reposts itself every 10
 * seconds from the successful check until onDestroyView clears it.
 */
package com.obvivio.addfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.obvivio.addadapter.ObdAdapter;
import com.obvivio.app.MainMyDearcarActivity;
import com.obvivio.bean.OObdBean;
import com.obvivio.bean.ObdBangBean;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.tool.ShareUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *
 *   车辆obd线检测数据公用类
 */
public class CarDataFragment extends AbFragment {
	private View view;
	private  boolean       mHandledPress   = false;
	private ListView listView;
	private String phonenum;
	private String pin1;
	private String equipmentNum;
	private String value;
	private String currentTimesecond;
	private String foreTimesecond;
	private Handler mHandler;
	private List<OObdBean.ResponseBean> malist; //数据保存的list
	private RelativeLayout ll_normal;
	private TextView tv_guzhangma;
	private TextView tv_guzhangamamiaoshu;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_car_data, null, false);
		phonenum = ShareUtils.isGetPhone(getActivity());
		// checkObd is called before initView, but the request is asynchronous. Its callback
		// therefore runs after onCreateView returns, when mHandler and the views are already
		// assigned.
		checkObd(ShareUtils.isGetPhone(getActivity()));
		initView();//初始化各种控件
		return view;
	}
	//检测设备是否存在
	private void checkObd(String tel) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("tel", tel);

		// 发送请求
		HttpUtils httpUtils = new HttpUtils();
		// The binding check must succeed before fault data is fetched; a failure shows a message.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://tt.shop.example:8088/OBD/obd.ashx", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// The callback can arrive after the fragment has been detached, when
						// getActivity returns null and no Toast can be built.
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson = new Gson();
						ObdBangBean obdBangBean = gson.fromJson(responseInfo.result.toString(),
								ObdBangBean.class);
						// 成功
						if (obdBangBean.getObd().getSuccess()
								.equals("无信息")) {
							// -------提示绑定OBD设备
							showTipsObd();
						} else {
							//得到唯一值
							pin1=obdBangBean.getObd().getPin();
							//得到设备号
							equipmentNum=obdBangBean.getObd().getShebei();
							//得到开始的时间和结束的时间
							gainTime(pin1, equipmentNum);
							//轮訓,每10秒重新投递一次
							mHandler.post(new Runnable(){

								@Override
								public void run() {
									// The loop stops once the fragment's view is gone.
									if (getView() != null) {
										// Reposting from inside run keeps a single pending copy of
										// this runnable at a time.
										mHandler.postDelayed(this, 10000);
									}
								}

							});
						}
					}
				});
	}

	//-------提示绑定OBD设备
	public void showTipsObd(){
		// The dialog is final so that the anonymous listener can dismiss it from onNoClick.
		final TooPromptdiaog promptdiaog=new TooPromptdiaog(getActivity(), "是否去绑定设备");
		promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

			@Override
			public void onYesClick() {
				Intent intent = new Intent(getActivity(),MainMyDearcarActivity.class);
				intent.putExtra("fromtip", "tip");
				startActivity(intent);
			}

			@Override
			public void onNoClick() {
				promptdiaog.dismiss();
			}
		});
		promptdiaog.show();
	}

	/**
	 * Sends method as the operation name and the device number as para. A code of "1" with at
	 * least one entry installs a new ObdAdapter over those entries. A code of "1" with no entries,
	 * or any other code, shows ll_normal and hides the fault-code heading and description. A
	 * network failure changes nothing on screen.
	 */
	private void update(String method, String tel) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", method);
		params.addQueryStringParameter("para", tel);
		// 发送请求
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://obd.shop.example:10001/service.aspx", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("1obdlog","故障诊断==="+responseInfo.result.toString());
						Gson gson = new Gson();
						OObdBean oObdBean = gson.fromJson(responseInfo.result.toString(),
								OObdBean.class);
						// 成功
						if (oObdBean.getCode().toString()
								.equals("1")) {
							//---------------显示故障数据
							if(oObdBean.getResponse().size()>0){
								// Each successful query builds a fresh adapter instead of updating
								// the old one.
								malist=oObdBean.getResponse();
								listView.setAdapter(new ObdAdapter(getActivity(),malist));
							}else {
								ll_normal.setVisibility(View.VISIBLE);
								tv_guzhangma.setVisibility(View.GONE);
								tv_guzhangamamiaoshu.setVisibility(View.GONE);
							}
						}
						else{
							ll_normal.setVisibility(View.VISIBLE);
							tv_guzhangma.setVisibility(View.GONE);
							tv_guzhangamamiaoshu.setVisibility(View.GONE);
						}
					}
				});
	}
	//获取开始的时间和结束的时间
	private void gainTime(String pin1, String equipmentNum) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		currentTimesecond = formatter.format(curDate);
		foreTimesecond = getDateTimeFromMillisecond(timeStrToSecond(currentTimesecond)) ;
		//设备号+开始时间+结束时间
		value=equipmentNum+","+foreTimesecond+","+currentTimesecond;
		update("gethiserrorbydevice",equipmentNum);
	}

	//获取18天前的时间
	public static Long timeStrToSecond(String time) {
		// Starting at -1 means a parse failure returns -1 instead of throwing. The caller then
		// formats that as one millisecond before the epoch, in local time.
		Long second = (long) -1;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// 1555200000 ms is 18 × 86,400,000 ms, which is 18 days. The string is parsed in the
			// default time zone, the same one the formatter used to produce it.
			second = format.parse(time).getTime()-1555200000L;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return second;
	}
	//毫秒转时间字符串
	public static String getDateTimeFromMillisecond(Long millisecond) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(millisecond);
		String dateStr = simpleDateFormat.format(date);
		return dateStr ;
	}


//初始化各种控件
	private void initView() {
		// The Handler is created here on the main thread, so runnables posted to it run there. It
		// must exist before checkObd's success callback posts to it.
		mHandler = new Handler();
		//无故障
		ll_normal=(RelativeLayout) view.findViewById(R.id.ll_normal);//正常
		tv_guzhangma=(TextView)view.findViewById(R.id.tv_guzhangama);//故障码
		tv_guzhangamamiaoshu=(TextView)view.findViewById(R.id.tv_guzhangamamiaoshu);//故障码描述
		//------listview
		listView=(ListView) view.findViewById(R.id.lv_obd);
	}

	@Override
	public void onDestroyView() {
		// Removes every pending callback, including the 10-second polling runnable, so nothing
		// runs after the view is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
}
