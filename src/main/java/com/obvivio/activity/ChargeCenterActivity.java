/*
 * Runs a recharge screen. On creation it records the screen width and posts the stored phone
 * number to fetch the last recharge time into tv_time. The charge button requires a non-empty
 * amount, then opens a two-item dialog whose chosen label decides the payment path. The WeChat
 * path posts orderid to get prepay data, copies it into req and sends it through msgApi. The
 * Alipay path builds order identifiers locally and starts PayDemoActivity with them and the typed
 * amount.
 */
package com.obvivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.obvivio.alipay.sdk.pay.demo.PayDemoActivity;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.ShareUtils;
import com.obvivio.view.DialogUtil;
import com.obvivio.view.OnItemSelectedListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeCenterActivity extends AbActivity implements View.OnClickListener {
    private RelativeLayout iv_back; // 返回
    private TextView tv_title, tv_time;    //标题
    private Button btn_charge;
    private EditText et_money;
    /**
     * Screen width in pixels, measured once in onCreate and passed to
     * DialogUtil.showItemSelectDialog.
     */
    int mWidth;
    /**
     * Filled field by field in getpayid from the prepay response, then sent through msgApi.
     */
    PayReq req;
    IWXAPI msgApi;
    /**
     * Sent as orderId when requesting WeChat prepay parameters.
     */
    String orderid;
    String orderno;
    String money;
    TooPromptdiaog promptdiaog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_charge);
        ImmersionBar.Bar(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        initView();
        gettime();
    }

    /**
     * 初始化数据控件
     */
    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.base_fanhui);
        tv_title = (TextView) findViewById(R.id.base_title);
        tv_title.setText("充值中心");
        btn_charge = (Button) findViewById(R.id.btn_charge);
        et_money= (EditText) findViewById(R.id.et_money);
        tv_time= (TextView) findViewById(R.id.tv_timeto);
        btn_charge.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * dialog支付
     */
    private void showDialog() {
        // The two labels here must match the strings the listener compares, or a selection does
        // nothing.
        DialogUtil.showItemSelectDialog(this, mWidth, onIllegalListener,
                "微信支付", "支付宝支付");

    }

    /**
     * 监听支付方式
     */
    private OnItemSelectedListener onIllegalListener = new OnItemSelectedListener() {
        @Override
        public void getSelectedItem(String selectedItem) {
            // Each label is matched by exact text in its own if, so a label matching neither does
            // nothing.
            if (selectedItem.toString().equals("微信支付")) {
                Log.i("paymsg", "微信支付");
                getpayid();
            }
            if (selectedItem.toString().equals("支付宝支付")) {
                //  创建订单
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                // num lies in 0 to 999 and is appended to a fixed prefix without padding, so num 7
                // gives "10024967" and num 425 gives "1002496425". orderNo is num alone, and
                // orderId is the Date's default toString text.
                int num = new SecureRandom().nextInt(1000);
                String orderId = curDate + "";
                String orderNo = num + "";
                String orderbianhao="1002496" + num;
                // The amount is passed on as raw text; onClick only ensured it was non-empty.
                String jiage = et_money.getText().toString();
                // Passes the marker "charge" to ShareUtils.isSetPay before the pay screen starts.
                ShareUtils.isSetPay(ChargeCenterActivity.this, "charge");
                Intent intent = new Intent(ChargeCenterActivity.this, PayDemoActivity.class);
                Bundle mBundle = new Bundle();
                // These four keys are the names the values carry inside the intent extras.
                mBundle.putSerializable("orderNo", orderNo);
                mBundle.putSerializable("orderId", orderId);
                mBundle.putSerializable("orderbianhao", orderbianhao);
                mBundle.putSerializable("jiage", jiage);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        }
    };

    /**
     * 接口获取支付参数
     */
    private void getpayid() {
        Log.i("paymsg", "orderid==" + orderid);
        System.out.println("================" + orderid);
        AbRequestParams mQuestParams = new AbRequestParams();
        mQuestParams.put("orderId", orderid);

        Request.Post(URL.khgetpayid, mQuestParams,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONObject json = new JSONObject(content);
                            Log.i("paymsg", "result==" + json);
                            // Only status "1" builds a payment request. Any other status toasts
                            // the server's message, and a missing key is caught and only printed.
                            if (json.get("status").toString().equals("1")) {
                                // appId, partnerId and packageValue are fixed in code, while
                                // prepayId, nonceStr, timeStamp and sign come from the response.
                                req.appId = "YOUR_WX_APP_ID";
                                req.partnerId = "YOUR_WX_PARTNER_ID";
                                req.prepayId = json.get("prepayId").toString();
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = json.get("nonceStr").toString();
                                req.timeStamp = json.get("timeStamp").toString();
                                req.sign = json.get("sign").toString();

                                // The app id is registered before sendReq, so the request goes out
                                // under that id.
                                msgApi.registerApp("YOUR_WX_APP_ID");
                                msgApi.sendReq(req);
                            } else {
                                Toast.makeText(ChargeCenterActivity.this,
                                        json.get("message").toString(), Toast.LENGTH_LONG)
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {

                    }
                });
    }

    /**
     * 查询上次充值时间接口
     */
    private void gettime() {
        AbRequestParams mQuestParams = new AbRequestParams();
        mQuestParams.put("tel", ShareUtils.isGetPhone(this));
        Request.Post(URL.time, mQuestParams, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // The time is read from the nested paylist object. If paylist or time is
                    // missing, the exception is printed and tv_time keeps its previous text.
                    String time = (json.getJSONObject("paylist").get("time").toString());
                    tv_time.setText(time);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // A failed request leaves tv_time unchanged without telling the user.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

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
            case R.id.btn_charge:
                // TextUtils.isEmpty treats only an empty string as missing, so spaces or a zero
                // amount still open the dialog.
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    Toast.makeText(this, "请输入充值金额", Toast.LENGTH_LONG).show();
                } else {
                    showDialog();
                }
        }
    }
}
