/*
 * Sends the stored track points of the logged-in user to the track endpoint each time the service
 * is started, if the login and jilu flags are set. select reads every MapModel row for userphone,
 * joins them into one string and posts it. When the reply status is "1", each sent row is deleted
 * by phone number and time. Rows inserted while the request is in flight stay for a later start.
 */
package com.obvivio.service;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.https.Request;
import com.obvivio.modular.homepage.db.MapDao;
import com.obvivio.modular.homepage.db.MapModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建Description：开启轨迹上传服务
 */

public class UploadService extends Service {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    MyApplication application;
    MapDao mapdao;
    public Application abApplication = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        preferences = getSharedPreferences("student", MODE_PRIVATE);
        editor = preferences.edit();
        if(preferences.getBoolean("login",false)) {      //判断是否登录
            if (preferences.getBoolean("jilu", false)) { //再判断是否开启记录轨迹选项
                select();
            }
        }
        System.out.println("=========开启服务===========ceshi");
    }

    @Override
    public void onCreate() {
        // onCreate runs before the first onStart, so mapdao exists by the time select uses it.
        super.onCreate();
        application = (MyApplication) abApplication;
        mapdao = new MapDao(this);
    }

    //从数据库中查询出未上传的轨迹
    private void select(){
        mapdao.startReadableDatabase();
        String s="phoneNum=?";
        // Filters only by phone number, so rows are returned whatever their isUpLoad value. An
        // empty userphone matches rows stored with an empty phone.
        List<MapModel> arraylist  = mapdao.queryList(s, new String[]{preferences.getString("userphone","")});
        mapdao.closeDatabase();
        String phone="";
        if(arraylist.size()>0){
            for (int i = 0; i < arraylist.size(); i++) {
                // Each point is appended as latitude,longitude,time followed by #. For example,
                // 31.2, 121.4 and time t give "31.2,121.4,t#", and two points give two such
                // segments back to back.
                phone=phone+arraylist.get(i).getLatitude()+","+arraylist.get(i).getLongitude()+","+arraylist.get(i).getTime()+"#";
            }
        }
        // The post goes out even with no rows, in which case alltrack is the empty string.
        AddPda_position(phone, arraylist);


    }

    //上传轨迹
    private void AddPda_position(String trajectory, final List<MapModel> uploaded){
        AbRequestParams params=new AbRequestParams();
        params.put("phone",preferences.getString("userphone",""));
        params.put("alltrack",trajectory);
        Request.Post("https://www.service.example/index.php/home/app/track.html", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                try {
                    System.out.print("===上传========"+s);
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    // Any other status, or a body that is not JSON, leaves every row in place, so
                    // the same points are sent again on the next start.
                    if(status.equals("1")){
                        mapdao.startReadableDatabase();
                        // On status "1" only the rows that were sent are deleted.
                        for (MapModel model : uploaded) {
                            mapdao.delete("phoneNum=? and time=?", new String[]{model.getPhoneNum(), model.getTime()});
                        }
                        mapdao.closeDatabase();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

}
