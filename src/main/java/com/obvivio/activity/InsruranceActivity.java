/*
 * Shows the insurance reminder of the user's first car. On creation it posts the stored user id to
 * the car-list endpoint, parses each returned car into a Remind in list, and copies the first
 * car's insurance value into the edit field. The form only displays this value; closing the screen
 * through the back button is its only action.
 */
package com.obvivio.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险设置提醒
 */
public class InsruranceActivity extends AbActivity implements View.OnClickListener {
    private RelativeLayout iv_back;// 返回
    private TextView tv_title;    //标题

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Filled by select with the insurance value of the chosen car.
     */
    EditText et_insurance;
    /**
     * Created in initView, cleared by butlercha and filled in response order, then indexed by
     * select.
     */
    List<Remind> list;
    /**
     * Set to 1 once any returned car has realid "-1"; later loads never reset it.
     */
    int ownche=0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_insurance);
        ImmersionBar.Bar(this);
        initView();
        // Must follow initView, which opens preferences and creates list before the request uses
        // them.
        butlercha();
    }

    /**
     * 初始化数据控件
     */

    private void initView() {
        preferences = getSharedPreferences("student", 0);
        editor = preferences.edit();
        et_insurance = (EditText) findViewById(R.id.et_insurance);
        tv_title = (TextView) findViewById(R.id.base_title);
        tv_title.setText("保险提醒设置");
        iv_back = (RelativeLayout) findViewById(R.id.base_fanhui);

        list = new ArrayList<>();
        iv_back.setOnClickListener(this);
    }

    /**
     * 获取我的爱车
     */
    private void butlercha() {
        list.clear();
        AbRequestParams requestparams = new AbRequestParams();

        // A missing stored "userid" sends an empty uid.
        requestparams.put("uid", preferences.getString("userid", ""));
        Request.Post(URL.butlercha, requestparams, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject result = new JSONObject(content);
                    // An absent "data" key throws into the catch. An empty string skips parsing,
                    // and JSON null passes this test but fails in getJSONArray.
                    if (result.get("data") != null && !result.get("data").equals("")) {
                        JSONArray jsonArr = result.getJSONArray("data");
                        for (int i = 0; i < jsonArr.length(); i++) {
                            Remind remind = new Remind();
                            JSONObject _json = (JSONObject) jsonArr.get(i);
                            //存放爱车信息
                            remind.setBrand(_json.get("brand").toString());
                            remind.setCheid(_json.get("cheId").toString());
                            remind.setRealid(_json.get("realid").toString());
                            if (_json.get("realid").toString().equals("-1")) {
                                ownche = 1;
                            }
                            remind.setUserid(_json.get("userid").toString());
                            // The text is tested before isNull, so a JSON null photo reads as
                            // "null" and passes the first test; isNull then gives an empty
                            // address. A missing key throws JSONException.
                            if (!_json.get("photo").toString().equals("") && !_json.isNull("photo")) {
                                remind.setCheURL(_json.get("photo").toString());
                                Log.i("cjn", "拿到的图片路径" + _json.get("photo").toString());
                            } else {
                                remind.setCheURL("");
                            }
                            // Same ordering as for photo, with the null and empty cases both
                            // mapping to an empty code.
                            if (_json.get("code").toString().equals("") || _json.isNull("code")) {
                                remind.setCode("");
                            } else {
                                remind.setCode(_json.get("code").toString());
                                Log.i("cjn", "拿到的图片路径" + _json.get("code").toString());
                            }
                            // Any absent key from here on throws, leaving earlier cars in list for
                            // the catch to show.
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
                        if (list.size() > 0) {
                            // Only index 0 is shown, even when several cars come back.
                            select(0);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // If car 0 parses fully and car 1 lacks "mileage", the field still shows car
                    // 0's insurance value before the failure toast.
                    if (list.size() > 0) {
                        select(0);
                    }
                    Toast.makeText(InsruranceActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // A failed request leaves the field unchanged and shows nothing.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });
    }

    /**
     * 展示保险提醒信息
     *
     * @param position
     */
    private void select(int position) {
        // position must index an existing entry; butlercha calls it only with 0 after a size
        // check.
        et_insurance.setText(list.get(position).getInsurance());

    }


    /**
     * 监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the back control is given this listener, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.base_fanhui:
                finish();
                break;
        }
    }
}
