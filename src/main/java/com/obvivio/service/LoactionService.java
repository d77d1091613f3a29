/*
 * Runs an AMap location client that reports continuously, about every 5 seconds, in high-accuracy
 * mode. Each fix writes the latest latitude and longitude as strings into the student preferences.
 * When the login and jilu flags are both true, fixes with an accuracy strictly between 0 and 20
 * are also stored as MapModel rows with isUpLoad 0. UploadService later reads those rows by phone
 * number and deletes them by phone number and time. The service returns START_STICKY and starts
 * itself again from onDestroy.
 */
package com.obvivio.service;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obvivio.app.MyApplication;
import com.obvivio.modular.homepage.db.MapDao;
import com.obvivio.modular.homepage.db.MapModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoactionService extends Service {

    // 声明mlocationClient对象
    private AMapLocationClient mlocationClient = null;
    // 声明mLocationOption对象
    AMapLocationClientOption mLocationOption;
    public Application abApplication = null;
    PowerManager.WakeLock mWakeLock;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    MyApplication application;
    MapDao mapdao;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This is the same preferences file that the scanner screen and UploadService read. The
        // editor is kept so the listener can write on every fix.
        preferences = getSharedPreferences("student", MODE_PRIVATE);
        editor = preferences.edit();
        application = (MyApplication) abApplication;
        mapdao = new MapDao(this);
        // Must run after editor and mapdao are assigned, because the listener registered inside
        // uses both.
        initLocation();
    }

    public void initLocation() {
        // 初始化AMapLocationClient
        mlocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption =new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(locationListener);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With setOnceLocation(false) and setInterval(5000), the client keeps reporting roughly
        // every 5000 ms until it is destroyed.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setMockEnable(false);
        //设置定位请求超时时间
        mLocationOption.setHttpTimeOut(30000);
        //设置定位间隔
        mLocationOption.setInterval(5000);

        mLocationOption.setOnceLocationLatest(false);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();
        System.out.println("=============sericeDDFDF===============");
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (loc != null) {
                // Values are turned into text by string concatenation, for example 31.23 becomes
                // "31.23", so readers must parse them back. commit writes synchronously on every
                // fix.
                editor.putString("NOWLATITUDE", loc.getLatitude() + "");
                editor.putString("NOWLONGITUDE", loc.getLongitude() + "");
                editor.commit();
                    // Only fixes with an accuracy radius strictly between 0 and 20 become track
                    // rows. For example, a fix of 25 still updates the preferences above but adds
                    // no row, and so do fixes of exactly 0 or 20.
                    if (loc.getAccuracy() < 20 && loc.getAccuracy() > 0) {
                        if(preferences.getBoolean("login",false)) {      //判断是否登录
                            if (preferences.getBoolean("jilu", false)) {  //判断是否开启记录轨迹
                                // The time has one-second precision, and UploadService deletes
                                // rows by phone and this text. Two fixes in the same second
                                // therefore share one delete key.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                String str = formatter.format(curDate);
                                MapModel mapmodel = new MapModel();
                                mapmodel.setLatitude(loc.getLatitude());
                                mapmodel.setLongitude(loc.getLongitude());
                                mapmodel.setPhoneNum(preferences.getString("userphone", ""));
                                mapmodel.setTime(str);
                                mapmodel.setIsUpLoad(0);
                                mapdao.startReadableDatabase();
                                mapdao.insert(mapmodel);
                                mapdao.closeDatabase();
                            }
                        }
                    }

            }
        }
    };
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The location
        // client is started in onCreate, not here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is destroyed before its field is cleared. The startService call that follows
        // runs onCreate again, which builds a new client.
        mlocationClient.onDestroy();
        abApplication = null;
        mlocationClient = null;
        Intent localIntent = new Intent();
        localIntent.setClass(this, LoactionService.class);
        startService(localIntent);

    }

    /**
     * Creates and acquires a partial wake lock only while mWakeLock is null, so a repeated call
     * does not acquire a second lock.
     */
    private void acquireWakeLock() {
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "myService");
            if (null != mWakeLock) {
                mWakeLock.acquire();
            }
        }
    }

    // 释放设备电源锁
    private void releaseWakeLock() {
        // Clearing the field after release lets a later acquireWakeLock create a fresh lock.
        if (null != mWakeLock) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

}
