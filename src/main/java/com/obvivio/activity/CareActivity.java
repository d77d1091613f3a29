/*
 * Shows a maintenance-reminder form. On creation it posts the stored user id to the car-list
 * endpoint, turns each returned car into a Remind, and fills the next-maintenance field from the
 * first car. The shared list is filled by the response callback and read by select, so select runs
 * only after at least one car has been parsed. Pressing confirm checks that current mileage and
 * interval are non-empty, then posts them with the stored phone number to a separate journey
 * endpoint. A toast appears only when the reply carries the expected success text.
 */
package com.obvivio.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.db.Remind;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.ShareUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保养提醒页面
 */
public class CareActivity extends AbActivity implements View.OnClickListener {
    private RelativeLayout iv_back;// 返回
    private TextView tv_title;    //标题
    private Button btn_confrim;      //确认
    /**
     * Opened in initView with mode 0 (private); butlercha reads "userid" from it, so initView must
     * run first.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private TextView tv_dangqian;//当前里程
    private TextView tv_next;//下次保养
    private EditText et_dangqian;//当前里程
    private EditText et_jiange;//间隔里程
    private EditText et_time;//保养时间
    /**
     * Cars parsed from the latest response, in server order; cleared at the start of each
     * butlercha call and indexed by select.
     */
    List<Remind> list;
    /**
     * Becomes 1 as soon as any returned car has realid "-1", and is not set back to 0 by later
     * cars or later loads.
     */
    int ownche=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_care);
        ImmersionBar.Bar(this);
        // initView must come first because butlercha uses preferences and list, which initView
        // creates.
        initView();
        butlercha();
    }

    /**
     * 初始化
     */
    private void initView() {
        preferences = getSharedPreferences("student", 0);
        editor = preferences.edit();
        list=new ArrayList<>();
        et_dangqian = (EditText) findViewById(R.id.tv_danqian);
        et_time= (EditText) findViewById(R.id.tv_next_time);
        et_jiange = (EditText) findViewById(R.id.et_jiange);
        tv_title = (TextView) findViewById(R.id.base_title);
        tv_title.setText("保养提醒设置");
        iv_back = (RelativeLayout) findViewById(R.id.base_fanhui);
        btn_confrim= (Button) findViewById(R.id.btn_confirm);
        iv_back.setOnClickListener(this);
        btn_confrim.setOnClickListener(this);
    }
    /**
     * 获取我的爱车
     */

    private void butlercha() {
        list.clear();
        AbRequestParams requestparams=new AbRequestParams();

        // A missing "userid" entry sends an empty uid rather than skipping the request.
        requestparams.put("uid",preferences.getString("userid",""));
        Request.Post(URL.butlercha, requestparams, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject result = new JSONObject(content);
                    // get throws JSONException when "data" is absent, landing in the catch. An
                    // empty-string data skips parsing, while JSON null passes this test and then
                    // fails in getJSONArray, also reaching the catch.
                    if(result.get("data")!=null&&!result.get("data").equals("")){
                        JSONArray jsonArr = result.getJSONArray("data");
                        for(int i=0;i<jsonArr.length();i++){
                            Remind remind=new Remind();
                            JSONObject _json = (JSONObject) jsonArr.get(i);
                            //存放爱车信息
                            remind.setBrand(_json.get("brand").toString());
                            remind.setCheid(_json.get("cheId").toString());
                            remind.setRealid(_json.get("realid").toString());
                            // realid is compared as text, so both a string "-1" and a number -1
                            // set ownche.
                            if(_json.get("realid").toString().equals("-1")){
                                ownche = 1;
                            }
                            remind.setUserid(_json.get("userid").toString());
                            // A JSON null or empty photo is stored as an empty address.
                            if(_json.get("photo")!=JSONObject.NULL&&!_json.get("photo").toString().equals("")){
                                remind.setCheURL(_json.get("photo").toString());
                                Log.i("cjn","拿到的图片路径"+_json.get("photo").toString());
                            }else{
                                remind.setCheURL("");
                            }
                            // The text is checked before isNull: a JSON null code turns into the
                            // text "null", fails the empty test, then isNull makes it an empty
                            // code. A missing key throws before either test.
                            if(_json.get("code").toString().equals("")||_json.isNull("code")){
                                remind.setCode("");
                            }else{
                                remind.setCode(_json.get("code").toString());
                                Log.i("cjn","拿到的图片路径"+_json.get("code").toString());
                            }
                            // Each of these get calls throws JSONException if its key is absent,
                            // abandoning the rest of the array; cars added before that point stay
                            // in list.
                            remind.setPlate(_json.get("plate").toString());
                            remind.setTime(_json.get("time").toString());
                            remind.setColour(_json.get("colour").toString());
                            remind.setEngine(_json.get("Engine").toString());
                            remind.setChariotest(_json.get("Chariotest").toString());
                            remind.setDisplacement(_json.get("displacement").toString());
                            remind.setMaintenance(_json.get("maintenance").toString());
                            remind.setMileage(_json.get("mileage").toString());
                            remind.setInsurance(_json.get("Insurance").toString());
                            remind.setVerification(_json.get("verification").toString());
                            remind.setPhone(_json.get("userPhone").toString());
                            remind.setQuan("1");
                            list.add(remind);
                        }
                        if(list.size()>0){
                            // Only the first car feeds the form; other cars are parsed but not
                            // shown.
                            select(0);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure partway through still shows the cars read so far. If car 0
                    // parses and car 1 lacks "plate", list holds one car and the field shows its
                    // maintenance value before the toast.
                    if (list.size() > 0) {
                        select(0);
                    }
                    Toast.makeText(CareActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // Network failures leave the field as it was and show nothing.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });
    }

    /**
     * 设置下次保养时间
     * @param position
     */
    private void select(int position) {
        // position must be a valid index into list; callers pass 0 only after checking the size.
        et_time.setText(list.get(position).getMaintenance());
    }
    //保养接口
    private void checkObd(String string, String dangqian, String jiange) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("tel", string);
        params.addQueryStringParameter("journey", dangqian);
        params.addQueryStringParameter("baoyang", jiange);

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST,
                "http://journey.example:8088/journey/saveJourney.ashx", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println(">>>>>>>>>>>>>>>mile设置"
                                + responseInfo.result.toString());
                        JSONObject result;
                        try {
                            result = new JSONObject(responseInfo.result.toString());
                            // Only the exact success text under saveJourney.success produces the
                            // toast. Any other text is silent, and a missing saveJourney or
                            // success key is caught and only printed.
                            if(result.getJSONObject("saveJourney").getString("success").equals("添加成功!")){
                                Toast.makeText(CareActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                });
    }

    /**
     * 监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_fanhui:
                finish();
                break;
            case R.id.btn_confirm:
                // Only emptiness is checked, so non-numeric text is sent as typed. Current mileage
                // is tested first, so with both fields empty only its prompt appears.
                if(et_dangqian.getText().toString().equals("")) {
                    Toast.makeText(CareActivity.this, "请输入当前里程", Toast.LENGTH_SHORT).show();
                }else if(et_jiange.getText().toString().equals("")){
                    Toast.makeText(CareActivity.this, "请输间隔里程", Toast.LENGTH_SHORT).show();
                }else {
                    checkObd(ShareUtils.isGetPhone(this), et_dangqian.getText().toString(), et_jiange.getText().toString());
                    // The two values are joined with no separator, so 12000 and 5000 print as
                    // 120005000.
                    System.out.println("输入参数" + et_dangqian.getText().toString() + et_jiange.getText().toString());

                }
        }
    }
}
