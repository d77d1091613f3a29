/*
 * Home screen fragment for a vehicle owner: it shows the phone's position and the bound car's
 * position on an AMap map, and fills dashboard text fields with live readings fetched over HTTP.
 * On creation it asks whether the user has a bound device. If so, it stores the pin and device
 * number and starts a five-second polling loop. Each tick of that loop requests engine data,
 * battery voltage and GPS coordinates for the last minute and redraws the car marker. Map
 * lifecycle calls are forwarded to the TextureMapView, and the fragment itself serves as the map's
 * location source and as the click listener for the navigation tiles.
 */
package com.obvivio.addfragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.obvivio.activity.MoreActivity;
import com.obvivio.activity.ServiceStationActivity;
import com.obvivio.app.MainCarStatusActivity;
import com.obvivio.app.MainMyDearcarActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.HomeBean;
import com.obvivio.bean.HomeElectricBean;
import com.obvivio.bean.LatLonBean;
import com.obvivio.bean.ObdBangBean;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.activity.CarnanyActivity;
import com.obvivio.modular.homepage.activity.HuoYuan;
import com.obvivio.saoyisao.FullScreenScannerFragmentActivity;
import com.obvivio.tool.ShareUtils;
import com.google.gson.Gson;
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
import com.mob.bbssdk.model.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance owns the map, the polling Handler and the location client; every HTTP callback
 * writes back into this fragment's views and fields.
 */
public class NewHomeFragment extends AbFragment implements View.OnClickListener, LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnMapLoadedListener {
    /*保养*/
    private TextView tv_baoyang;
    /*转速*/
    private TextView tv_zhuansu;
    /*车速*/
    private TextView tv_sudu;
    /*蓄电池*/
    private TextView tv_dianya;
    /*水温*/
    private TextView tv_shuiwen;
    /*公里数*/
    private TextView tv_mile;
    /**
     * Stays null until onCreateView takes it from mMapView, and is configured once there by
     * setUpMap.
     */
    AMap aMap;
    private TextureMapView mMapView = null;
    /**
     * Created in init on the thread that builds the view, so mRunnable and the HTTP callbacks
     * touch views on that same thread.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    View view;

    private LinearLayout ll_home_saoma;
    private ScrollView sv_home;
    private RelativeLayout
            rl_huoyuan,
            rl_safe,
            rl_carstatus,
            rl_mycar,
            rl_more,
            rl_service;

    /* 初始化定位 */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and torn down and nulled in deactivate, so a later activate
     * builds a fresh client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * The "student" preferences file: it is read for userphone and userid and written with the
     * last phone location and the scan flag.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    MyLocationStyle myLocationStyle;

    /**
     * Both are "yyyy-MM-dd HH:mm:ss" strings; foreTimesecond is one minute before
     * currentTimesecond, and together they bound each polling query.
     */
    private String currentTimesecond;
    private String foreTimesecond;
    /**
     * Holds the last marker added by addMarker; onResume and onHiddenChanged only clear markers
     * once it is non-null.
     */
    private Marker marker;
    private LatLonPoint lp;

    private String phonenum;
    private String value;
    private String value1;

    /**
     * Raw latitude and longitude strings from the last coordinate reply, before a decimal point is
     * inserted.
     */
    String latStr;
    String lonStr;
    /**
     * Set by checkObd's success callback and read by mRunnable on every tick, so polling must not
     * start before they are assigned.
     */
    String pin1;
    String equipmentNum;
    /**
     * Set in onDestroy so that a tick already in flight does not post itself again.
     */
    boolean isExit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view must be inflated before init, because init looks up every widget through this
        // field.
        view = inflater.inflate(R.layout.fragment_new_homepage, null, false);
        init();
        mMapView = (TextureMapView) view.findViewById(R.id.map);
        // The map SDK needs its own onCreate with the saved state before getMap is used; the other
        // lifecycle overrides below forward the matching calls.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写

        /* 初始化地图 */
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }


        // Both requests are sent with the phone number from ShareUtils and complete
        // asynchronously, so their order relative to login does not matter.
        checkObd(ShareUtils.isGetPhone(getActivity()));
        gainMile(ShareUtils.isGetPhone(getActivity()));
        // Forum SDK sign-in runs independently of the car data and has no effect on the map or
        // dashboard.
        login();
        return view;

    }

    /*用户登录*/
    private void login(){

        // Credentials come from MyApplication.shared under userphone and pwd, with empty strings
        // when they are missing; failures are ignored in onError.
        UserAPI userAPI = BBSSDK.getApi(UserAPI.class);

        userAPI.login(MyApplication.shared.getString("userphone",""), MyApplication.shared.getString("pwd",""), 0, "", false, new APICallback<User>() {
            @Override
            public void onSuccess(API api, int action, User result) {
                // Only errorCode 200 counts as success; the broadcast and the forced avatar
                // refresh update the SDK's own screens.
                if(result.errorCode == 200){
                    GUIManager.sendLoginBroadcast();
                    GUIManager.getInstance().forceUpdateCurrentUserAvatar(null);
                }

            }

            @Override
            public void onError(API api, int action, int errorCode, Throwable details) {
            }
        });
    }

    /**
     * Adds one marker at a GPS position converted into the map's coordinate system. When isman is
     * true it uses the person icon and no tag; when false it uses the car icon and tags the marker
     * with a String so clearMarkers can find it.
     */
    private void addMarker(double douLat, double douLon, boolean isman) {
        // The HTTP and location callbacks can arrive after the fragment is detached, and
        // getActivity and getResources need it attached.
        if (!isAdded()) {
            return;
        }
        MarkerOptions markerOption = new MarkerOptions();
        LatLng sourceLatLng = new LatLng(douLat, douLon);
        CoordinateConverter converter = new CoordinateConverter(getActivity());
// CoordType.GPS 待转化坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
// sourceLatLng待转化坐标点
        converter.coord(sourceLatLng);
// 执行转换操作
        if (isAdded()) {
            String strTitle = getResources().getString(R.string.app_name);
        }
        // The converter shifts the raw GPS point into the map's coordinate system, so both phone
        // and car positions line up with the base map.
        LatLng desLatLng = converter.convert();
        markerOption.position(desLatLng);
        markerOption
                .title("")
                .snippet("");
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        isman ? R.drawable.set_location : R.drawable.set_carlocation)));
        markerOption.setFlat(true);
        marker = aMap.addMarker(markerOption);
        // The String tag marks car markers only; person markers carry no object and survive
        // clearMarkers.
        if (!isman) {
            marker.setObject("marker");
        }
    }

    /**
     * Walks the markers currently on screen and removes those tagged with a String, which
     * addMarker sets only for car markers.
     */
    private void clearMarkers() {
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            if (marker.getObject() instanceof String) {
                marker.remove();
            }
        }
    }

    /**
     * Fits the camera to every on-screen marker, so the phone marker and the car marker are both
     * kept in view.
     */
    private void setZoomm() {
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            builder.include(marker.getPosition());
        }
        // The bounds are padded by 200 pixels on each side, so markers do not sit on the map edge.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        // Registers this fragment for onMapLoaded, which has an empty body.
        aMap.setOnMapLoadedListener(this);
    }

    /**
     * 初始化控件
     */
    private void init() {
        ll_home_saoma = (LinearLayout) view.findViewById(R.id.ll_home_saoma);
        sv_home = (ScrollView) view.findViewById(R.id.scrollView1);
        tv_dianya = (TextView) view.findViewById(R.id.tv_home_dianya);
        tv_sudu = (TextView) view.findViewById(R.id.tv_home_sudu);
        tv_zhuansu = (TextView) view.findViewById(R.id.tv_home_zhuansu);
        tv_dianya = (TextView) view.findViewById(R.id.tv_home_dianya);
        tv_baoyang = (TextView) view.findViewById(R.id.tv_home_baoyang);
        tv_mile = (TextView) view.findViewById(R.id.tv_home_licheng);
        tv_shuiwen = (TextView) view.findViewById(R.id.tv_home_shuiwen);
        // The Handler must exist before checkObd's callback posts mRunnable.
        mHandler = new Handler();
        rl_safe = (RelativeLayout) view.findViewById(R.id.rl_homepage_safe);
        rl_carstatus = (RelativeLayout) view.findViewById(R.id.rl_homepage_carstatus);
        rl_mycar = (RelativeLayout) view.findViewById(R.id.rl_homepage_mycar);
        rl_huoyuan = (RelativeLayout) view.findViewById(R.id.rl_homepage_huoyuan);
        rl_service = (RelativeLayout) view.findViewById(R.id.rl_homepage_servicestation);
        rl_more = (RelativeLayout) view.findViewById(R.id.rl_homepage_more);
        rl_safe.setOnClickListener(this);
        rl_carstatus.setOnClickListener(this);
        rl_mycar.setOnClickListener(this);
        rl_huoyuan.setOnClickListener(this);
        rl_service.setOnClickListener(this);
        rl_more.setOnClickListener(this);
        ll_home_saoma.setOnClickListener(this);
        preferences = getActivity().getSharedPreferences("student", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // One tick sends the three data requests through gainTime and then reposts itself 5000 ms
        // later, forming a loop that only isExit or removeCallbacks ends.
        mRunnable = new Runnable() {
            @Override
            public void run() {

                if (!isExit) {
                    gainTime(pin1, equipmentNum);
                    mHandler.postDelayed(this, 5000);//每隔5秒执行
                }
            }
        };
    }

//	判断是否绑定设备
    private void checkObd(String tel) {
        // Asks the binding service whether the phone number has a device. On a no-information
        // reply the user is prompted to bind; on an information reply with a non-empty device
        // number it stores pin and device and starts polling.
        RequestParams params = new RequestParams();
        final String url = "http://tt.carlink.example:8088/OBD/obd.ashx";
        params.addQueryStringParameter("tel", tel);
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("shifu", responseInfo.result.toString());
                Gson gson = new Gson();
                ObdBangBean mObdBangBean = gson.fromJson(responseInfo.result.toString(), ObdBangBean.class);
                // The reply is compared against fixed Chinese status strings, so any other text
                // leads to neither the prompt nor polling.
                if (mObdBangBean.getObd().getSuccess().equals("无信息")) {
                    showTipsObd();//弹出是否绑定设备dialog
                } else {
                    if (mObdBangBean.getObd().getSuccess().equals("有信息") && !mObdBangBean.getObd().getShebei().equals("")) {
                        pin1 = mObdBangBean.getObd().getPin();
                        equipmentNum = mObdBangBean.getObd().getShebei();
                        // post runs the first tick right away; each later tick is rescheduled by
                        // the runnable itself.
                        mHandler.post(mRunnable);//开始运行数据请求
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // getActivity may already be null if the fragment was detached before the request
                // failed.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 提示去绑定设备
     */
    public void showTipsObd() {
        // The yes button opens the car binding screen; the no button only dismisses the dialog.
        final TooPromptdiaog promptdiaog = new TooPromptdiaog(getActivity(), "是否去绑定设备");
        promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
            @Override
            public void onYesClick() {
                Intent intent = new Intent(getActivity(), MainMyDearcarActivity.class);
                // The "tip" extra marks entry from this prompt, while the mycar tile passes
                // "newhome" instead.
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
     * Fetches total and maintenance mileage with a POST and writes them into tv_mile and
     * tv_baoyang. Network failures and malformed JSON leave both views unchanged.
     */
    private void gainMile(String tel) {
        RequestParams params = new RequestParams();
        final String url = "http://tt.carlink.example:8088/journey/journey.ashx";
        params.addQueryStringParameter("tel", tel);
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                System.out.println("里程>>>>>>>>>>>>>>>MILE" + responseInfo.result.toString());
                try {
                    JSONObject obj = new JSONObject(responseInfo.result.toString());
                    // Expects a "xingcheng" object holding "journey" and "baoyang"; a missing key
                    // throws a JSONException, which is only printed.
                    JSONObject obj1 = obj.getJSONObject("xingcheng");
                    String mile = obj1.get("journey").toString();
                    String baoyangmile = obj1.get("baoyang").toString();
                    tv_baoyang.setText(baoyangmile + "公里");
                    tv_mile.setText(mile + "km");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Requests the latest engine data stream for the time window in value. Readings are taken from
     * the last datastream entry: index 0 is rpm, 1 is speed and 2 is water temperature.
     */
    private void update(String getdatastream, String pin, String value) {
        Log.i("jingbo", "method=" + getdatastream + "&pin=" + pin + "&value=" + value);
        RequestParams params = new RequestParams();
        final String url = "http://obd.carlink.example:10001/ajaix2.aspx";
        params.addQueryStringParameter("method", getdatastream);
        params.addQueryStringParameter("pin", pin);
        params.addQueryStringParameter("value", value);
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("jingbohome", responseInfo.result.toString());
                Gson gson = new Gson();
                // An rcode other than "0" leaves the three views showing their previous values.
                HomeBean mHomeBean = gson.fromJson(responseInfo.result.toString(), HomeBean.class);
                if (mHomeBean.getRcode().toString().equals("0")) {//没有错误
                    if (mHomeBean.getDatastream().size() > 0) {
                        // Leading zeros are removed, so "0045" becomes "45" and "000" becomes "",
                        // which the checks below then show as 0.
                        String nzhuansu = mHomeBean.getDatastream().get(mHomeBean.getDatastream().size() - 1).getValues().get(0).getValue().replaceFirst("^0*", "");//去掉数值前的0
                        String nsudu = mHomeBean.getDatastream().get(mHomeBean.getDatastream().size() - 1).getValues().get(1).getValue().replaceFirst("^0*", "");//去掉数值前的0
                        String nshuiwen = mHomeBean.getDatastream().get(mHomeBean.getDatastream().size() - 1).getValues().get(2).getValue().replaceFirst("^0*", "");//去掉数值前的0
                        // An empty value or one containing "*" displays 0 instead of the raw text.
                        if (nzhuansu != null && !"".equals(nzhuansu) && !nzhuansu.contains("*")) {
                            tv_zhuansu.setText(nzhuansu);
                        } else {
                            tv_zhuansu.setText("0");
                        }
                        if (nsudu != null && !"".equals(nsudu) && !nsudu.contains("*")) {
                            tv_sudu.setText(nsudu);
                        } else {
                            tv_sudu.setText("0");
                        }
                        if (nshuiwen != null && !"".equals(nshuiwen) && !nshuiwen.contains("*")) {
                            tv_shuiwen.setText(nshuiwen + "℃");
                        } else {
                            tv_shuiwen.setText("0℃");
                        }
                    } else {
                        // An empty stream for the window resets the readings to zero rather than
                        // keeping stale values.
                        tv_zhuansu.setText("0");
                        tv_sudu.setText("0");
                        tv_shuiwen.setText("0℃");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Fetches battery data for the same window and shows the first getheart entry's first value as
     * volts.
     */
    private void updateElectric(String getheart, String pin, String value) {
        RequestParams params = new RequestParams();
        final String url = "http://obd.carlink.example:10001/ajaix2.aspx";
        params.addQueryStringParameter("method", getheart);
        params.addQueryStringParameter("pin", pin);
        params.addQueryStringParameter("value", value);
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(
                    ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                HomeElectricBean mHomeElectricBean = gson.fromJson(responseInfo.result.toString(), HomeElectricBean.class);
                if (mHomeElectricBean.getRcode().toString().equals("0")) {
                    if (mHomeElectricBean.getGetheart().size() > 0) {
                        String dianya = mHomeElectricBean.getGetheart().get(0).getValues().get(0).getValue();
                        // The value must be a plain integer string, or Integer.valueOf throws
                        // inside the callback.
                        int diany = Integer.valueOf(dianya);
                        // Divides by 1000 and rounds to a whole number, so "12600" becomes 12.6,
                        // rounds to 13 and is shown as "13.0v" through Double's toString.
                        tv_dianya.setText(new Double(Math.round(diany / 1000.0)) + "v");
                    } else {
                        tv_dianya.setText("0v");
                    }
                } else {
                    tv_dianya.setText("0v");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

//     更新定位信息
    private void updateLanLon(String getcoordinate, String pin, String value) {
        // Fetches the car's coordinates, takes the last getheart entry, converts its latitude and
        // longitude strings to degrees, then adds a car marker and refits the camera.
        RequestParams params = new RequestParams();
        final String url = "http://obd.carlink.example:10001/ajaix2.aspx";
        params.addQueryStringParameter("method", getcoordinate);
        params.addQueryStringParameter("pin", pin);
        params.addQueryStringParameter("value", value);
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("jingjing", responseInfo.result.toString());
                Gson gson = new Gson();
                LatLonBean mLatLonBean = gson.fromJson(responseInfo.result.toString(), LatLonBean.class);
                if (mLatLonBean.getRcode().toString().equals("0")) {
                    if (mLatLonBean.getGetheart().size() > 0 ) {
                        // Value index 1 holds latitude and index 2 holds longitude; both come as
                        // digit strings without a decimal point.
                        latStr = mLatLonBean.getGetheart().get(mLatLonBean.getGetheart().size()-1).getValues().get(1).getValue();//纬度
                        lonStr = mLatLonBean.getGetheart().get(mLatLonBean.getGetheart().size()-1).getValues().get(2).getValue();//经度
                        // Latitude is split after two digits, so "3012345" becomes "30.12345"; a
                        // string shorter than two characters throws.
                        String douLatFirst = latStr.substring(0, 2);
                        String douLatSecond = latStr.substring(2, latStr.length());
                        double douLat = Double.valueOf(douLatFirst + "." + douLatSecond);
                        // Longitude is split after three digits, so "12012345" becomes
                        // "120.12345".
                        String douLonFirst = lonStr.substring(0, 3);
                        String douLonSecond = lonStr.substring(3, lonStr.length());
                        double douLon = Double.valueOf(douLonFirst + "." + douLonSecond);
                        System.out.println(">>>>>>>>>>>>>>>经纬度" + douLat + douLon);
                        // Passed as GPS coordinates, so addMarker converts them to map coordinates
                        // before placing the car icon.
                        addMarker(douLat, douLon, false);
                        setZoomm();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Builds a window from one minute ago to now and sends the three data requests for the given
     * pin and device.
     */
    private void gainTime(String pin1, String equipmentNum) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // Formatted to whole seconds, so a current time of 10:05:30.700 becomes 10:05:30 and the
        // window start becomes 10:04:30.
        currentTimesecond = formatter.format(curDate);
        // timeStrToSecond returns milliseconds already shifted back one minute, and those are
        // formatted back into the same pattern.
        foreTimesecond = getDateTimeFromMillisecond(timeStrToSecond(currentTimesecond));
        phonenum = preferences.getString("userphone", "");
        // The coordinate request takes "|" separators, while the data stream and battery requests
        // take the comma-separated value1.
        value = equipmentNum + "|" + foreTimesecond + "|" + currentTimesecond;
        value1 = equipmentNum + "," + foreTimesecond + "," + currentTimesecond;
        System.out.println("用户信息" + pin1 + value);
        update("getdatastream", pin1, value1);
        updateElectric("getheart", pin1, value1);
        updateLanLon("getcoordinate", pin1, value);
        // The requests are asynchronous, so this normally runs before new coordinates arrive and
        // removes the previous tick's car marker, leaving one car marker at a time.
        clearMarkers();
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and returns its epoch milliseconds minus one minute.
     */
    public static Long timeStrToSecond(String time) {
        Long timestamp;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(time);
            // 1000 * 60 ms is one minute; the int product is widened when subtracted from the
            // long.
            timestamp = date.getTime() - 1000 * 60;
        } catch (Exception e) {
            // On a parse failure it returns -1, which getDateTimeFromMillisecond renders as a time
            // just before the epoch.
            timestamp = -1l;
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 根据毫秒转换成日期
     */
    public static String getDateTimeFromMillisecond(Long millisecond) {
        // Uses the device's default time zone, the same one used to format and parse the string in
        // gainTime and timeStrToSecond.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millisecond);
        String dateStr = simpleDateFormat.format(date);
        return dateStr;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ll_home_saoma:

                // The saomiao flag is committed before the scanner starts, so the scanner can read
                // it from the "student" preferences.
                editor.putInt("saomiao", 1);
                editor.commit();
                Intent intentchuku = new Intent(getActivity(), FullScreenScannerFragmentActivity.class);
                startActivity(intentchuku);
                break;

            case R.id.rl_homepage_mycar:
                Intent intent = new Intent(getActivity(), MainMyDearcarActivity.class);
                intent.putExtra("fromtip", "newhome");
                startActivity(intent);
                break;
            case R.id.rl_homepage_carstatus:
                Intent intent1 = new Intent(getActivity(), MainCarStatusActivity.class);
                // Passes userid from the "student" preferences, or an empty string when none is
                // stored.
                intent1.putExtra("id", preferences.getString("userid", ""));
                startActivity(intent1);
                break;
            case R.id.rl_homepage_safe:
                Intent intent2 = new Intent(getActivity(), CarnanyActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_homepage_huoyuan:
                Intent intent3 = new Intent(getActivity(), HuoYuan.class);
                startActivity(intent3);
                break;
            case R.id.rl_homepage_servicestation:
                Intent intent4 = new Intent(getActivity(), ServiceStationActivity.class);
                startActivity(intent4);
                break;
            case R.id.rl_homepage_more:
                Intent intent5 = new Intent(getActivity(), MoreActivity.class);
                startActivity(intent5);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Calling removeCallbacks drops any queued tick so polling stops with the fragment.
        super.onDestroy();
        mMapView.onDestroy();
        mHandler.removeCallbacks(mRunnable);
        isExit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view must get onResume and onPause from the host lifecycle to start and stop
        // rendering.
        mMapView.onResume();
        if (aMap != null) {
            // The check on marker skips clearing until at least one marker has been added since
            // creation.
            if (marker != null) {
                clearMarkers();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own camera and state into the same bundle that onCreateView
        // passes back.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Hides the zoom controls, sets this fragment as the location source and turns on the
        // location layer, which makes the map call activate.
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//隐藏缩放控件
        mUiSettings.setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
        aMap.setLocationSource(this);// 设置定位监听
        // This second call runs after the earlier setMyLocationButtonEnabled(true), so the button
        // ends up hidden.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(2);// 设置定位的类型
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // mListener is non-null only between activate and deactivate, so fixes delivered outside
        // that span are dropped.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {

                // Adds an untagged person marker, which clearMarkers never removes.
                addMarker(amapLocation.getLatitude(), amapLocation.getLongitude(), true);

                LatLng latLng2 = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                LatLng center = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                lp = new LatLonPoint(amapLocation.getLatitude(),
                        amapLocation.getLongitude());
                // Centres the camera on the raw fix, then sets zoom level 4 as a separate step.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(4));

                // Stores the latest fix as strings under douLat and douLon in the "student"
                // preferences for other screens to read.
                editor.putString("douLat", String.valueOf(amapLocation.getLatitude()));
                editor.putString("douLon", String.valueOf(amapLocation.getLongitude()));
                editor.commit();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }

    }

    @Override
    public boolean onMarkerClick(Marker arg0) {
        // Returning false keeps the map's default handling of marker clicks.
        return false;
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The map calls this when the location layer is enabled; the client is only built if none
        // exists, so repeated activation does not start a second client.
        mListener = listener;

        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // With once-location set, the client is configured to deliver a single fix.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setMockEnable(false);
            mLocationOption.setHttpTimeOut(30000);// 设置连接超时时间
            mLocationOption.setInterval(10000);// 设置定位间隔,单位毫秒
            mLocationOption.setOnceLocationLatest(false);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();// 开始定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes any late fix be ignored by onLocationChanged.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulling the client lets the next activate build a fresh one.
        mlocationClient = null;
    }

    /**
     * 自定义系统定位小蓝点
     */
    private void etupLocationStyle() {
        // 自定义系统定位小蓝点
        myLocationStyle = new MyLocationStyle();
        // Replaces the default location dot with set_location and makes the accuracy circle's
        // stroke and fill fully transparent.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.set_location));// 设置小蓝点的图标
        // An alpha of 0 makes the colour invisible whatever the RGB parts are.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment removes car markers; the polling loop keeps running and adds a new
        // one on its next coordinate reply.
        if (hidden) {
            if (aMap != null) {
                if (marker != null) {
                    clearMarkers();
                }
            }
        }
    }

    /**
     * setZoomm registers this callback, and nothing is done when the map finishes loading.
     */
    @Override
    public void onMapLoaded() {


    }

}
