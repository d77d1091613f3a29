/*
 * Shows a map centred on the device's location and pins nearby service stations fetched from the
 * server, each with a pop-up for calling the station or starting a rescue request. The activity is
 * the map's own location source: activate starts an AMap location client, and its fixes come back
 * to onLocationChanged. The first successful fix records the coordinates and address and posts
 * them to service, whose response adds one marker per station through addMarker. Each marker's id
 * keys its station fields in marker_all_map, which the info window adapter reads when a marker is
 * tapped. Lifecycle callbacks are forwarded to the map view, and pausing tears the location client
 * down.
 */
package com.obvivio.modular.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.tool.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 紧急救援
 */
public class EmergencyRescueActivity extends Activity implements LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, View.OnClickListener {

    private AMap aMap;
    private TextureMapView mapView;
    /**
     * Overwritten by every addMarker call, so it holds the position of the last station pinned.
     */
    private LatLng latLng;// 标记经纬度
    LatLng ll;// 当前经纬度
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null,
     * so nothing reaches the map after a pause.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    TextView recuse_table;
    LinearLayout ll_emergencyfinsh;
    MarkerOptions markerOption;
    /**
     * address and zuobiao come from the first fix, and email is overwritten each time an info
     * window is built; the rescue button hands these fields on.
     */
    String address;
    String email;
    String fuwuid;
    String zuobiao;

    /**
     * Starts as the last marker added and is then replaced by whichever marker was tapped last;
     * this is the marker whose window gets hidden on info-window clicks.
     */
    private Marker currentMarker;
    /**
     * Holds the raw data array of the last successful station response.
     */
    private JSONArray jsonArr;// 服务站数据
    // 存放所有标记的集合
    Map<String, Map> marker_all_map = new HashMap<String, Map>();
    // 是否为首次定位
    boolean isFirstLoc = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏无用的Title
        setContentView(R.layout.emergency_rescue);
        ImmersionBar.Bar(this);
        ininView();
        // init reads the map from this view, so the view's own onCreate runs first with the saved
        // state.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
    }

    /**
     * 初始化控件
     */
    private void ininView() {
        mapView = (TextureMapView) findViewById(R.id.mapjy);
        recuse_table = (TextView) findViewById(R.id.recuse_table);
        recuse_table.setOnClickListener(this);
    }

    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            // Starts close in at zoom 19; the first successful fix later zooms out to 12.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        }
    }

    private void setUpMap() {
        // 设置定位监听
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        //设置Marker覆盖物的点击事件，也可以直接设置标记的点击事件
        aMap.setOnMarkerClickListener(this);
        //设置自定义信息窗口
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        //设置监听
        aMap.setOnInfoWindowClickListener(this);

    }

    //当系统调用onResume()的时候执行
    @Override
    protected void onResume() {
        super.onResume();
        //当activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // deactivate nulls both the listener and the client, so the next activate builds a fresh
        // client and restarts updates.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be null if onPause ran deactivate, hence the check.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Forwarding every successful fix lets the map draw and move the my-location dot.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Fixes keep arriving, but the station request, stored address, coordinates and
                // zoom happen only once. The flag is reset only when the station request fails, so
                // pausing and resuming does not reload the stations.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    ll = new LatLng(amapLocation.getLatitude(),
                            amapLocation.getLongitude());
                    Log.i("location", "la  : "+amapLocation.getLatitude()+"  lo : "+amapLocation.getLongitude());
                    // aa is "longitude,latitude" for the station request, while bb, kept as
                    // zuobiao, has the reverse order; for lat 39.9 and lng 116.4, aa is
                    // "116.4,39.9" and bb is "39.9,116.4".
                    String aa = amapLocation.getLongitude()+","+amapLocation.getLatitude();//经度,纬度
                    String bb = amapLocation.getLatitude()+","+amapLocation.getLongitude();
                    zuobiao = bb;
                    service(aa);//加载数据

                    address = amapLocation.getAddress();
                    // Zooms out from the initial 19 so that nearby stations fit on screen.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                }
            } else {
                // A nonzero error code leaves isFirstLoc untouched, so a later successful fix
                // still triggers the first-fix work.
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }

        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // Builds a client only when none exists; because deactivate nulls it, this branch runs
        // again after every pause.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            // Stops the updates and releases the client before the field is cleared; activate then
            // creates a new one.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 在地图上添加服务站标记
     *
     * @param m 该标记对应的服务站数据
     */
    private void addMarker(double x, double y, Map m) {
        MarkerOptions markerOptions = new MarkerOptions();
        // x is used as latitude and y as longitude, matching LatLng's order; the caller swaps the
        // server's pair to fit.
        latLng = new LatLng(x, y);
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.redpin));
        markerOptions.title("");
        markerOptions.snippet("");
        currentMarker = aMap.addMarker(markerOptions);
        // The adapter looks up station data by marker id, so every marker shown needs an entry
        // here.
        marker_all_map.put(currentMarker.getId(), m);
        System.out.println("-------------------------------------------看打印的是几" + currentMarker.getId());
    }

    /**
     * 获取附近的服务站
     */

    public void service(String aa) {
        AbRequestParams params = new AbRequestParams();
        // The position is sent as "longitude,latitude", built from the first fix.
        params.put("position", aa);

        Request.Post(URL.service, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.e("service", "服务站加载失败: " + statusCode, error);
                // Resetting the flag lets the next successful fix send the request again.
                isFirstLoc = true;
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject result = new JSONObject(content);
                    // If "data" holds any other type, no markers are added.
                    if (result.get("data") instanceof JSONArray) {
                        jsonArr = (JSONArray) result.get("data");
                        for (int i = 0; i < jsonArr.length(); i++) {
                            Map<String, String> map = new HashMap<String, String>();
                            JSONObject _json = (JSONObject) jsonArr.get(i);
                            // userPosition is "longitude,latitude": for "116.4,39.9", y becomes
                            // 116.4 and x becomes 39.9, so addMarker receives latitude first.
                            String aa[] = _json.get("userPosition").toString()
                                    .split(",");
                            String y = aa[0];
                            String x = aa[1];
                            map.put("userAddress", _json.get("userAddress")
                                    .toString());
                            map.put("remark", _json.get("remark").toString());
                            map.put("email", _json.get("email").toString());
                            map.put("id", _json.get("id").toString());
                            map.put("userPhoto1", _json.get("userPhoto1").toString());
                            // Each station's map holds exactly the five string fields read above,
                            // which are the keys the info window uses.
                            addMarker(Double.parseDouble(x),
                                    Double.parseDouble(y), map);
                        }
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught, and markers pinned for earlier entries stay on
                    // the map.
                    e.printStackTrace();
                }
            }
        });
    }

    // 隐藏当前标记的信息窗口
    public void onMapClick(LatLng latLng) {
        // Hides the window of the last tapped marker, if there is one.
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        currentMarker = marker;
        marker.showInfoWindow();
        // Returning true marks the click as handled, so the map's default marker-click handling
        // does not run after the window is shown.
        return true;
    }

    // 标记点击信息弹出框事件(类似于点击信息框只会弹出框)
    @Override
    public void onInfoWindowClick(Marker marker) {
        Log.i("marker", marker.getObject() + "onInfoWindowClick: " + marker.getId());

        // Hides the window of the last tapped marker, which is normally the one whose window was
        // just clicked.
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
        }
        System.out.println(marker.getObject() + "onInfoWindowClick: " + marker.getId() + "0");
    }

    /**
     * 自定义infowinfow窗口
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

        // 定义一个接口返回Markers的InfoWindow
        @Override
        public View getInfoWindow(final Marker marker) {
            // Returning a view here supplies the whole info window, so getInfoContents is not
            // consulted.
            View view = getLayoutInflater().inflate(
                    R.layout.infowindow_layout, null);
            ImageView image_photo = (ImageView) view.findViewById(R.id.image_photo);
            // 当网速不好或无图片情况下默认头像


            String photo = null;
            // Only a photo value longer than four characters becomes a URL; otherwise null is
            // passed to the loader together with the fallback drawable.
            if (marker_all_map.get(marker.getId()).get("userPhoto1").toString().length() > 4) {
                photo = "http://www.carservice.example/"
                        + marker_all_map.get(marker.getId()).get("userPhoto1").toString();
            }
            AbImageLoader.getInstance(EmergencyRescueActivity.this).display(
                    image_photo, photo, R.drawable.kaishishangjia);
            //自定义布局的textView
            TextView my_postion = (TextView) view.findViewById(R.id.my_postion);
            my_postion.setText("服务站名称:"
                    + marker_all_map.get(marker.getId()).get("remark")
                    .toString());
            TextView my_dianhua = (TextView) view.findViewById(R.id.my_dianhua);
            // Stored in the activity field, so email reflects the most recently built window at
            // the moment the rescue button is pressed.
            email = marker_all_map.get(marker.getId()).get("email").toString();
            my_dianhua.setText("服务站电话:"
                    + email);
            TextView my_address = (TextView) view.findViewById(R.id.my_address);
            my_address.setText("服务站地址:"
                    + marker_all_map.get(marker.getId()).get("userAddress")
                    .toString());

            // Captured as a final local, so each window's rescue button sends its own marker's
            // station id.
            final String fuwuid = marker_all_map.get(marker.getId()).get("id").toString();

            //点击拨打电话按钮
            Button button_dianhua = (Button) view.findViewById(R.id.bt_dianhua);
            button_dianhua.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The prompt re-reads the number stored under "email" for this marker rather
                    // than using the shared field.
                    final TooPromptdiaog promptdiaog = new TooPromptdiaog(
                            EmergencyRescueActivity.this, "是否拨打电话:"
                            + marker_all_map.get(marker.getId()).get("email")
                            .toString());
                    promptdiaog
                            .setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

                                // 拨打电话的intent
                                @Override
                                public void onYesClick() {
                                    // ACTION_CALL places the call directly instead of opening the
                                    // dialer, which requires the CALL_PHONE permission.
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:"
                                            + marker_all_map.get(marker.getId()).get("email").toString()));
                                    startActivity(intent);
                                    promptdiaog.dismiss();
                                }

                                @Override
                                public void onNoClick() {
                                    promptdiaog.dismiss();
                                }
                            });
                    promptdiaog.show();
                }
            });
            //点击救援按钮
            Button button_jiuyuan = (Button) view.findViewById(R.id.bt_my_jiuyuan);
            button_jiuyuan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            EmergencyRescueActivity.this,
                            RescueEvaluationActivity.class);
                    Bundle mBundle = new Bundle();
                    // Hands four strings to the rescue screen under these keys: the first-fix
                    // address, the field email, this marker's station id, and the
                    // "latitude,longitude" coordinates.
                    mBundle.putSerializable("address", address);
                    mBundle.putSerializable("email", email);
                    mBundle.putSerializable("fuwuid", fuwuid);
                    mBundle.putSerializable("zuobiao", zuobiao);
                    intent.putExtras(mBundle);

                    startActivity(intent);
                    // Closes this marker's window once the rescue screen has been started.
                    marker.hideInfoWindow();
                }
            });
            return view;
        }

        // 定义一个接口返回Markers的InfoWindowContent
        @Override
        public View getInfoContents(Marker marker) {
            // Returns null because getInfoWindow always supplies the full view.
            return null;
        }

    };

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.recuse_table:
                // The table button on the map page opens the rescue table screen.
                intent = new Intent(EmergencyRescueActivity.this, RescueTableActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
