/*
 * Looks up a goods code by posting it as goodsid to URL.goods. The code is either typed by hand or
 * passed in as the code extra from the scanner. The reply is parsed as JSON, and when it carries
 * goodsName, Product_details opens with the returned goodsId, the entered code and fixed jifen and
 * key values. If the reply is not valid JSON, or a key read here is missing, a prompt dialog
 * reports that the goods were not found.
 */
package com.obvivio.saoyisao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.activity.Product_details;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建Description：输入码
 */
public class InputMa extends AbActivity {
TextView tv_inputma_sr;
    Button button_queren;
    EditText ed_input_ma;
    LinearLayout ll_inputsaofinsh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.input_saoma);
        this.tv_inputma_sr= (TextView) findViewById(R.id.tv_inputma_sr);
        button_queren= (Button) findViewById(R.id.button_queren);
        button_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getgoods();
            }
        });
        ed_input_ma= (EditText) findViewById(R.id.ed_input_ma);
        // 扫到的码直接查询
        if (getIntent().hasExtra("code")) {
            // The text is set before getgoods runs because getgoods reads the code from this
            // field, not from the extra.
            ed_input_ma.setText(getIntent().getStringExtra("code"));
            getgoods();
        }
//退出
        ll_inputsaofinsh= (LinearLayout) findViewById(R.id.ll_inputsaofinsh);
        ll_inputsaofinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

//验证商品编码*******
    private void getgoods() {
        AbRequestParams params=new AbRequestParams();

        // The code is read from the field when the request is built, so an empty field sends an
        // empty goodsid.
        params.put("goodsid",ed_input_ma.getText().toString());
        Request.Post(URL.goods, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {

                JSONObject object;
                try {
                    System.out.println("=======商品==========="+s);
                    object = new JSONObject(s);

                    // JSONObject.get throws JSONException when the key is absent. A reply without
                    // goodsName therefore lands in the catch block and shows the prompt; it does
                    // not silently skip.
                    if(object.get("goodsName")!=null){
                        Bundle bunle = new Bundle();
                        // goodsId is also read with get, so a reply that has goodsName but no
                        // goodsId also ends in the catch block.
                        bunle.putString("id", object.get("goodsId").toString());
                        bunle.putString("jifen", "3");
                        bunle.putString("key", "1");
                        bunle.putString("goods",ed_input_ma.getText().toString());
                        Intent it = new Intent(InputMa.this, Product_details.class);
                            it.putExtras(bunle);
                        startActivity(it);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Shown for every JSONException, whether the body is not JSON at all or only
                    // lacks one of the keys.
                    Promptdiaog promptdiaog = new Promptdiaog(InputMa.this, "没查询到你扫描的商品");
                    promptdiaog.show();
                }

            }

            // Network failures produce no dialog and no retry.
            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }
}
