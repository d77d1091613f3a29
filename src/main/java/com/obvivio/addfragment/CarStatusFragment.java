/*
 * Shows live readings and a fault-code count for the user's bound OBD device, refreshed every 10
 * seconds. onCreateView reads the stored phone number and asks the binding service through
 * checkObd whether a device is bound. If the reply carries the no-information marker, a dialog
 * offers to open the binding screen. Otherwise the pin and device number are kept, and a Runnable
 * on mHandler calls gainTime on each tick. gainTime builds a one-minute time window and fires two
 * requests: update fills six gauge views and getObdNumber fills the fault count. onDestroyView
 * clears the handler queue, which ends the loop.
 */
package com.obvivio.addfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.obvivio.app.MainMyDearcarActivity;
import com.obvivio.bean.HomeBean;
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

/**
 * Fragment 车辆状况
 */
public class CarStatusFragment extends AbFragment {


    /**
     * Root view inflated in onCreateView; initView and the response callbacks look up and update
     * their TextViews through it.
     */
    private View view;
    HomeFragOnClickListener homeFragOnClickListener;
    /**
     * pin1 and equipmentNum are filled from the bind reply and then read by the polling Runnable
     * on every tick.
     */
    String pin1;
    String equipmentNum;
    //车速
    private TextView tv_speed;
    //转速
    private TextView tv_circle;
    //水温
    private TextView tv_temp;
    //油耗
    private TextView tv_oil;
    private TextView tv_weiqi;
    //限速
    private TextView tv_limitspeed;
    //电池电压
    private TextView tv_electric;
    //进气压力
    private TextView tv_jinqi;
    //硅压
    private TextView tv_guiya;
    //故障点码
    private TextView tv_guzhangma;
    //进气温度
    private TextView tv_jinqiwendu;

    /**
     * These three are overwritten on each poll by gainTime; value ends up as "device,start,end".
     */
    private String currentTimesecond;
    private String foreTimesecond;
    private String value;

    private String phonenum;

    /**
     * Created in initView on the thread running onCreateView, so the polling Runnable and its UI
     * updates run on that thread's looper.
     */
    private  Handler mHandler;



    public CarStatusFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_carstatus, null, false);

        phonenum = ShareUtils.isGetPhone(getActivity());

        // The request is asynchronous, so initView below has already assigned mHandler and the
        // TextViews by the time the reply is handled.
        checkObd(ShareUtils.isGetPhone(getActivity()));

        initView();

        return view;
    }

    private void initView() {

        mHandler = new Handler();
        tv_speed = view.findViewById(R.id.tv_speed);
        tv_circle = view.findViewById(R.id.tv_circlespeed);
        tv_temp = view.findViewById(R.id.tv_temp);
        tv_oil = view.findViewById(R.id.tv_oil);
        tv_weiqi = view.findViewById(R.id.tv_weiqi);
        tv_limitspeed = view.findViewById(R.id.tv_limitspeed);
        tv_electric = view.findViewById(R.id.tv_electirc);
        tv_jinqi = view.findViewById(R.id.tv_jinqi);
        tv_guiya = view.findViewById(R.id.tv_guiya);
        tv_guzhangma = view.findViewById(R.id.tv_guzhangma);
        tv_jinqiwendu = view.findViewById(R.id.tv_jinqiwendu2);
    }

    /**
     * 查看是否绑定obd
     */
    private void checkObd(String tel) {
        RequestParams params = new RequestParams();
        // The phone number goes as a query-string parameter even though the method is POST.
        params.addQueryStringParameter("tel", tel);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "http://bind.example:8088/OBD/obd.ashx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println(">>>>>>>>>>>>>>>" + "是否绑定obd" + responseInfo.result.toString());
                Gson gson = new Gson();
                ObdBangBean fromJson = gson.fromJson(responseInfo.result.toString(), ObdBangBean.class);
                // A success field equal to the no-information marker means no device is bound for
                // this phone, so the user is prompted instead of polling.
                if (fromJson.getObd().getSuccess().equals("无信息")) {
                    showTipsObd();

                } else {
                    pin1 = fromJson.getObd().getPin();
                    equipmentNum = fromJson.getObd().getShebei();
                    // If the fragment's view is already gone when the reply arrives, polling is
                    // never started.
                    if (getView() == null) {
                        return;
                    }

                    // 每10秒刷新一次车辆数据
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            gainTime(pin1,equipmentNum);
                            mHandler.postDelayed(this,10000);
                        }
                    });

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // getActivity is null once the fragment is detached, and the toast would have no
                // context.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }



    /**
     * Sends method, pin and value as GET parameters. When rcode is "0", it reads the last
     * datastream entry, whose values list is taken in a fixed order: 0 rpm, 1 speed, 2 water
     * temperature, 3 fuel, 4 intake pressure, 5 intake temperature.
     */
    private void update(String getdatastream, String pin, String value) {

        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("method",getdatastream);
        requestParams.addQueryStringParameter("pin",pin);
        requestParams.addQueryStringParameter("value",value);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://datastream.example:10001/ajaix2.aspx", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println(">>>>>>>>>>>>>>>"+responseInfo.result.toString());
                Gson gson = new Gson();
                HomeBean homeBean = gson.fromJson(responseInfo.result.toString(), HomeBean.class);
                if (homeBean.getRcode().toString().equals("0")){
                    // An empty datastream with rcode "0" leaves the views showing the last values.
                    if (homeBean.getDatastream().size() > 0){
                        //转速
                        String zhuansu = homeBean.getDatastream().get(homeBean.getDatastream().size()-1).getValues().get(0).getValue();
                        // The regex strips leading zeros, so "0085" becomes "85" and "0000"
                        // becomes "", which falls to the zero branch below.
                        String nzhuansu = zhuansu.replaceFirst("^0*", "");
                        //速度
                        String sudu = homeBean.getDatastream().get(homeBean.getDatastream().size()-1).getValues().get(1).getValue();
                        String nsudu = sudu.replaceFirst("^0*", "");
                        //水温
                        String shuiwen = homeBean.getDatastream().get(homeBean.getDatastream().size()-1).getValues().get(2).getValue();
                        String nshuiwen = shuiwen.replaceFirst("^0*", "");
                        //油量
                        String youliang = homeBean.getDatastream().get(homeBean.getDatastream().size()-1).getValues().get(3).getValue();
                        String nyouliang = youliang.replaceFirst("^0*", "");
                        //进气压
                        String jinqiya = homeBean.getDatastream().get(homeBean.getDatastream().size()-1).getValues().get(4).getValue();
                        String njinqiya = jinqiya.replaceFirst("^0*", "");
                        //气温
                        String qiwen = homeBean.getDatastream().get(homeBean.getDatastream().size()-1).getValues().get(5).getValue();
                        String nqiwen = qiwen.replaceFirst("^0*", "");

                        // An empty result after stripping is shown as "0" with its unit instead of
                        // a bare unit.
                        if (nsudu != null && !"".equals(nsudu)) {
                            tv_speed.setText(nsudu+"km/h");
                        } else {
                            tv_speed.setText("0km/h");
                        }

                        if (nzhuansu != null && !"".equals(nzhuansu)) {
                            tv_circle.setText(nzhuansu+"r/min");
                        } else {
                            tv_circle.setText("0r/min");
                        }

                        if (nshuiwen != null && !"".equals(nshuiwen)) {
                            tv_temp.setText(nshuiwen+"℃");
                        } else {
                            tv_temp.setText("0℃");
                        }

                        if (nyouliang != null && !"".equals(nyouliang)) {
                            tv_oil.setText(nyouliang+"mL");
                        } else {
                            tv_oil.setText("0mL");
                        }

                        if (njinqiya != null && !"".equals(njinqiya)) {
                            tv_jinqi.setText(njinqiya+"KPA");
                        } else {
                            tv_jinqi.setText("0KPA");
                        }

                        if (nqiwen != null && !"".equals(nqiwen)) {
                            tv_jinqiwendu.setText(nqiwen +"℃");
                        } else {
                            tv_jinqiwendu.setText("0℃");
                        }

                    }
                }else {
                    // A non-zero rcode resets only these six views to the placeholder; the other
                    // readout views are not written by this method.
                    tv_speed.setText("暂无");
                    tv_circle.setText("暂无");
                    tv_temp.setText("暂无");
                    tv_oil.setText("暂无");
                    tv_jinqi.setText("暂无");
                    tv_jinqiwendu.setText("暂无");


                }
            }

            // Failures are ignored, so the views keep the values from the last successful poll.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 故障点码
     */
    private void getObdNumber(String geterrorcountbydevice, String pin) {

        // The device number is sent as "para"; code "1" shows the returned count, and any other
        // code shows the placeholder.
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("method", geterrorcountbydevice);
        requestParams.addQueryStringParameter("para", pin);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://datastream.example:10001/service.aspx", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                OObdBean bean1 = gson.fromJson(responseInfo.result.toString(), OObdBean.class);
                if (bean1.getCode().equals("1")){
                    tv_guzhangma.setText(bean1.getCount());
                }else {
                    tv_guzhangma.setText("暂无");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });


    }

    /**
     * Builds the query window ending now and starting one minute earlier, e.g. now ...12:00:30
     * gives start ...11:59:30. Both requests are then sent on every tick.
     */
    private void gainTime(String pin1,String equipmentNum) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        currentTimesecond = formatter.format(curDate);
        // The current time is formatted, parsed back and shifted by 60 seconds in timeStrToSecond,
        // then formatted again with the same pattern.
        foreTimesecond = getDateTimeFromMillisecond(timeStrToSecond(currentTimesecond));
        value = equipmentNum + "," + foreTimesecond + "," + currentTimesecond;
        update("getdatastream",pin1,value);
        getObdNumber("geterrorcountbydevice",equipmentNum);
    }
    /**
     * Despite its name, this returns epoch milliseconds minus one minute. An unparseable string
     * yields -1, which getDateTimeFromMillisecond would format as one millisecond before the
     * epoch.
     */
    public static Long timeStrToSecond( String time) {
        Long returnValue = 0L;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            returnValue = format.parse(time).getTime() - 60 * 1000L;
        } catch ( Exception e) {
            e. printStackTrace();
            returnValue = -1L;
        }
        return returnValue;
    }

    public  static String getDateTimeFromMillisecond( Long millisecond) {
        // Formats in the device's default time zone, the same zone used when parsing, so the shift
        // stays exactly 60 seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millisecond);
        String dateStr = simpleDateFormat.format(date);
        return dateStr;
    }


    public void showTipsObd() {
        final TooPromptdiaog promptdiaog = new TooPromptdiaog(getActivity(), "是否去绑定设备");
        promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
            @Override
            public void onYesClick() {
                // The "fromtip" extra set to "tip" tells the opened activity that it was reached
                // from this prompt.
                Intent intent = new Intent(getActivity(), MainMyDearcarActivity.class);
                intent.putExtra("fromtip","tip");
                startActivity(intent);
            }

            @Override
            public void onNoClick() {
                promptdiaog.dismiss();
            }
        });

        promptdiaog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback and message, including the self-reposting
        // poll Runnable.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The host registers a listener here; the interface below declares onkaClick for it.
     */
    public void setHomeFragOnClickListener(HomeFragOnClickListener homeFragOnClickListener){
        this.homeFragOnClickListener = homeFragOnClickListener;
    }

    public interface HomeFragOnClickListener{
        void onkaClick();
    }



}
