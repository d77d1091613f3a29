/*
 * Shows the remaining fuel of the OBD device bound to the saved phone number and refreshes it
 * every ten seconds. onCreateView looks up the phone's PIN and device number through checkObd. On
 * success, that starts a self-reposting runnable on mHandler. Each run calls gainTime, which
 * builds a one-minute time window and passes it to update, and update writes the parsed value into
 * tv_oil. onDestroyView clears the handler and nulls the view, and that is what stops the loop.
 */
package com.obvivio.addfragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.obvivio.bean.HomeBean;
import com.obvivio.bean.ObdBangBean;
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

public class MyDearcarOilFragment extends AbFragment {
	private View view;
	private TextView tv_title,tv_oil;
	private RelativeLayout rl_back;
	private String value;
	private String currentTimesecond,foreTimesecond,phonenum;
	String pin1,equipmentNum;
	/**
	 * Created in initView; it carries the polling runnable and is emptied in onDestroyView.
	 */
	private Handler mHandler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_mydearcar_oil, null,false);
		initView();
		// This runs after initView because the response handler uses mHandler and, through update,
		// tv_oil, which initView assigns.
		checkObd(ShareUtils.isGetPhone(getActivity()));	
		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping all pending callbacks ends the ten-second poll, and nulling view makes a run
		// that is already dispatched return early.
		mHandler.removeCallbacksAndMessages(null);
		view = null;
	}
	private void initView() {
		mHandler = new Handler();
		tv_oil=(TextView) view.findViewById(R.id.tv_fireoil);
		tv_title=(TextView) view.findViewById(R.id.base_title);
		tv_title.setText("油耗分析");
		rl_back=(RelativeLayout) view.findViewById(R.id.base_fanhui);
		rl_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().finish();				
			}
		});
	}
	
	private void checkObd(String tel){
		//通过号码查询设备号和pin
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("tel", tel);
		HttpUtils utils=new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, "http://tt.carservice.example:8088/OBD/obd.ashx", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String msg) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println(">>>>>>>>>>>>>>>是否绑定obd"+responseInfo.result.toString());
				Gson gson=new Gson();
				ObdBangBean bean=gson.fromJson(responseInfo.result.toString(), ObdBangBean.class);
				// The server reports "无信息" when the phone has no device record; in that case no
				// polling is started.
				if (bean.getObd().getSuccess().equals("无信息")) {
					Toast.makeText(getActivity(), "暂未绑定obd设备", Toast.LENGTH_SHORT).show();
				}else{
					pin1=bean.getObd().getPin();
					equipmentNum=bean.getObd().getShebei();
					// post runs the first query right away, and each run reposts itself 10000 ms
					// later, so one query goes out every ten seconds until the handler is cleared.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// view is null only after onDestroyView; returning here without
							// reposting ends the loop.
							if (view == null) {
								return;
							}
							gainTime(pin1, equipmentNum);
							mHandler.postDelayed(this, 10000);
						}
					});
				}
			}
		});
	}
	/**
	 * 查询剩余油量
	 * @param getdatastream
	 * @param pin
	 * @param value
	 */
	private void update(String getdatastream,String pin,String value){
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("method", getdatastream);
		params.addQueryStringParameter("pin", pin);
		params.addQueryStringParameter("value", value);
		HttpUtils utils=new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, "http://obd.carservice.example:10001/ajaix2.aspx", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("aiche", responseInfo.result.toString());
				Gson gson=new Gson();
				HomeBean bean=gson.fromJson(responseInfo.result.toString(), HomeBean.class);
				if (bean.getRcode().toString().equals("0")) {
					if (bean.getDatastream().size()>0) {
						// Takes the fourth entry of the first datastream's values as the fuel
						// reading, so the response must hold at least four values there.
						String nyouliang=bean.getDatastream().get(0).getValues().get(3).getValue();
						String regex="^0*";
						// Strips leading zeros, e.g. "000125" becomes "125"; an all-zero string
						// such as "0000" becomes empty and falls to the "0.0ml" branch.
						nyouliang=nyouliang.replaceFirst(regex, "");
						if (nyouliang!=null&&!"".equals(nyouliang)) {
							tv_oil.setText(nyouliang+"ml");
						}else{
							tv_oil.setText("0.0ml");
						}
					}					
				}				
			}
		});
	}
	
	private void gainTime(String pin1, String equipmentNum) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
       currentTimesecond=formatter.format(curDate); 
       // The window start is the current time minus one minute, e.g. 10:05:30 gives 10:04:30 on
       // the same day.
       foreTimesecond=getDateTimeFromMillisecond(timeStrToSecond(currentTimesecond));//往前一分钟的时间
       // The request value joins the device number, window start and window end with commas.
       value=equipmentNum+","+foreTimesecond+","+currentTimesecond;
      update("getdatastream", pin1,value );
	}
	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string and returns its epoch milliseconds minus 60000, or -1
	 * if parsing fails.
	 */
	public  static Long timeStrToSecond(String timeStr) {
            Long timestamp = 0l;
            Long time1=60000L;
            try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = simpleDateFormat.parse(timeStr);
                    timestamp =  date.getTime()-time1;
            } catch (Exception e) {
                    e.printStackTrace();
                    timestamp = -1l;
            }
            return timestamp;
    }
	/**
	 * Formats epoch milliseconds with the same pattern in the default time zone, the inverse of
	 * the parse above.
	 */
	public static String getDateTimeFromMillisecond(Long millisecond) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(millisecond);
			String dateStr = simpleDateFormat.format(date);
			return dateStr;
		}
}
