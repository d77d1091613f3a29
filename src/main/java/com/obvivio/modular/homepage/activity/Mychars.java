/*
 * Shows the current user's registered cars in a horizontal strip and the details of the selected
 * car, with actions to edit, add, delete and show a QR code image. butlercha posts the user id,
 * rebuilds list from the response, sets ownche when any car has realid "-1", and selects the first
 * car; it runs on every onResume. Tapping a strip item stores its position in selectedIndex,
 * highlights it through the adapter and fills the detail views via select. A deletion posts the
 * selected car's cheid and, on success, reloads through butlercha, whose callbacks then dismiss
 * the loading dialog opened for the delete.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.diaog.AddcehDiaog;
import com.obvivio.diaog.ErweimaDiaog;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.adp.MyCarInforsAdp;
import com.obvivio.modular.homepage.db.Remind;
import com.obvivio.saoyisao.FullScreenScannerFragmentActivity;
import com.obvivio.tool.ImageLoaderHelper;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.HorizontaScrollViewFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mychars extends AbActivity implements View.OnClickListener {
    ImageView iv_erweima;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ImageView iv_mychars_bianji, iv_mychars_photo;
    LinearLayout ll_mychars_tianjia, ll_mychars_shanchu,ll_mycharsfinsh;
    private HorizontaScrollViewFragment car_rv;
    /**
     * Set to 1 by butlercha when any loaded car has realid "-1", and set back to 0 only after such
     * a car is deleted. The add action shows a different dialog when it is 1.
     */
    int ownche = 0;
    /**
     * Shared with carInforsAdp. butlercha clears and refills this same instance, so it is never
     * reassigned after init.
     */
    List<Remind> list;
    MyCarInforsAdp carInforsAdp;
    TextView tv_mychars_pinpaix, tv_mychars_cphmx, tv_mychars_spsjx, tv_mychars_clysx, tv_mychars_fdjhhx, tv_mychars_plx, tv_mychars_cjh, tv_mychars_xcbysjx, tv_mychars_xcnssjx, tv_mychars_xcbxsj;
    LinearLayout header_ll;
    HorizontalScrollView coupon_home_ad_hv;
    /**
     * Created only in fudelect, so it stays null until the first deletion; butlercha's callbacks
     * check for null before dismissing it.
     */
    private AbLoadDialogFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.mychars);
        ImmersionBar.Bar(this);
        preferences=getSharedPreferences("student",MODE_PRIVATE);
        // The editor writes the "saomiao" value before the scanner screen is started.
        editor=preferences.edit();

        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the cars whenever the screen comes back from the add, edit or
        // scanner screens.
        butlercha();
    }

    private void init() {
        iv_erweima =findViewById(R.id.iv_erweima);
        ll_mycharsfinsh=(LinearLayout)findViewById(R.id.ll_mycharsfinsh);
        iv_mychars_bianji = (ImageView) findViewById(R.id.iv_mychars_bianji);

        iv_mychars_photo = (ImageView) findViewById(R.id.iv_mychars_photo);

        ll_mychars_tianjia = (LinearLayout) findViewById(R.id.ll_mychars_tianjia);
        ll_mychars_shanchu = (LinearLayout) findViewById(R.id.ll_mychars_shanchu);
        // The strip is a fragment declared in the layout, so it is found through the support
        // fragment manager rather than findViewById.
        car_rv = (HorizontaScrollViewFragment) getSupportFragmentManager().findFragmentById(R.id.car_rv);

        tv_mychars_pinpaix = (TextView) findViewById(R.id.tv_mychars_pinpaix);
        tv_mychars_cphmx = (TextView) findViewById(R.id.tv_mychars_cphmx);
        tv_mychars_spsjx = (TextView) findViewById(R.id.tv_mychars_spsjx);
        tv_mychars_clysx = (TextView) findViewById(R.id.tv_mychars_clysx);
        tv_mychars_fdjhhx = (TextView) findViewById(R.id.tv_mychars_fdjhhx);
        tv_mychars_plx = (TextView) findViewById(R.id.tv_mychars_plx);
        tv_mychars_cjh = (TextView) findViewById(R.id.tv_mychars_cjh);
        tv_mychars_xcbysjx = (TextView) findViewById(R.id.tv_mychars_xcbysjx);
        tv_mychars_xcnssjx = (TextView) findViewById(R.id.tv_mychars_xcnssjx);
        tv_mychars_xcbxsj = (TextView) findViewById(R.id.tv_mychars_xcbxsjx);

        list = new ArrayList<Remind>();

        carInforsAdp = new MyCarInforsAdp(this ,list);
        car_rv.setAdpp(carInforsAdp, 35, 0);
        carInforsAdp.notifyDataSetChanged();

        iv_mychars_bianji.setOnClickListener(this);
        ll_mycharsfinsh.setOnClickListener(this);
        ll_mychars_tianjia.setOnClickListener(this);
        ll_mychars_shanchu.setOnClickListener(this);
        iv_erweima.setOnClickListener(this);

        car_rv.setGridViewItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectedIndex is the only index the edit, delete and QR actions read, so it is
                // set before the highlight and the detail refresh.
                selectedIndex = position;
                carInforsAdp.huaquan(position);
                select(position);

            }

        });

    }

    /**
     * Index into list of the car shown in the detail views. butlercha resets it to 0 after each
     * load that returns at least one car.
     */
    int selectedIndex = 0;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mycharsfinsh:
                finish();
                break;
            case R.id.iv_mychars_bianji:
                //编辑车辆信息
                if(list.size()>0){
                    // Editing is allowed only when the selected car's realid is "-1". Any other
                    // car shows a prompt, and an empty list shows a different prompt.
                    if (list.get(selectedIndex).getRealid().equals("-1")) {
                        Bundle bundle = new Bundle();
                        // The whole Remind is handed to UpdateCars as a Serializable under the key
                        // "key".
                        bundle.putSerializable("key", (Remind)list.get(selectedIndex));
                        Intent intent = new Intent(this,UpdateCars.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Promptdiaog prom=new Promptdiaog(this,"请选你要管理的车辆");
                        prom.show();
                    }
                }else{
                    Promptdiaog prom=new Promptdiaog(this,"您还没有管理的车辆哦");
                    prom.show();
                }

                break;
            case R.id.ll_mychars_tianjia:
                //添加车辆
                if (ownche == 0) {
                    final AddcehDiaog addchediaog = new AddcehDiaog(this, "请选择添加方式", "手动编辑", "扫码关联");
                    addchediaog.addcheOnClickListener(new AddcehDiaog.AddcheOnClickListener() {
                        @Override
                        public void onYesClick() {
                            Intent intent = new Intent(Mychars.this, Addchars.class);
                            startActivity(intent);
                            addchediaog.dismiss();
                        }

                        @Override
                        public void onNoClick() {
                            // commit writes synchronously, so the value is stored before the
                            // scanner activity starts.
                            editor.putInt("saomiao", 2);
                            editor.commit();
                            Intent intentchuku = new Intent(Mychars.this, FullScreenScannerFragmentActivity.class);
                            startActivity(intentchuku);
                            addchediaog.dismiss();
                        }
                    });
                    addchediaog.show();
                } else {
                    final AddcehDiaog addchediaog = new AddcehDiaog(this, "您已经有车了，不能再添加了，是否通过扫码添加", "取消", "确定");
                    addchediaog.addcheOnClickListener(new AddcehDiaog.AddcheOnClickListener() {
                        @Override
                        public void onYesClick() {
                            addchediaog.dismiss();
                        }

                        @Override
                        public void onNoClick() {
                            editor.putInt("saomiao", 2);
                            editor.commit();
                            Intent intentchuku = new Intent(Mychars.this, FullScreenScannerFragmentActivity.class);
                            startActivity(intentchuku);
                            addchediaog.dismiss();
                        }
                    });
                    addchediaog.show();

                }
                break;
            case R.id.ll_mychars_shanchu:
                // 删除车辆
                final AddcehDiaog addchediaog = new AddcehDiaog(this, "您确定要删除吗？", "取消", "确定");
                // In this dialog onNoClick is the callback that deletes; onYesClick only closes
                // the dialog.
                addchediaog.addcheOnClickListener(new AddcehDiaog.AddcheOnClickListener() {
                    @Override
                    public void onYesClick() {
                        addchediaog.dismiss();

                    }

                    @Override
                    public void onNoClick() {
                    addchediaog.dismiss();
                        fudelect();


                    }
                });
         // The listener is attached first, but the dialog is shown only when at least one car
         // exists, so fudelect is never reached from here with an empty list.
         if(list.size()>0){
             addchediaog.show();
         }else{
             Toast.makeText(this, "没有车辆可删除", Toast.LENGTH_SHORT).show();
         }
                break;
            case R.id.iv_erweima:
                // 二维码
                erwema();

                break;
            default:
                break;
        }
    }

    private void erwema() {
        // Guards against selectedIndex pointing past the end, for example while list is empty
        // after butlercha has cleared it.
        if (selectedIndex < list.size()) {
            ErweimaDiaog erweima = new ErweimaDiaog(this, list.get(selectedIndex).getCode());

            erweima.show();
        }
    }

    //删除信息
    private void fudelect() {
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);

        AbRequestParams requestparams = new AbRequestParams();
        requestparams.put("cheid", list.get(selectedIndex).getCheid());
        Request.Post("http://www.carservice.example/index.php/home/api/butlerdelete.html", requestparams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
                Toast.makeText(Mychars.this, "网络连接超时，请重试", Toast.LENGTH_LONG).show();


            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject result = new JSONObject(content);
                    if (result.get("status").toString().equals("1")) {
                        // Checks the car at selectedIndex before butlercha reloads. Deleting a car
                        // whose realid is "-1" sets ownche back to 0, so the add action offers
                        // manual entry again.
                        if (list.get(selectedIndex).getRealid().equals("-1")) {
                            ownche = 0;
                        }
                        Toast.makeText(Mychars.this, "删除成功", Toast.LENGTH_LONG).show();
                        // The loading dialog stays open here and is dismissed by butlercha's
                        // callbacks once the reload completes.
                        butlercha();
                    } else {
                        fragment.dismiss();
                        Toast.makeText(Mychars.this, "删除失败", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    fragment.dismiss();

                }

            }
        });


    }

    private void select(int index) {
        tv_mychars_pinpaix.setText(list.get(index).getBrand());

        tv_mychars_cphmx.setText(list.get(index).getPlate());

        tv_mychars_spsjx.setText(list.get(index).getTime());

        tv_mychars_clysx.setText(list.get(index).getColour());

        tv_mychars_fdjhhx.setText(list.get(index).getEngine());

        tv_mychars_plx.setText(list.get(index).getDisplacement());

        tv_mychars_cjh.setText("车架号：" + list.get(index).getChariotest());

        tv_mychars_xcbysjx.setText(list.get(index).getMaintenance());

        tv_mychars_xcnssjx.setText(list.get(index).getVerification());

        tv_mychars_xcbxsj.setText(list.get(index).getInsurance());

        // Photo paths longer than four characters are loaded from the server root. For example,
        // "upload/a.jpg" is appended to the host, while an empty path shows the placeholder image.
        if (list.get(index).getCheURL().length() > 4) {
            ImageLoader.getInstance().displayImage("http://www.carservice.example/" + list.get(index).getCheURL(), iv_mychars_photo, ImageLoaderHelper.getOptiongrid(this));

        } else {

            iv_mychars_photo.setImageResource(R.drawable.wu);
        }
        // The QR image is shown only for a car with realid "-1". Its code field holds a server
        // path that is loaded the same way as the photo.
        if (!list.get(index).getRealid().equals("-1")) {
            iv_erweima.setVisibility(View.GONE);
        } else {

            iv_erweima.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://www.carservice.example/" + list.get(index).getCode(), iv_erweima, ImageLoaderHelper.getOptiongrid(this));
        }


    }


    /**
     * Blanks every detail field and hides the QR image; used when a reload returns no cars.
     */
    private void clear() {

        tv_mychars_pinpaix.setText("");

        tv_mychars_cphmx.setText("");

        tv_mychars_spsjx.setText("");

        tv_mychars_clysx.setText("");

        tv_mychars_fdjhhx.setText("");

        tv_mychars_plx.setText("");

        tv_mychars_cjh.setText("");

        tv_mychars_xcbysjx.setText("");

        tv_mychars_xcnssjx.setText("");

        tv_mychars_xcbxsj.setText("");

        iv_erweima.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage("http://www.carservice.example/", iv_mychars_photo, ImageLoaderHelper.getOptiongrid(this));


    }

    private void butlercha() {
        // list is emptied before the request, so until the response arrives, actions that check
        // list size see no cars. A failed request leaves it empty.
        list.clear();
        AbRequestParams requestparams = new AbRequestParams();
        requestparams.put("uid", preferences.getString("userid", ""));
        Request.Post(URL.butlercha, requestparams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if(fragment!=null){
                    fragment.dismiss();
                }

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Remind remind;
                    JSONObject result = new JSONObject(content);

                    // get throws JSONException when the data key is missing, which lands in the
                    // catch below. An empty-string data value takes the else branch and blanks the
                    // details.
                    if (result.get("data") != null) {
                        if (!result.get("data").equals("")) {
                            JSONArray jsonArr = result.getJSONArray("data");

                            for (int i = 0; i < jsonArr.length(); i++) {
                                remind = new Remind();
                                JSONObject _json = (JSONObject) jsonArr.get(i);
                                remind.setBrand(_json.get("brand").toString());
                                remind.setCheid(_json.get("cheId").toString());
                                remind.setRealid(_json.get("realid").toString());
                                // Any car with realid "-1" sets ownche. The flag is not reset
                                // here, so it stays 1 across reloads until fudelect clears it.
                                if (_json.get("realid").toString().equals("-1")) {
                                    ownche = 1;
                                }
                                remind.setUserid(_json.get("userid").toString());

                                // A JSON null photo prints as "null", not "", so the isNull check
                                // is what turns it into an empty URL. For example, photo null
                                // gives cheURL "".
                                if (!_json.get("photo").toString().equals("") && !_json.isNull("photo")) {
                                    remind.setCheURL(_json.get("photo").toString());
                                    Log.i("cjn", "拿到的图片路径" + _json.get("photo").toString());
                                } else {
                                    remind.setCheURL("");
                                }
                                if (_json.get("code").toString().equals("") || _json.isNull("code")) {
                                    remind.setCode("");
                                } else {
                                    remind.setCode(_json.get("code").toString());
                                    Log.i("cjn", "拿到的图片路径" + _json.get("code").toString());
                                }

                                // These fields are read with get, so an item missing any of them
                                // throws and ends the parse in the catch block. Cars added before
                                // that item stay in list.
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
                            carInforsAdp.notifyDataSetChanged();
                            car_rv.setAdpp(carInforsAdp, 20, 0);

                            if (list.size() > 0) {
                                // After every non-empty load the first car is selected, so an
                                // earlier selection is not kept across reloads.
                                selectedIndex = 0;
                                select(0);
                                carInforsAdp.huaquan(0);
                            } else {
                                clear();
                            }

                        } else {
                            carInforsAdp.notifyDataSetChanged();
                            clear();
                        }
                        // Dismisses the dialog opened by fudelect. fragment is still null on
                        // onResume reloads that happen before any deletion.
                        if(fragment!=null){
                            fragment.dismiss();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(fragment!=null){
                        fragment.dismiss();
                    }
                }
            }
        });
    }

}
