/*
 * Sets up the whole process at start. onCreate initialises SDKs and helpers, starts
 * LoactionService, asks for a single high-accuracy location fix, schedules a repeating broadcast
 * to UpLoadLocationReceiver, seeds default values in the "student" preferences, and writes a
 * bundled image to external storage when it is absent. Location results reach locationListener,
 * which writes city, address and coordinates through the static editor and forwards each fix to a
 * map listener registered with activate. activate and deactivate pair up around a second location
 * client, which is created lazily.
 */
package com.obvivio.app;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.obvivio.Receiver.UpLoadLocationReceiver;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.service.LoactionService;
import com.obvivio.tool.ImageLoaderHelper;
import com.mob.MobSDK;
import com.mob.bbssdk.theme0.BBSTheme0;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class MyApplication extends Application {
    public static Context myAppContext;
    public static SharedPreferences preferences;
    public static String cid;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 初始化MultiDex
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MobSDK.init(this);

        BBSTheme0.init();
        Request.intoRequest(getApplicationContext());

        ImageLoaderHelper.init(getApplicationContext());

        startService(new Intent(getApplicationContext(), LoactionService.class));

        initLocation();

        openAlarm();


        // shared and preferences both open the same "student" file. editor is reassigned below,
        // and that later editor is the one locationListener writes through.
        shared = getSharedPreferences("student", Context.MODE_PRIVATE);
        //初始化Editor
        editor = shared.edit();

        System.out.println("Application:Cid:" +
                "" + cid);

        preferences = getSharedPreferences("student", Context.MODE_PRIVATE);
        //初始化Editor
        editor = preferences.edit();
        // getVersionName can throw. If it does, the put already made stays uncommitted and
        // myAppContext stays unset, because commit and the assignment come later in the block.
        try {
            editor.putString("bangzhuphone", "4000-000-000");
            editor.putString("banben", getVersionName()); //-------------显示版本号
            editor.putBoolean("login", false);
            editor.putBoolean("jilu", true);//-------------------记录描述
            editor.commit();
            myAppContext = this;



        } catch (Exception e) {
            e.printStackTrace();
        }


        // The image is written only when the file is missing, so later starts keep whatever is
        // already at that path. The quality argument of 50 has no effect for PNG, which is
        // lossless.
        String fileName = Environment.getExternalStorageDirectory() + "/chexinghulian_fenxiang_kaishi.png";

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kaishishangjia);
        File file = new File(fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                Toast.makeText(this, "save success", Toast.LENGTH_SHORT).show();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * The first broadcast fires 10 seconds after the current wall-clock time and then repeats
     * every 20 000 ms. RTC_WAKEUP matches the wall-clock base of calendar.getTimeInMillis() and
     * wakes the device. The same intent and request code yield a matching PendingIntent, so a
     * repeated call replaces the earlier alarm instead of adding a second one.
     */
    public void openAlarm() {
        Intent intent = new Intent(getApplicationContext(), UpLoadLocationReceiver.class);
        intent.setFlags(32);

        PendingIntent sender = PendingIntent.getBroadcast(MyApplication.this, 0, intent, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, 10);

        long firstime = SystemClock.elapsedRealtime();
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        System.out.println("UpLoadLocationReceiver" +
                "" + calendar.getTimeInMillis());
        // 20秒一个周期
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 20 * 1000, sender);
    }


    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient = null;
    //声明定位参数对象
    AMapLocationClientOption mLocationOption;

    /**
     * Drives mlocationClient, which with setOnceLocation(true) delivers one fix to
     * locationListener and then stops. It is kept apart from locationClient, which activate
     * manages.
     */
    private void initLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(locationListener);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        //获取一次定位结果：
        mLocationOption.setOnceLocation(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //单位是毫秒，默认30000毫秒，建议超时时间不要低于8000毫秒。
        mLocationOption.setHttpTimeOut(30000);
//单位是毫秒，默认2000毫秒，建议单位限制最快不小于1s
        mLocationOption.setInterval(10 * 1000);
        mLocationOption.setOnceLocationLatest(false);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Created only in activate and released in deactivate; null means no map-listener session is
     * running.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * Needs locationClient to be built already, which activate does just before calling this.
     * locationOption holds default options.
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);

        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Both are assigned in onCreate and shared with locationListener, which commits through editor
     * on every successful fix.
     */
    public static SharedPreferences shared;
    public static SharedPreferences.Editor editor;

    /**
     * Latitude and longitude are stored as strings in both orders: "zuobiao" is "lat,lng" and
     * "zuobiao1" is "lng,lat", for example "31.2,121.4" and "121.4,31.2". A null or failed result leaves the
     * stored values unchanged.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {

            // An error code other than 0 also skips the map listener.
            if (null != loc && loc.getErrorCode() == 0) {
                //解析定位结果
                double getLatitude = loc.getLatitude();
                double getLongitude = loc.getLongitude();
                editor.putString("city", loc.getCity());
                editor.putString("address", loc.getAddress());
                // NOWLATITUDE and NOWLONGITUDE each hold one coordinate alone, in Double's default
                // string form.
                editor.putString("NOWLATITUDE", getLatitude + "");
                editor.putString("NOWLONGITUDE", getLongitude + "");
                editor.putString("zuobiao", getLatitude + "," + getLongitude);
                editor.putString("zuobiao1", getLongitude + "," + getLatitude);
                editor.commit();
                // Fixes are forwarded only between activate and deactivate, and only after the
                // values are committed.
                if (mListener != null) {
                    mListener.onLocationChanged(loc);
                }

            }
        }

    };
    private LocationSource.OnLocationChangedListener mListener;

    //激活定位
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;

        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationClient.setLocationListener(locationListener);
            startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void deactivate() {
        // Clearing the listener first stops any further forwarding. Nulling the client afterwards
        // lets the next activate build a fresh one.
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 获取版本名称
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        // Flag 0 requests no extra package details. The declared exception is caught in onCreate's
        // try block.
        packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;

        return version;
    }

}
