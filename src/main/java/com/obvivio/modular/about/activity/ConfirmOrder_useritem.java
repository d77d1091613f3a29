/*
 * Collects a delivery address and saves it to the server. On start it pre-fills the form's name,
 * phone, street address, service station and province/city/district codes from the "student"
 * shared preferences. The user picks a region in a dialog built from the bundled province_data.xml
 * asset, then fetches that region's service stations from the server into a list dialog at the
 * bottom of the screen. The region codes held in province, city and district feed both the station
 * request and the final save request. A successful save writes the values back to the same
 * preference keys, returns RESULT_OK and closes the screen.
 */
package com.obvivio.modular.about.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.diaog.CityDialog;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.ConfirmOrder_useritme_Adapter;
import com.obvivio.selectcity.model.CityModel;
import com.obvivio.selectcity.model.DistrictModel;
import com.obvivio.selectcity.model.ProvinceModel;
import com.obvivio.selectcity.service.XmlParserHandler;
import com.obvivio.tool.DiQU;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.QUbianma;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DiQU, whose inherited region arrays and maps (mProvinceDatas, mCitisDatasMap, mapzip and
 * the rest) are filled by initProvinceDatas below and then handed to CityDialog.
 */
public class ConfirmOrder_useritem extends DiQU {
    RelativeLayout confurnorder_useritem_fanhui;
    /**
     * Receiver name, phone and street address inputs; their text is read at submit time,
     * validated, sent by tijiaoData and then cached in preferences.
     */
    EditText confurnorder_useritem_username,confurnorder_useritem_photo,confurnorder_useritem_shouhuodizhi;
    LinearLayout confurnorder_useritme_fuwuzhan;
    /**
     * confurnorder_useritem_xuanzefuwu shows the chosen station name, and its text also serves as
     * the "station chosen" check in the submit validation.
     */
    TextView confurnorder_useritem_tijiao,confurnorder_useritem_xuanzefuwu,confurnorder_useritem_diqu;
    //地区
    LinearLayout confurnorder_useritem_diquxuanze;
    ConfirmOrder_useritme_Adapter myBaseAdapter;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Station rows, each a map with string values under "id" and "remark"; filled by popwinData,
     * displayed by myBaseAdapter and indexed by position in popwin.
     */
    List<Map<String, Object>> list1=new ArrayList<>();
    //提示框
    Promptdiaog promptdiaog;
    //保存地址信息后 获取一个id
    String consid;
    //加载状态
    private AbLoadDialogFragment fragment;
    /**
     * Filled by initProvinceDatas with code-to-name pairs for all three region levels; initView
     * uses a separate local map built by QUbianma instead.
     */
    public Map<String, String> mapbianma=new HashMap<String, String>();//使用map记录名称与编码一一对应的关系
    //服务站ID
    String id;
    //省 市 区
    public String province,city,district;
    //    接受的数据
    public String name,phone,dizhi,remarks,address;
    //弹窗
    private AlertDialog alertDialog;
    //城市弹窗
    private CityDialog cityDialog;
    int GL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.confurnorder_useritem);
        ImmersionBar.Bar(this);
        // The same preferences file is read here to pre-fill the form and written by tijiaoData
        // after a successful save.
        preferences = getSharedPreferences("student", Context.MODE_PRIVATE);
        editor = preferences.edit();
        GL=1;
        //从缓存中取出地区信息
        province=preferences.getString("addressinfodba1","");
        // These cached values are region codes, not names: initView looks them up in a
        // code-to-name map and the requests send them as area ids; an empty string means no region
        // has been saved yet.
        city=preferences.getString("addressinfodba2","");
        district=preferences.getString("addressinfodba3","");
        initView();
        // Created after initView, which is fine because the adapter is only used by popwin, and
        // that runs only after a station response arrives.
        myBaseAdapter = new ConfirmOrder_useritme_Adapter(ConfirmOrder_useritem.this, list1);
    }
    public void initView(){
        confurnorder_useritem_tijiao=(TextView)findViewById(R.id.confurnorder_useritem_tijiao);
        confurnorder_useritem_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every visible field, the three region codes and the station id must be
                // non-empty; otherwise the "fill in complete information" prompt is shown. For
                // example, after a region change clears the station text, submit fails here until
                // a station is picked again.
                if (!(confurnorder_useritem_username.getText().toString().equals(""))&&
                        !(confurnorder_useritem_photo.getText().toString().equals(""))&&
                        !(confurnorder_useritem_shouhuodizhi.getText().toString().equals(""))&&
                        !(confurnorder_useritem_xuanzefuwu.getText().toString().equals(""))&&
                        !(province.equals(""))&& (province!=null) && !(id.equals(""))&& (id!=null)&&
                        !(city.equals(""))&& (city!=null)&&
                        !(district.equals(""))&& (district!=null)
                    ){
                    // Only the length is checked: an 11-character entry passes, while 10 or 12
                    // characters show the invalid-phone prompt; the characters themselves are not
                    // checked for digits.
                    if(confurnorder_useritem_photo.getText().toString().length()!=11){
                        promptdiaog =new Promptdiaog(ConfirmOrder_useritem.this,"请输入正确手机号");
                        promptdiaog.show();
                    }else {
                        tijiaoData();
                    }
                }else {
                    promptdiaog =new Promptdiaog(ConfirmOrder_useritem.this,"请填写完整信息");
                    promptdiaog.show();
                }
            }
        });

        //选择服务站
        confurnorder_useritem_xuanzefuwu=(TextView)findViewById(R.id.confurnorder_useritem_xuanzefuwu);
        confurnorder_useritme_fuwuzhan=(LinearLayout)findViewById(R.id.confurnorder_useritme_fuwuzhan);
        confurnorder_useritme_fuwuzhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GL=2;
                // Stations are requested per region, so all three codes must be set first;
                // otherwise only a toast asks the user to choose a region.
                if(!(province==null) && !(province.equals("")) && !(city==null) && !(city.equals("")) &&
                        !(district==null) && !(district.equals(""))){
                    popwinData(province,city,district);
                }else {
                    Toast.makeText(ConfirmOrder_useritem.this,"请选择区域", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //地区显示
        confurnorder_useritem_diqu=(TextView)findViewById(R.id.confurnorder_useritem_diqu);
        //通过省（市）（区）编码取出对应的名称
        QUbianma qUbianma=new QUbianma(ConfirmOrder_useritem.this);
        // This local map shadows the field of the same name and comes from QUbianma rather than
        // initProvinceDatas; the cached codes are looked up in it to build the label.
        Map<String, String> mapbianma=qUbianma.initProvinceDatas();
        String sheng=mapbianma.get(province);
        String shi=mapbianma.get(city);
        String qu=mapbianma.get(district);
        // If any of the three codes has no entry, the whole label falls back to the placeholder
        // instead of showing a partial name.
        if((sheng==null) || (shi==null) || (qu==null)){
            confurnorder_useritem_diqu.setText("请选择地区");
        }else {
            confurnorder_useritem_diqu.setText(sheng+shi+qu);
        }

        //地区选择弹框
        confurnorder_useritem_diquxuanze=(LinearLayout)findViewById(R.id.confurnorder_useritem_diquxuanze);
        confurnorder_useritem_diquxuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inherited region arrays and maps are rebuilt from the XML asset each time
                // the dialog opens, because CityDialog.init reads them directly.
                initProvinceDatas();
                cityDialog=new CityDialog(ConfirmOrder_useritem.this);
                cityDialog.init(mProvinceDatas, mCitisDatasMap, mzipDatasMap, mDistrictDatasMap, mapzip, mProvincezipcode);
                cityDialog.setSelectionOnClickListener(new CityDialog.SelectionOnClickListener() {
                    @Override
                    public void onCanelClick() {
                        cityDialog.dismiss();
                    }
                    @Override
                    public void onConfirmClick(String diqu,String sheng, String shi, String qu) {
                        // The dialog supplies a ready-made display string plus the three codes;
                        // the codes are stored both in this screen's fields and in the inherited
                        // mCurrent fields.
                        confurnorder_useritem_diqu.setText(diqu);
                        province =sheng;
                        mCurrentProvicezipe=sheng;
                        city =shi;
                        mCurrentCityzipe=shi;
                        district =qu;
                        mCurrentZipCode=qu;
                        cityDialog.dismiss();
                        // Stations belong to a region, so the old station name is cleared; this
                        // forces a new station choice before submit can pass.
                        confurnorder_useritem_xuanzefuwu.setText("");
                    }
                });
                cityDialog.show();
            }
        });
        //收货人
        confurnorder_useritem_username=(EditText)findViewById(R.id.confurnorder_useritem_username);
        confurnorder_useritem_username.setText(preferences.getString("addressinfodbname",""));
        //手机号
        confurnorder_useritem_photo=(EditText)findViewById(R.id.confurnorder_useritem_photo);
        if(preferences.getString("addressinfodbphone","").equals("")) {
            confurnorder_useritem_photo.setText("");
        }else {
            confurnorder_useritem_photo.setText(preferences.getString("addressinfodbphone",""));
        }
        //收货地址
        confurnorder_useritem_shouhuodizhi=(EditText)findViewById(R.id.confurnorder_useritem_shouhuodizhi);
        confurnorder_useritem_shouhuodizhi.setText(preferences.getString("addressinfodbaddress",""));
        //服务站
        confurnorder_useritem_xuanzefuwu.setText(preferences.getString("addressinfodbservicename",""));
        // Empty when no station was ever saved, which blocks submit until one is chosen from the
        // list.
        id=preferences.getString("addressinfodbserviceid","");
        //返回
        confurnorder_useritem_fanhui=(RelativeLayout)findViewById(R.id.confurnorder_useritem_fanhui);
        confurnorder_useritem_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish without setResult, so the caller receives the default cancelled result
                // rather than RESULT_OK.
                finish();
                System.gc();
            }
        });
    }
    //弹窗
    private void popwin() {
        // The dialog is created and shown first; its window is then moved to the bottom and its
        // content replaced with the list layout.
        alertDialog = new AlertDialog.Builder(ConfirmOrder_useritem.this).create();
        alertDialog.show();
        Window win = alertDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        win.setAttributes(lp);
        win.setContentView(R.layout.upload_type_listview);
        ListView lv_upload = (ListView) win.findViewById(R.id.lv_upolad);
        lv_upload.setAdapter(myBaseAdapter);
        //服务站选择
        lv_upload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes list1 directly, the list the adapter was built over; the name
                // and id are set together so submit sends the id matching the visible station.
                confurnorder_useritem_xuanzefuwu.setText(list1.get(i).get("remark").toString());
                id=list1.get(i).get("id").toString();
                alertDialog.dismiss();
            }
        });
    }
    //解析省市区
    @Override
    public void initProvinceDatas() {
        // Parses the asset with SAX into ProvinceModel objects and flattens them into the
        // inherited name arrays, code arrays and lookup maps that CityDialog uses.
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();
            // 初始化默认选中的省、市、区
            if (provinceList != null && !provinceList.isEmpty()) {
                // The first province, its first city and that city's first district become the
                // current defaults.
                mCurrentProviceName = provinceList.get(0).getName();
                mCurrentProvicezipe = provinceList.get(0).getZide();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    mCurrentCityzipe=cityList.get(0).getZan();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    mCurrentDistrictName = districtList.get(0).getName();
                    mCurrentZipCode = districtList.get(0).getZipcode();
                }
            }
            // Two parallel arrays: index i holds the same province's name in mProvinceDatas and
            // its code in mProvincezipcode.
            mProvinceDatas = new String[provinceList.size()];
            mProvincezipcode=new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = provinceList.get(i).getName();
                mProvincezipcode[i] = provinceList.get(i).getZide();
                // The code-to-name map is filled at province, city and district level, so a single
                // lookup works for a code of any level.
                mapbianma.put(provinceList.get(i).getZide(), provinceList.get(i).getName());
                List<CityModel> cityList = provinceList.get(i).getCityList();
                // Per-province parallel arrays of city names and codes; a province with 2 cities
                // yields two 2-element arrays, stored under the province name at the end of the
                // outer loop.
                String[] cityNames = new String[cityList.size()];
                String[] cityzips = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    cityzips[j] = cityList.get(j).getZan();
                    mapbianma.put(cityList.get(j).getZan(), cityList.get(j).getName());
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    String[] distrinctzip = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        //区县对应邮编，保存到mZipcodeDatasMap
                        mZipcodeDatasMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        mapbianma.put(districtList.get(k).getZipcode(), districtList.get(k).getName());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                        distrinctzip[k] = districtModel.getZipcode();
                    }
                    // 市-区/县的数据，保存到mDistrictDatasMap
                    mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
                    mapzip.put(cityNames[j], distrinctzip);
                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
                mzipDatasMap.put(provinceList.get(i).getName(), cityzips);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    //服务站数据
    //服务站
    public void popwinData(String province, String city, String district){
        // The load dialog cannot be cancelled, so it must be dismissed on every path,
        // including a JSONException in onSuccess.
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中..");
        fragment.setCancelable(false);
        // Rows from the previous request are cleared before the new request is sent; the adapter
        // is told about the change only once a response arrives.
        list1.clear();
        AbRequestParams params = new AbRequestParams();
        // The three region codes are sent as area1 to area3 to filter the stations.
        params.put("area1",province);
        params.put("area2",city);
        params.put("area3",district);
        Request.Post(URL.GLshouhuo, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
                Toast.makeText(ConfirmOrder_useritem.this,"网络连接超时请重试", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // Only status "1" adds rows, and items whose remark is blank after trimming
                    // are skipped; for example, 3 items with one remark of only spaces give 2
                    // rows.
                    if (json.get("status").toString().equals("1")) {
                        JSONArray jsondata = json.getJSONArray("data");
                        for(int i=0;i<jsondata.length();i++){
                            JSONObject json2 = jsondata.getJSONObject(i);
                            if(!(TextUtils.isEmpty(json2.get("remark").toString().trim()))){
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("id", json2.get("id").toString());
                                map.put("remark",json2.get("remark").toString());
                                list1.add(map);
                            }
                        }
                    }
                    // Status "0" clears any previous station name, so submit will require a new
                    // choice.
                    if (json.get("status").toString().equals("0")){
                        confurnorder_useritem_xuanzefuwu.setText("");
                    }
                    // The list dialog opens for any response that parses, even with zero rows.
                    myBaseAdapter.notifyDataSetChanged();
                    fragment.dismiss();
                    popwin();
                } catch (JSONException e) {
                    e.printStackTrace();
                    fragment.dismiss();
                }
            }
        });
    }

    //新增收货地址
    public void tijiaoData(){
        // No loading dialog is shown here; the response arrives through the listener callbacks
        // below.
        AbRequestParams params = new AbRequestParams();
        // The user id comes from the "userid" preference and is empty if that key was never
        // written.
        params.put("uid",preferences.getString("userid",""));
        params.put("areaid1",province);
        params.put("areaid2",city);
        params.put("areaid3",district);
        params.put("name",confurnorder_useritem_username.getText().toString());
        params.put("phone",confurnorder_useritem_photo.getText().toString());
        params.put("address",confurnorder_useritem_shouhuodizhi.getText().toString());
        params.put("serviceid",id);
        Request.Post(URL.BCshouhuo, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(ConfirmOrder_useritem.this,"网络连接超时请重试", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    if(json.get("status").toString().equals("1")){
                        //数据
                        JSONObject jsondata = (JSONObject) json.get("data");
                        // optString yields an empty string when "consigneeid" is missing.
                        consid=jsondata.optString("consigneeid");
                        editor.putString("addressinfodbid",consid);
                        editor.putString("addressinfodbname",confurnorder_useritem_username.getText().toString());
                        editor.putString("addressinfodbphone",confurnorder_useritem_photo.getText().toString());
                        // The region codes are written under two key sets, addressinfodba* (read
                        // back by onCreate) and usersheng/usershi/userqu.
                        editor.putString("addressinfodba1", province);
                        editor.putString("addressinfodba2", city);
                        editor.putString("addressinfodba3", district);
                        editor.putString("addressinfodbserviceid",id);
                        editor.putString("usersheng", province);
                        editor.putString("usershi", city);
                        editor.putString("userqu", district);
                        editor.putString("useraddress", confurnorder_useritem_shouhuodizhi.getText().toString());
                        editor.putString("addressinfodbaddress", confurnorder_useritem_shouhuodizhi.getText().toString());
                        editor.putString("addressinfodbservicename",confurnorder_useritem_xuanzefuwu.getText().toString());
                        editor.putString("addressinfodbserviceid",id);
                        // commit writes synchronously, so the saved values are in the preferences
                        // before the success dialog appears.
                        editor.commit();
                        promptdiaog=new Promptdiaog(ConfirmOrder_useritem.this,"收货地址添加成功");
                        promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                            @Override
                            public void onYesClick() {
                                // Only confirming the success dialog sets RESULT_OK, with an empty
                                // intent, and closes the screen.
                                Intent intent=new Intent();
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        });
                        promptdiaog.show();
                    }else{
                        // A parsed response with any status other than "1" shows a generic
                        // request-failed toast and keeps the form open.
                        Toast.makeText(ConfirmOrder_useritem.this,"网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the user sees no message and the form stays
                    // open.
                    e.printStackTrace();
                }
            }
        });
    }
}
