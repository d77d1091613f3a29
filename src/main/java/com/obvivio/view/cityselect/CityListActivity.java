/*
 * Lets the user pick a city and returns it to the caller through setResult(RESULT_OK). The choice
 * can come from a fixed hot-city grid, an A–Z list loaded from the local sys_region database, a
 * name search, or a one-shot AMap location fix shown on a button. Most pick paths also write
 * "city" and "cityid" into the "student" preferences before finishing. onCreate must build the
 * views before loading data, because initcitydata attaches the adapter to mlv. It must also create
 * the location client before starting it.
 */
package com.obvivio.view.cityselect;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.obvivio.fragmentdemo.R;
import com.obvivio.view.GridViewForScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListActivity extends AbActivity implements View.OnClickListener {
    /**
     * Preferences file and editor shared by every selection path that saves the chosen city.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private ProgressBar mpb;
    private ListView mlv;
    private TextView mtvlocation;
    private Button mbt;
    private MyLetterListView letterListView;
    /**
     * Keys are the first pinyin character exactly as stored. The sidebar lowercases the touched
     * letter before lookup, so only lowercase initials can match.
     */
    private HashMap<String, Integer> alphaIndexer;
    private TextView mtv;
    /**
     * Sized to the whole list, but only the index where a letter group starts gets a value. The
     * other slots stay null.
     */
    private String[] sections;
    private EditText met;
    /**
     * Null until the first text change. After that it is never null again, and when the query is
     * cleared it is the same object as list. The list click handler chooses its data by this null
     * check.
     */
    private List<CitymMobile> filterDateList;
    private int areaid;
    /**
     * Set by the location callback from a database lookup of the located city name. It stays 0
     * until then.
     */
    private int cityid;// 城市id
    private String cityname;// 城市名字
    private ArrayList<CitymMobile> list;
    private CityAdapter myadapter = null;
    RelativeLayout city_fanhui;
    private TextView tv_back;
    private GridViewForScrollView citylist_gvfsv_hotcity;// 热门城市的列表
    /**
     * Fixed entries shown in the hot-city grid. Their getText() and getId() are what a grid click
     * stores and returns.
     */
    private List<AreaMobile> hotCitys;// 热门城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call in initview.
        setAbContentView(R.layout.home_citylist_activity);
        preferences = getSharedPreferences("student", 0);
        editor = preferences.edit();
        initview();
        initcitydata();
        initLocation();
        //启动定位
        startLocation();
    }

    private void initview() {
        citylist_gvfsv_hotcity = (GridViewForScrollView) this.findViewById(R.id.citylist_gvfsv_hotcity);
        hotCitys = new ArrayList<AreaMobile>();
        // Same argument order as the rows MyDBHelper.findIdAndNameByPid builds: name, id string,
        // then a numeric third value.
        hotCitys.add(new AreaMobile("北京市", "110100", 110000L));
        hotCitys.add(new AreaMobile("天津市", "120100", 120000L));
        hotCitys.add(new AreaMobile("石家庄市", "130100", 130000L));
        hotCitys.add(new AreaMobile("重庆市", "500100", 500000L));
        hotCitys.add(new AreaMobile("上海市", "310100", 310000L));
        hotCitys.add(new AreaMobile("广州市", "440100", 440000L));
        hotCitys.add(new AreaMobile("南京市", "320100", 320000L));
        hotCitys.add(new AreaMobile("深圳市", "440300", 440000L));
        HotCityAdp hotCityAdp = new HotCityAdp(hotCitys, this);
        citylist_gvfsv_hotcity.setAdapter(hotCityAdp);

        mlv = (ListView) findViewById(R.id.list_view);
        mtv = (TextView) findViewById(R.id.dialog);
        city_fanhui = (RelativeLayout) findViewById(R.id.city_fanhui);
        // Leaves without setting a result.
        city_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        // The sidebar gets the dialog TextView, so it can show the touched letter.
        letterListView.setTextView(mtv);
        met = (EditText) findViewById(R.id.edit);
        met.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-filters, and a non-empty query runs a database query.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mtvlocation = (TextView) findViewById(R.id.citylistactivity_tv);//定位显示文字
        mpb = (ProgressBar) findViewById(R.id.citylistactivity_pb);//定位条
        mbt = (Button) findViewById(R.id.citylistactivity_bt);//定位显示城市
        // The located-city button is handled in this activity's onClick.
        mbt.setOnClickListener(this);

        citylist_gvfsv_hotcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here the cityid extra is the String from getId(). The list and location paths
                // put an int extra under the same key.
                editor.putString("city", hotCitys.get(position).getText());
                editor.putString("cityid", hotCitys.get(position).getId());
                editor.commit();
                Intent intent = new Intent();
                intent.putExtra("cityname", hotCitys.get(position).getText());
                intent.putExtra("cityid", hotCitys.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }

    private void initcitydata() {
        // Each load opens the bundled database through DBHelper. createDataBase can throw
        // IOException.
        DBHelper dbHelper = new DBHelper(CityListActivity.this, MyDBHelper.DB_PATH, null, 1);
        list = new ArrayList<CitymMobile>();
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Loads level-2 rows plus level-3 rows whose mergerName contains the quoted marker.
            // The pinyin ordering is what the adapter headers and initIndexer grouping rely on.
            Cursor cursor = db.rawQuery("select * from sys_region where levelType=2 or (mergerName like '%%直辖县级%%' and levelType=3) order by pinyin", null);
            while (cursor.moveToNext()) {
                // Columns are read by position (2, 3, 0, 10), so this depends on sys_region's
                // column order.
                CitymMobile city = new CitymMobile(cursor.getString(2), cursor.getString(3), cursor.getString(0),
                        cursor.getInt(10));
                // Rows whose column 5 contains the marker are typed 2. The filtered-list click
                // handler acts only on types 2 and 3.
                if (cursor.getString(5).indexOf("直辖县") > -1) {
                    city.setType(2);
                }
                list.add(city);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        myadapter = new CityAdapter(this, list);
        mlv.setAdapter(myadapter);
        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // After any search, position indexes filterDateList. Type 2 saves to preferences
                // and returns cityname/cityid. Type 3 returns areaname/areaid without touching
                // preferences. Any other type does nothing.
                if (filterDateList != null) {
                    if (filterDateList.get(position).getType() == 2) {
                        editor.putString("city", filterDateList.get(position).getCityname());
                        editor.putString("cityid", filterDateList.get(position).getCityid() + "");
                        editor.commit();
                        Intent intent = new Intent();
                        intent.putExtra("cityname", filterDateList.get(position).getCityname());
                        intent.putExtra("cityid", filterDateList.get(position).getCityid());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (filterDateList.get(position).getType() == 3) {
                        Intent intent = new Intent();
                        intent.putExtra("areaname", filterDateList.get(position).getCityname());
                        intent.putExtra("areaid", filterDateList.get(position).getCityid());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // Before any search, the row is taken from the full list and saved whatever
                    // its type.
                    if (list != null) {
                        // 把获取到的城市数据存储起来
                        editor.putString("city", list.get(position).getCityname());
                        editor.putString("cityid", list.get(position).getCityid() + "");
                        editor.commit();
                        Intent intent = new Intent();
                        intent.putExtra("cityname", list.get(position).getCityname());
                        intent.putExtra("cityid", list.get(position).getCityid());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        // Runs after list is filled. The index is built only from the full list and is not rebuilt
        // when filtering.
        initIndexer();
    }

    /**
     * Walks the list once and records the first index of each initial. Example: pinyins anqing,
     * anshan, baotou give alphaIndexer {a=0, b=2}, sections[0]="a", sections[2]="b", and
     * sections[1] null.
     */
    private void initIndexer() {
        alphaIndexer = new HashMap<String, Integer>();
        sections = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            String currentStr = list.get(i).getPinyin().substring(0, 1);
            String previewStr;
            if ((i - 1) >= 0) {
                previewStr = (list.get(i - 1).getPinyin()).substring(0, 1);
            } else {
                previewStr = " ";
            }
            if (!previewStr.equals(currentStr)) {
                String name = list.get(i).getPinyin().substring(0, 1);
                alphaIndexer.put(name, i);
                Log.i("name", name);
                sections[i] = name;
            }
        }
    }

    private void filterData(String filterStr) {

        filterDateList = new ArrayList<CitymMobile>();
        // An empty query restores the full list by reference. Otherwise the results come from a
        // fresh prefix search on the region name.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = list;
        } else {
            filterDateList.clear();
            filterDateList.addAll(MyDBHelper.finaListbyVaguename(this, filterStr));
        }
        myadapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.citylistactivity_bt:
                // 把获取到的城市数据存储起来
                editor.putString("city", cityname);
                editor.putString("cityid", cityid + "");
                editor.commit();
                Intent intent = new Intent();
                intent.putExtra("cityname", cityname);
                intent.putExtra("cityid", cityid);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private LocationSource.OnLocationChangedListener mListener;
    // 声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // getCity() returning null is the failure path. A non-null city swaps the progress
            // indicator and text for the button.
            cityname = amapLocation.getCity();
            if (cityname != null) {
                mtvlocation.setVisibility(View.GONE);
                mpb.setVisibility(View.GONE);
                mbt.setVisibility(View.VISIBLE);
                mbt.setText(cityname);
                // The id comes from an exact match of the city name against sys_region.text and is
                // parsed as an integer.
                cityid = Integer.valueOf(MyDBHelper.findIdByName(CityListActivity.this, cityname));
                System.out.println("dddddddddddddd" + amapLocation.getCity());
                // Stops the client after the first fix that yields a city.
                locationClient.stopLocation();
                if (mListener != null && amapLocation != null) {
                    if (amapLocation != null
                            && amapLocation.getErrorCode() == 0) {
                    }
                }
            } else {
                // The failure path only prints the error code and message. The progress views stay
                // as they were.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                System.out.println("AmapErr11111111111111111" + errText);
            }
        }
    };


    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // 设置定位参数
        locationOption = getDefaultOption();
        // The option built by getDefaultOption replaces the field's initial value. startLocation
        // reapplies this same object.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // High-accuracy mode without GPS priority. The request timeout is 30000 ms (30 s).
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        // Once-location mode asks for a single fix per start.
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // setLocationProtocol is a static call, so it applies to the class rather than only to
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        return mOption;
    }

    // 定位
    private void startLocation() {
        // Sets locationOption, the option configured in initLocation.
        locationClient.setLocationOption(locationOption);
        // Requires initLocation to have run, because locationClient is null before it.
        locationClient.startLocation();
    }

    // 停止定位
    private void stopLocation() {
        // Like startLocation, it requires a live client.
        locationClient.stopLocation();
    }

    // 销毁定位
    private void destroyLocation() {
        // The null check makes repeat calls harmless. Afterwards both fields are null, so starting
        // location again would need initLocation.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client when the activity is destroyed.
        destroyLocation();
    }

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {

            String letter = s.toLowerCase();
            // Letters with no group in the list are ignored.
            if (alphaIndexer.get(letter) != null) {
                Log.i("listview", "change");
                int position = alphaIndexer.get(letter);
                // Scrolls the list so the first city of that initial is at the top.
                mlv.setSelection(position);
            }
        }
    }


    /**
     * Looks up an exact shortName match. With several rows, the last row's column 0 wins. With
     * none, cityid keeps its old value.
     */
    private void findCityid(String str) {
        DBHelper dbHelper = new DBHelper(this, MyDBHelper.DB_PATH,
                null, 1);
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from sys_region where shortName = ?",
                    new String[]{String.valueOf(str)});
            while (cursor.moveToNext()) {
                cityid = cursor.getInt(0);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Without a nonzero "from" extra, back finishes with no result set.
            if (getIntent().getIntExtra("from", 0) == 0) {
                finish();
            } else {
                Intent intent = new Intent();
                // This branch reads the "sports" preferences with keys cityname and int cityid,
                // falling back to fixed defaults. It does not read the "student" file written
                // above.
                intent.putExtra("cityname", getSharedPreferences("sports", 0).getString("cityname", "沈阳"));
                intent.putExtra("cityid", getSharedPreferences("sports", 0).getInt("cityid", 210100));
                setResult(RESULT_OK, intent);
                finish();
            }
            // Returning true consumes the back key, so the default handling does not run.
            return true;
        }
        // Other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
