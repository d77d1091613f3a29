/*
 * Lets the user rate and review a finished order. The order arrives as a serialized extra, and its
 * number, creation time and first item's picture and name are shown. Tapping either comment row
 * focuses its text field and toggles the soft keyboard. Publishing requires both comments to be
 * non-blank. It then posts the two star ratings and both comments with the stored user id, and a
 * success prompt closes the screen once the user confirms it.
 */
package com.obvivio.modular.about.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.Entity.Order_Over_Entity;
import com.obvivio.modular.about.adp.Entity.Order_Over_Goods;
import com.obvivio.tool.ImageLoaderHelper;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.StarBarView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价
 */
public class Order_PingJia extends AbActivity {
    RelativeLayout   order_pingjia_fanhui, order_pingjia_shangpin_rl, order_pingjia_fuwu_rl, order_pingjia_fabu;//返回   商品评价布局  服务布局   发布布局
    EditText order_pingjia_fuwu_et, order_pingjia_shangpin_et;// 服务评论  商品评论
    TextView order_pingjia_nober, order_pingjia_name, order_pingjia_tiem;//订单号  名称  时间
    StarBarView order_pingjia_shangpin, order_pingjia_fuwu;//商品评星   服务评星
    InputMethodManager imm;
    ImageView order_pingjia_photo;//图片
    Order_Over_Entity item;
    Promptdiaog promptdiaog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.order_pingjia);
        ImmersionBar.Bar(this);//沉浸式状态栏
        // initView reads this object straight away, so the screen needs the "item" extra to be
        // present.
        item= (Order_Over_Entity) getIntent().getSerializableExtra("item");
        initView();

    }

    public void initView() {
        order_pingjia_photo = (ImageView) findViewById(R.id.order_pingjia_photo);
        order_pingjia_fanhui = (RelativeLayout) findViewById(R.id.order_pingjia_fanhui);
        order_pingjia_shangpin_rl = (RelativeLayout) findViewById(R.id.order_pingjia_shangpin_rl);
        order_pingjia_fuwu_rl = (RelativeLayout) findViewById(R.id.order_pingjia_fuwu_rl);
        order_pingjia_fuwu_et = (EditText) findViewById(R.id.order_pingjia_fuwu_et);
        order_pingjia_fabu = (RelativeLayout) findViewById(R.id.order_pingjia_fabu);
        order_pingjia_shangpin_et = (EditText) findViewById(R.id.order_pingjia_shangpin_et);
        order_pingjia_nober = (TextView) findViewById(R.id.order_pingjia_nober);
        order_pingjia_name = (TextView) findViewById(R.id.order_pingjia_name);
        order_pingjia_tiem = (TextView) findViewById(R.id.order_pingjia_tiem);
        order_pingjia_shangpin = (StarBarView) findViewById(R.id.order_pingjia_shangpin);
        order_pingjia_fuwu = (StarBarView) findViewById(R.id.order_pingjia_fuwu);
        order_pingjia_fanhui.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 数据设置
         */
        order_pingjia_nober.setText(item.getOrderNo());//订单号
        // Only the order's first goods entry is shown, so the goods list must have at least one
        // element or get(0) fails. Its thumbnail path is appended to a fixed host prefix to build
        // the image address.
        String uri = "http://www.shop.example/" + ((Order_Over_Goods) item.getGoods().get(0)).getGoodsThums();//图片路径

        ImageLoader.getInstance().displayImage(uri, order_pingjia_photo,  ImageLoaderHelper.getOptiongrid(this));//加载图片

        order_pingjia_name.setText(((Order_Over_Goods) item.getGoods().get(0)).getGoodsName());//商品名称
        order_pingjia_tiem.setText(item.getCreateTime());//时间


        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        /**
         * 添加点击事件
         */
        order_pingjia_fuwu_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//服务输入点击
                // The field gets focus before the keyboard is toggled, so typed text goes to this
                // comment box. Because the call toggles, a second tap hides a keyboard that is
                // already showing.
                order_pingjia_fuwu_et.requestFocus();
                InputMethodManager imm = (InputMethodManager) order_pingjia_fuwu_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        order_pingjia_shangpin_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//商品
                order_pingjia_shangpin_et.requestFocus();
                InputMethodManager imm = (InputMethodManager) order_pingjia_shangpin_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        order_pingjia_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both comments are trimmed before checking, so a field holding only spaces counts
                // as empty and gets the prompt. The star ratings are not checked at all.
                if(!order_pingjia_shangpin_et.getText().toString().trim().equals("")&&!order_pingjia_fuwu_et.getText().toString().trim().equals("")){
                    // The rating is turned into text by string concatenation so it can be sent as
                    // a request parameter.
                    String shangpinScore = order_pingjia_shangpin.getStarRating()+"";//商品评星
                    String fuwuScore = order_pingjia_fuwu.getStarRating()+"";//服务评星
                    String spshuru = order_pingjia_shangpin_et.getText().toString().trim();//商品输入
                    String fuwushuru = order_pingjia_fuwu_et.getText().toString().trim();//服务输入
                    initData(shangpinScore,fuwuScore,spshuru,fuwushuru);
                }else{
                    // A new prompt is built for each rejected attempt and stored in the shared
                    // field.
                    promptdiaog=new Promptdiaog(Order_PingJia.this, "请填写完整信息");
                    promptdiaog.show();
                }

            }
        });
    }

    private  void initData( String shangpinScore,String fuwuScore, String spshuru, String fuwushuru){
        AbRequestParams params = new AbRequestParams();
        // The user id comes from the "student" preferences file and falls back to an empty default
        // when none is stored.
        params.put("userid",getSharedPreferences("student", MODE_PRIVATE).getString("userid", ""));
        params.put("orderno",item.getOrderNo());
        params.put("goodsscore",shangpinScore);//商品评星
        params.put("content",spshuru);//商品评论
        params.put("score",fuwuScore);//服务评星
        params.put("pingjia",fuwushuru);//服务评论
        // onFailure shows a prompt, and the screen stays open with the input still in place; so does
        // a reply whose status is not "1".
        Request.Post(URL.tianJiaPingJia, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                promptdiaog=new Promptdiaog(Order_PingJia.this, "评价失败");
                promptdiaog.show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // optString returns an empty string when "status" is absent, so a reply
                    // without that key also counts as a failure.
                    if (!new JSONObject(content).optString("status").equals("1")) {
                        onFailure(statusCode, content, null);
                        return;
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is also treated as a failure, with the parse
                    // exception passed on.
                    onFailure(statusCode, content, e);
                    return;
                }
                promptdiaog=new Promptdiaog(Order_PingJia.this, "评价成功");
                // The activity closes only when the user presses yes on the success prompt, not as
                // soon as the reply arrives.
                promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                    @Override
                    public void onYesClick() {
          finish();
                    }

                });
                promptdiaog.show();
            }
        });
    }
}
