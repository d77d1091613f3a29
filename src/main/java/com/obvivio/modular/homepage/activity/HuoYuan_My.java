/*
 * Shows a paged list of articles posted by the current user, fetched from a server endpoint using
 * the user id saved in the "student" preferences. onCreate wires the views and binds the adapter
 * to the shared list. onResume and a header pull both clear that list, reset page to 1 and call
 * initData, while a footer pull increments page and calls initData to append. initData posts uid
 * and page, turns each returned item into a HuoYuan_Entity appended to list, then ends the pull
 * animations and dismisses the loading dialog. Tapping a row opens a detail screen with that row's
 * id and title.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.modular.homepage.adp.HuoYuan_Adapter;
import com.obvivio.modular.homepage.db.HuoYuan_Entity;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuoYuan_My extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView mListView = null;
    HuoYuan_Adapter adapter;
    /**
     * 1-based page number sent to the server. It is reset to 1 on every full reload and raised
     * only by footer loads, so list holds pages 1 through page in order.
     */
    int page = 1;
    /**
     * 列表内容
     */
    List<HuoYuan_Entity> list = new ArrayList<HuoYuan_Entity>();
    ImageView huoyuan_my_huifu;
    //返回
    RelativeLayout huoyuan_my_fanhui;
    private AbLoadDialogFragment fragment;
    TextView huoyuan_my_meiyou;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.huoyuan_my);
        ImmersionBar.Bar(this);
        preferences=getSharedPreferences("student",MODE_PRIVATE);
         initView();
        // The adapter holds the same list instance that initData appends to, so list is changed in
        // place with clear and add rather than reassigned.
        adapter=new HuoYuan_Adapter(this,list);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        // The dialog is created before initData because each response path dismisses it. It is
        // non-cancelable, so the user waits for the first page.
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);
        // Resuming always reloads from page 1, so coming back from the detail or publishing screen
        // shows fresh rows instead of appending page 1 again.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData();
        super.onResume();
    }

    public void initView(){
        huoyuan_my_meiyou= (TextView)findViewById(R.id.huoyuan_my_meiyou);
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.huoyuan_my_huifumPullRefreshView);
        mListView = (ListView)findViewById(R.id.huoyuan_my_lv);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                String id = list.get(arg2).getId();
                String title = list.get(arg2).getD_title();

                Intent carHDIntent = new Intent(HuoYuan_My.this,CarSchool_HuDong_Item.class);
                carHDIntent.putExtra("title",title);
                carHDIntent.putExtra("id",id);
                startActivity(carHDIntent);
            }
        });

        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        huoyuan_my_huifu=findViewById(R.id.huoyuan_my_huifu);
        huoyuan_my_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(HuoYuan_My.this,CarSchool_Fabu.class);
                intent.putExtra("WB","1");
                startActivity(intent);
            }
        });
        huoyuan_my_fanhui=findViewById(R.id.huoyuan_my_fanhui);
        huoyuan_my_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuoYuan_My.this.finish();
                System.gc();
            }
        });
    }
    public void initData(){
        AbRequestParams params = new AbRequestParams();
        // The uid falls back to an empty string when no user id has been saved.
        params.put("uid",preferences.getString("userid",""));
        params.put("page",page+"");
        Request.Post("http://www.carservice.example/index.php/home/app/goodsArticle", params,new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
                Toast.makeText(HuoYuan_My.this, "网络连接超时", 2000).show();
                // Rolls back the increment from onFooterLoad so the next footer pull asks for the
                // same page. For example, a failed load of page 3 leaves page at 2, and page 1 is
                // never decremented.
                if (page > 1) {
                    page--;
                }
                fragment.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    Log.i("cjn", "json数据" + json.toString());
                    // Items are appended only when status is "1". Any other status leaves list
                    // unchanged but still falls through to the lines below, which end the pull
                    // animations and dismiss the dialog.
                    if (json.get("status").toString().equals("1")) {
                        JSONArray data = json.getJSONArray("data");
                        for(int i=0;i<data.length();i++){
                        JSONObject item=data.getJSONObject(i);
                            HuoYuan_Entity helpEntity = new HuoYuan_Entity();
                            // optString gives an empty string for an absent key, so a missing
                            // field becomes an empty value instead of an exception.
                            helpEntity.setId(item.optString("id"));
                            helpEntity.setD_title(item.optString("d_title"));
                            helpEntity.setD_content(item.optString("d_content"));
                            helpEntity.setT_cishu(item.optString("t_cishu"));
                            helpEntity.setD_ttime(item.optString("d_ttime"));
                            helpEntity.setPhoto(item.optString("photo"));
                            helpEntity.setUserName(item.optString("userName"));
                            helpEntity.setUserPhoto(item.optString("userPhoto"));
                            helpEntity.setAn_ques(item.optString("an_ques"));
                            helpEntity.setCommentNum(item.optString("commentNum"));
                            list.add(helpEntity);

                        }
                        adapter.notifyDataSetChanged();
                        fragment.dismiss();
                        mAbPullToRefreshView.onFooterLoadFinish();
                        mAbPullToRefreshView.onHeaderRefreshFinish();
                    }
                    adapter.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    fragment.dismiss();
                } catch (JSONException e) {
                    // 失败时需要做的操作
                    e.printStackTrace();
                    // A body that is not valid JSON, or has no status key, ends up here, and list
                    // keeps whatever it held.
                    fragment.dismiss();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                }

            }
        });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Advances before requesting so the next page is appended; onFailure undoes this if the
        // request fails.
        page++;
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Clearing before the request keeps page 1 from being appended onto the rows already
        // shown.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData();
    }
}
