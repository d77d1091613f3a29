/*
 * Hosts the full-screen scanner and routes each scanned code according to the saomiao flag in the
 * student preferences. When the flag is 1, the manual-entry button stays visible and a scanned
 * code goes to InputMa for a goods lookup. Otherwise the button is hidden, and the code is parsed
 * with Gson as a Remind and handed to Saocars. handleResult reads the preferences field that
 * onCreate sets.
 */
package com.obvivio.saoyisao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.activity.Saocars;
import com.obvivio.modular.homepage.db.Remind;
import com.obvivio.tool.ImmersionBar;

public class FullScreenScannerFragmentActivity extends FragmentActivity implements FullScreenScannerFragment.ResultHandler {


    LinearLayout ll_saoyisaofinsh;
//输入码
    TextView tv_input;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_saoma);
        //输入码
        tv_input= (TextView) findViewById(R.id.tv_input);
        preferences=getSharedPreferences("student",MODE_PRIVATE);
        int saomiao=preferences.getInt("saomiao",0);
        // Any value other than 1 hides the button, including the default 0. INVISIBLE keeps its
        // layout space, so the rest of the screen does not shift.
        if(saomiao!=1){
            tv_input.setVisibility(View.INVISIBLE);
        }
        ImmersionBar.Bar(this);
        ll_saoyisaofinsh= (LinearLayout) findViewById(R.id.ll_saoyisaofinsh);
        ll_saoyisaofinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it= new Intent(FullScreenScannerFragmentActivity.this,InputMa.class);
                startActivityForResult(it, 1);
            }
        });
    }

    // 扫描结果：商品码去查询商品，车辆码去关联车辆
    @Override
    public void handleResult(String code) {
        if (preferences.getInt("saomiao", 0) == 1) {
            startActivity(new Intent(this, InputMa.class).putExtra("code", code));
        } else {
            Bundle bundle = new Bundle();
            try {
                bundle.putSerializable("key", new Gson().fromJson(code, Remind.class));
            } catch (JsonSyntaxException e) {
                Toast.makeText(this, "这不是车辆的二维码", Toast.LENGTH_SHORT).show();
                // Returning before finish() keeps the scanner open after a code that is not JSON,
                // so the user can scan again.
                return;
            }
            startActivity(new Intent(this, Saocars.class).putExtras(bundle));
        }
        // Both branches reach this line after starting their target, so the scanner closes and the
        // back button skips it.
        finish();
    }

}
