/*
 * Shows an order-confirmation screen for goods handed over by the calling screen, places the order
 * on the server, then starts either payment or a points exchange. onCreate reads the cart list and
 * mode flags from the intent extras, and initView wires the widgets and fills the consignee from
 * the "student" preferences. The submit button leads to userData, which posts the order. Its
 * success callback stores the returned order id and number in fields and calls paytype. paytype
 * picks the next step: a points-exchange chain (shanchuT, then JFduihuan, then tishi),
 * PayDemoActivity, or getpayid for a WeChat SDK payment request. The fields id and DingDanid are
 * set only in that success callback, and every later step reads them.
 */
package com.obvivio.modular.about.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.alipay.sdk.pay.demo.PayDemoActivity;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.Confirmorder_Adapter;
import com.obvivio.modular.about.adp.ShoppingCarAdapter;
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.tool.ImmersionBar;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认下单
 */
public class ConfirmOrder extends AbActivity implements View.OnClickListener {
    /**
     * The three consignee TextViews are also what onClick checks before submitting: the order is
     * sent only when all three show non-empty text.
     */
    TextView confirmorder_pone, confirmorder_address, confirmorder_name, confirm_order_zongjia_one, confirm_order_zongjia_two;
    RelativeLayout confirmorder_xiugaixinxi, confirmorder_fanhui;
    ListView confirmorder_lv;
    RadioButton confirm_order_zhifubao, confirm_order_weixin, confirm_order_jifen, confirm_order_kuaidi, confirm_order_ziti;
    RadioGroup confirm_order_danxuan1, confirm_order_danxuan2;
    Button confirm_order_querenxiadan;
    EditText confirm_order_beizhu;
    /**
     * Raw list from the "goodslist" extra; only its first element is used, and it is cast to the
     * cart list in onCreate.
     */
    ArrayList list1 = new ArrayList();//存放全部信息。
    List<ShoppingCart> list = new ArrayList<ShoppingCart>();
    Confirmorder_Adapter adapter;
    ShoppingCarAdapter shoppingcaradspter;
    /**
     * zhifu "0" leads to PayDemoActivity and "1" to getpayid in paytype; isself is sent unchanged,
     * "0" for the courier button and "1" for the pickup button.
     */
    String zhifu, isself;//支付方式、是否自提
    /**
     * id and DingDanid come from the first entries of the orderId and orderNo arrays in the order
     * reply, and paytype, getpayid, JFduihuan and tishi read them afterwards.
     */
    String orderRemarks, goodsid, godssum, id, DingDanid;//下单参数
    /**
     * JF_SH is the mode: "0" and "3" are money orders and "1" is a points order. GUC_JF makes
     * paytype delete cart rows when "1" and keep them when "0". zongjia is the total that is
     * shown, paid, or subtracted from points.
     */
    String zongjia, JF_SH, GUC_JF;
    private AbLoadDialogFragment fragment;
    Promptdiaog promptdiaog;
    TooPromptdiaog tooPromptdiaog;
    /**
     * Both refer to the "student" preferences, which hold the user id, consignee fields, points
     * balance and the last order id.
     */
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    ShoppingCartDao dao;
    /**
     * Posted as "ucode" in userData; it stays empty unless the "goodsn" extra supplies a value.
     */
    String goodsn = "";
    /***微信支付***/
    PayReq req;
    /**
     * Sends the PayReq that getpayid fills; req itself is created in onCreate and reused for each
     * payment attempt.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.confirm_order);
        ImmersionBar.Bar(this);
        preferences = getSharedPreferences("student", MODE_PRIVATE);
        editor = preferences.edit();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        list1 = bundle.getParcelableArrayList("goodslist");
        // Unchecked cast: the caller must place the List<ShoppingCart> itself as the first element
        // of the parcelable list.
        list = (List<ShoppingCart>) list1.get(0);
        JF_SH = bundle.getString("jifen");
        zongjia = bundle.getString("zongjia");
        GUC_JF = bundle.getString("che");
        goodsn = bundle.getString("goodsn");

        // initView must run after the extras are read, because it branches on JF_SH and displays
        // zongjia.
        initView();
        req = new PayReq();
        // The adapter gets the same list instance that userData later joins into the id and
        // quantity strings.
        adapter = new Confirmorder_Adapter(this, list, JF_SH);
        confirmorder_lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // dao is used only in paytype, to delete purchased items from the local cart.
        dao = new ShoppingCartDao(this);


    }

    /**
     * 初始化控件
     */
    public void initView() {
        /**个人信息**/
        confirmorder_pone = (TextView) findViewById(R.id.confirmorder_pone);
        confirmorder_address = (TextView) findViewById(R.id.confirmorder_address);
        confirmorder_name = (TextView) findViewById(R.id.confirmorder_name);
        confirmorder_lv = (ListView) findViewById(R.id.confirmorder_lv);
        /**订单留言**/
        confirm_order_beizhu = (EditText) findViewById(R.id.confirm_order_beizhu);
        // This captures only the text present at creation; userData reads the field again just
        // before posting, so the remark typed by the user is what gets sent.
        orderRemarks = confirm_order_beizhu.getText().toString().trim();
        confirm_order_querenxiadan = (Button) findViewById(R.id.confirm_order_querenxiadan);
        confirm_order_querenxiadan.setOnClickListener(this);
        /**支付选择**/
        confirm_order_zhifubao = (RadioButton) findViewById(R.id.confirm_order_zhifubao);
        confirm_order_weixin = (RadioButton) findViewById(R.id.confirm_order_weixin);
        confirm_order_jifen = (RadioButton) findViewById(R.id.confirm_order_jifen);
        confirm_order_kuaidi = (RadioButton) findViewById(R.id.confirm_order_kuaidi);
        confirm_order_ziti = (RadioButton) findViewById(R.id.confirm_order_ziti);
        confirm_order_danxuan1 = (RadioGroup) findViewById(R.id.confirm_order_danxuan1);
        // Maps the checked button id onto zhifu; the listener is attached before the mode blocks
        // below call setChecked, so those calls also run it.
        confirm_order_danxuan1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (confirm_order_zhifubao.getId() == i) {
                    zhifu = "0";
                }
                if (confirm_order_weixin.getId() == i) {
                    zhifu = "1";
                }
                if (confirm_order_jifen.getId() == i) {

                }
            }
        });
        confirm_order_danxuan2 = (RadioGroup) findViewById(R.id.confirm_order_danxuan2);
        // isself changes only when a button in this group becomes checked, and the value set here
        // is the string posted as "isself".
        confirm_order_danxuan2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (confirm_order_kuaidi.getId() == i) {
                    isself = "0";
                }
                if (confirm_order_ziti.getId() == i) {
                    isself = "1";
                }
            }
        });
        /**加载总价**/
        confirm_order_zongjia_one = (TextView) findViewById(R.id.confirm_order_zongjia_one);
        confirm_order_zongjia_two = (TextView) findViewById(R.id.confirm_order_zongjia_two);
        // Each mode block sets the label, shows the total and leaves only the payment buttons
        // valid for that mode; "0" and "3" get identical treatment, with the first payment button
        // preselected.
        if (JF_SH.equals("0")) {
            confirm_order_zongjia_one.setText("总金额:");
            confirm_order_zongjia_two.setText(zongjia);
            confirm_order_zhifubao.setVisibility(View.VISIBLE);
            confirm_order_weixin.setVisibility(View.VISIBLE);
            confirm_order_jifen.setVisibility(View.GONE);
            confirm_order_zhifubao.setChecked(true);
            confirm_order_weixin.setChecked(false);
            confirm_order_jifen.setChecked(false);
            // zhifu is also assigned directly, so paytype finds "0" even if the user never touches
            // the group.
            zhifu = "0";
        }

        // Points mode hides both money buttons and checks only the points button; zhifu is not
        // used on this path because paytype goes straight to shanchuT.
        if (JF_SH.equals("1")) {
            confirm_order_zongjia_one.setText("合计积分:");
            confirm_order_zongjia_two.setText(zongjia);
            confirm_order_jifen.setVisibility(View.VISIBLE);
            confirm_order_zhifubao.setVisibility(View.GONE);
            confirm_order_weixin.setVisibility(View.GONE);
            confirm_order_weixin.setChecked(false);
            confirm_order_zhifubao.setChecked(false);
            confirm_order_jifen.setChecked(true);
        }

        if (JF_SH.equals("3")) {
            confirm_order_zongjia_one.setText("总金额:");
            confirm_order_zongjia_two.setText(zongjia);
            confirm_order_zhifubao.setVisibility(View.VISIBLE);
            confirm_order_weixin.setVisibility(View.VISIBLE);
            confirm_order_jifen.setVisibility(View.GONE);
            confirm_order_zhifubao.setChecked(true);
            confirm_order_weixin.setChecked(false);
            confirm_order_jifen.setChecked(false);
            zhifu = "0";

        }

        // With no saved name a placeholder text is shown, so the name check in onClick passes;
        // submission is still blocked while the address and phone fall back to empty text.
        if (preferences.getString("addressinfodbname", "").equals("")) {
            confirmorder_name.setText("暂无收货人信息");
        } else {
            confirmorder_name.setText(preferences.getString("addressinfodbname", ""));
        }
        if (preferences.getString("addressinfodbaddress", "").equals("")) {
            confirmorder_address.setText("");
        } else {
            confirmorder_address.setText(preferences.getString("addressinfodbaddress", ""));
        }
        if (preferences.getString("addressinfodbphone", "").equals("")) {
            confirmorder_pone.setText("");
        } else {
            confirmorder_pone.setText(preferences.getString("addressinfodbphone", ""));
        }

        /**收货人信息修改**/
        confirmorder_xiugaixinxi = (RelativeLayout) findViewById(R.id.confirmorder_xiugaixinxi);
        // Opens the consignee screen with request code 1; onActivityResult reloads the three
        // fields when that screen returns OK.
        confirmorder_xiugaixinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmOrder.this, ConfirmOrder_useritem.class);
                startActivityForResult(intent, 1);
            }
        });
        /**返回**/
        confirmorder_fanhui = (RelativeLayout) findViewById(R.id.confirmorder_fanhui);
        confirmorder_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.gc();
            }
        });
    }

    /**
     * 支付方式
     */
    private void paytype() {
        // Mode "1" goes to the points confirmation dialog, and modes "0" and "3" go to payment;
        // for any other mode only the log line runs.
        if (JF_SH.equals("1")) {
            shanchuT();
        }
        if (JF_SH.equals("0") || JF_SH.equals("3")) {
            // The server order id is saved under "orderid" before any payment screen or request
            // starts.
            editor.putString("orderid", id);
            editor.commit();
            // With GUC_JF "0" the local cart is left as is; with "1" the bought items are first
            // removed from it. Any other value skips payment entirely.
            if (GUC_JF.equals("0")) {
                if (zhifu.equals("0")) {
                    Intent intent = new Intent(this, PayDemoActivity.class);
                    Bundle mBundle = new Bundle();
                    // orderNo and orderbianhao both carry the order number, orderId carries the
                    // server id, and jiage carries the total.
                    mBundle.putSerializable("orderNo", DingDanid);//保存键值对，在目标intent获取键值对，键取值
                    mBundle.putSerializable("orderId", id);
                    mBundle.putSerializable("orderbianhao", DingDanid);
                    mBundle.putSerializable("jiage", zongjia);
                    intent.putExtras(mBundle);//要传的值
                    startActivity(intent);
                } else if (zhifu.equals("1")) {
                    // The WeChat path first fetches signed payment parameters for id from the
                    // server.
                    getpayid();
                }
            } else if (GUC_JF.equals("1")) {
                dao.startReadableDatabase();
                for (int i = 0; i < list.size(); i++) {
                    // Builds one delete condition per cart item; for example, goodsid 12 and
                    // userid 5 give "goodsid=12 and userid=5".
                    final String Sql = "goodsid=" + list.get(i).getGoodsid() + " and userid=" + list.get(i).getUserid();
                    dao.delete(Sql, null);
                }
                // The database is closed once, after all rows are deleted, and before payment
                // starts.
                dao.closeDatabase();

                if (zhifu.equals("0")) {
                    Intent intent = new Intent(this, PayDemoActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("orderNo", DingDanid);//保存键值对，在目标intent获取键值对，键取值
                    mBundle.putSerializable("orderId", id);
                    mBundle.putSerializable("orderbianhao", DingDanid);
                    mBundle.putSerializable("jiage", zongjia);
                    intent.putExtras(mBundle);//要传的值
                    startActivity(intent);
                } else if (zhifu.equals("1")) {
                    getpayid();
                }

            }
        }
        Log.i("cjn", "确认提交");
    }

    /**
     * 上传数据
     */
    public void userData() {
        Log.i("paymsg", "userData");
        goodsid = "[";
        godssum = "[";
        /**将集合的数据拼接成数组字符串**/
        for (int i = 0; i < list.size() - 1; i++) {
            goodsid = goodsid + list.get(i).getGoodsid() + ",";
            godssum = godssum + (list.get(i).getGoodsnumber()) + ",";
        }
        goodsid = goodsid + list.get(list.size() - 1).getGoodsid() + "]";
        godssum = godssum + list.get(list.size() - 1).getGoodsnumber() + "]";
        orderRemarks = confirm_order_beizhu.getText().toString().trim();
        // The load dialog opened here is dismissed on each handled outcome: success, server error,
        // parse error and network failure.
        fragment = AbDialogUtil.showLoadDialog(ConfirmOrder.this, R.drawable.jiazai, "加载中");
        AbRequestParams params = new AbRequestParams();
        params.put("uid", preferences.getString("userid", ""));//用户id
        params.put("goods", goodsid);//商品id
        params.put("goodsnum", godssum);//商品数量(与商品id一一对应)
        params.put("ucode", goodsn);
        params.put("consigneeid", preferences.getString("addressinfodbid", ""));//收货人地址id
        params.put("isself", isself);//是否自提
        params.put("orderRemarks", orderRemarks);//订单留言
        // needreceipt is always sent as "2".
        params.put("needreceipt", "2");//是否开具发票
        Request.Post(URL.TJDingDan, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(int i, String s) {
                Log.i("cjn", "content" + s);
                try {
                    JSONObject json = new JSONObject(s);
                    Log.i("paymsg", "json==" + json);
                    // status is compared as a string, so a numeric 1 and the text "1" both count
                    // as success.
                    if (json.get("status").toString().equals("1")) {
                        JSONObject data = (JSONObject) json.get("data");
                        JSONArray orderId = data.getJSONArray("orderId");
                        JSONArray orderNo = data.getJSONArray("orderNo");
                        // Only the first order id and number are kept, even though the server
                        // returns arrays.
                        id = orderId.get(0).toString();
                        DingDanid = orderNo.get(0).toString();
                        // The dialog is closed before paytype, which may open a new screen or
                        // dialog.
                        fragment.dismiss();
                        paytype();
                    } else {
                        fragment.dismiss();
                        // A non-success status shows the server's own message and stops; no
                        // payment step runs.
                        promptdiaog = new Promptdiaog(ConfirmOrder.this, json.get("message").toString());
                        promptdiaog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a reply that cannot be parsed, the dialog is closed and a message is
                    // shown.
                    fragment.dismiss();
                    Toast.makeText(ConfirmOrder.this, "数据解析失败，请查看订单状态", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.i("cjn", "请求失败");
                fragment.dismiss();
                Toast.makeText(ConfirmOrder.this, "网络连接超时请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 积分兑换
     *
     * @param orderno
     */
    public void JFduihuan(String orderno) {
        AbRequestParams params = new AbRequestParams();
        params.put("uid", preferences.getString("userid", ""));//用户id
        params.put("orderno", orderno);//订单编号
        // Unlike userData, this request shows no loading dialog.
        Request.Post(URL.JFduihuan, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, String s) {
                Log.i("cjn", "积分兑换数据" + s.toString());
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.get("status").toString().equals("1")) {
                        // The new balance is computed locally after the server confirms: for
                        // example, a stored "100.5" minus a zongjia of "30" gives 70.5, saved as
                        // "70.5".
                        float rest = Float.valueOf(preferences.getString("userjifen", "")) - Float.valueOf(zongjia);
                        // The same balance is written under both "jifen" and "userjifen".
                        editor.putString("jifen", "" + rest);
                        editor.putString("userjifen", "" + rest);
                        editor.commit();
                        // The success dialog's yes button leads to the order details screen
                        // through tishi.
                        tishi("兑换成功");
                    } else {
                        Toast.makeText(ConfirmOrder.this, json.get("message").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ConfirmOrder.this, "兑换失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.i("cjn", "请求失败");
                Toast.makeText(ConfirmOrder.this, "网络连接超时请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 微信支付获取参数
     */
    private void getpayid() {
        Log.i("paymsg", "getpayid==" + id);
        AbRequestParams requestParams = new AbRequestParams();
        requestParams.put("orderId", id);
        // Only the server order id is posted; the reply must carry prepayId, nonceStr, timeStamp
        // and sign.
        Request.Post(URL.khgetpayid, requestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject result = new JSONObject(s);
                    Log.i("paymsg", "getpayid==" + result);
                    if (result.get("status").toString().equals("1")) {
                        // The PayReq combines fixed app id, partner id and the "Sign=WXPay"
                        // package with the per-order values from the reply. The app id is
                        // registered just before sendReq, and the payment result is not handled in
                        // this class.
                        req.appId = "YOUR_WX_APP_ID";//appID
                        req.partnerId = "YOUR_WX_PARTNER_ID";//商户号
                        req.prepayId = result.get("prepayId").toString();
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = result.get("nonceStr").toString();//随机数
                        req.timeStamp = result.get("timeStamp").toString();//时间戳
                        req.sign = result.get("sign").toString();
                        msgApi.registerApp("YOUR_WX_APP_ID");
                        msgApi.sendReq(req);
                    } else {
                        Toast.makeText(ConfirmOrder.this, result.get("message").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ConfirmOrder.this, "获取支付参数失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.i("paymsg", "onFailure==" + s);
                Toast.makeText(ConfirmOrder.this, "网络连接超时请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches both startActivityForResult calls, and -1 is Activity.RESULT_OK.
        if (requestCode == 1 && resultCode == -1) {

            // The fields are read again from preferences; the returned Intent data is not used.
            confirmorder_name.setText(preferences.getString("addressinfodbname", ""));
            confirmorder_address.setText(preferences.getString("addressinfodbaddress", ""));
            confirmorder_pone.setText(preferences.getString("addressinfodbphone", ""));


        }

    }

    /**
     * 提示框
     ***/
    public void tishi(String message) {
        // Each call builds a new Promptdiaog and replaces the field.
        promptdiaog = new Promptdiaog(ConfirmOrder.this, message);
        promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
            @Override
            public void onYesClick() {
                // Opens the order details with the server id under "orderId" and the mode flag
                // under "jifen".
                Intent intent = new Intent(ConfirmOrder.this, Order_XiangQing.class);
                Log.i("cjn", "查看商品id" + DingDanid + "订单商品" + JF_SH);
                intent.putExtra("orderId", id);
                intent.putExtra("jifen", JF_SH);
                startActivity(intent);
            }
        });
        promptdiaog.show();
    }

    /**
     * 积分兑换提示框
     ***/
    public void shanchuT() {
        // The confirmation text includes zongjia as the number of points to pay.
        tooPromptdiaog = new TooPromptdiaog(ConfirmOrder.this, "本次兑换需要支付" + zongjia + "积分是否确认");
        tooPromptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
            @Override
            public void onYesClick() {
                // 积分在本地以小数形式保存，需按浮点数解析
                float userPoints = Float.valueOf(preferences.getString("userjifen", "")); //用户积分
                float price = Float.valueOf(zongjia);//总价
                // The balance is checked locally before any request. For example, a balance of
                // 20.0 and a price of 30 give -10, so the shortage dialog is shown and JFduihuan
                // is never called.
                if ((userPoints - price) < 0) {
                    promptdiaog = new Promptdiaog(ConfirmOrder.this, "积分不足不能兑换");
                    promptdiaog.show();
                    tooPromptdiaog.dismiss();
                } else {
                    // The local balance is lowered and success is shown only after the server
                    // confirms the exchange in JFduihuan.
                    JFduihuan(DingDanid);
                    tooPromptdiaog.dismiss();
                }
            }

            @Override
            public void onNoClick() {
                // Declining only closes the dialog; the order already placed by userData is not
                // changed here.
                tooPromptdiaog.dismiss();
            }
        });
        tooPromptdiaog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /**提交**/
            case R.id.confirm_order_querenxiadan:
                System.out.println("测试" + confirmorder_name.getText().toString() + confirmorder_address.getText().toString() + confirmorder_pone.getText().toString());
                // All three consignee fields must be non-empty; this is the only path that calls
                // userData.
                if (!confirmorder_name.getText().toString().equals("") && !confirmorder_address.getText().toString().equals("") && !confirmorder_pone.getText().toString().equals("")) {
                    userData();
                } else {
                    promptdiaog = new Promptdiaog(ConfirmOrder.this, "收货地址不完整");
                    promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                        @Override
                        public void onYesClick() {
                            Intent intent = new Intent(ConfirmOrder.this, ConfirmOrder_useritem.class);
                            // Uses request code 1 like the edit area, so onActivityResult
                            // refreshes the fields after the address is completed.
                            startActivityForResult(intent, 1);
                        }
                    });
                    promptdiaog.show();
                }

                break;
        }

    }
}
