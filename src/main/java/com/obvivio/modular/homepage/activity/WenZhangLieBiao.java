/*
 * Shows a paged list of entries returned by a POST that sends the search string from the launching
 * intent together with a page number. Every successful response appends rows to the one list the
 * adapter displays, so a notifyDataSetChanged call is all it takes to redraw. A header pull clears
 * the list and restarts from page 1, a footer pull asks for the next page, and a failed request
 * rolls the page number back. initView has to run before any response is handled, because the
 * callbacks use the pull view, the empty-state text and the load dialog.
 */
package com.obvivio.modular.homepage.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.adp.CarSchool_HelpAdapter;
import com.obvivio.modular.homepage.adp.CarSchool_HolpEntity;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WenZhangLieBiao extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    RelativeLayout wzfx_fanhui;
    private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView mListView = null;
    /**
     * Shared with the adapter by reference. Only onCreate and a header refresh clear it; otherwise
     * each successful page adds to it.
     */
    List<CarSchool_HolpEntity> list = new ArrayList<CarSchool_HolpEntity>();
    CarSchool_HelpAdapter adapter;
    String suousuo;
    /**
     * Empty-state text. It is shown when the server answers status "0" and hidden when it answers
     * "1".
     */
    TextView wzlv_wu;
    /**
     * Blocking load dialog opened in onCreate and dismissed by the request callbacks.
     */
    private AbLoadDialogFragment fragment;

    /**
     * Page number sent with each request. It starts at 1, grows on footer load and steps back if
     * that load fails, until a header refresh sets it back to 1.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.wenzhangliebiao);
        ImmersionBar.Bar(this);
        list.clear();
        //  使用DialogFragment来显示进度对话框
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
        //不可取消
        fragment.setCancelable(false);

        // Read once. The same string is sent as "str" with every page request and every refresh.
        suousuo = getIntent().getStringExtra("suousuo");
        Log.i("app", "查看传过来的值" + suousuo);
        initView();
        initData(suousuo);

        // Wraps the same list instance the request callbacks append to, so new rows need no
        // rebinding, only notifyDataSetChanged.
        adapter = new CarSchool_HelpAdapter(this, list);
        mListView.setAdapter(adapter);
    }

    public void initView() {
        wzlv_wu = (TextView) findViewById(R.id.wzlv_wu);
        wzfx_fanhui = (RelativeLayout) findViewById(R.id.wzfx_fanhui);
        wzfx_fanhui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                System.gc();
            }
        });
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.wzfx_mPullRefreshView);
        mListView = (ListView) findViewById(R.id.wzfx_lv);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
            }
        });

        // Sends pull gestures to onHeaderRefresh and onFooterLoad below.
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                this.getResources().getDrawable(R.drawable.progress_circular));

    }

    /**
     * Sends whatever value the page field holds, so callers set page first. It never clears the
     * list, which is why onHeaderRefresh clears it before calling.
     */
    public void initData(String suousuo) {
        AbRequestParams params = new AbRequestParams();
        params.put("str", suousuo);
        params.put("page", page);
        Request.Post(URL.wzss, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Stops both the footer and the header indicator, whichever pull started the
                // request, and closes the dialog.
                adapter.notifyDataSetChanged();
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
                fragment.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                try {
                    // A body that is not JSON, or has no "status" key, throws JSONException here.
                    // The exception is only printed, and the list and the empty-state view stay as
                    // they were.
                    JSONObject json = new JSONObject(content);
                    Log.i("app", "看看json的数据是什么"+json);
                    // Status is compared as text, so a numeric 1 and a string "1" both match.
                    if (json.get("status").toString().equals("1")) {
                        wzlv_wu.setVisibility(View.GONE);
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            CarSchool_HolpEntity entyitem = new CarSchool_HolpEntity();
                            // optString gives "" for a missing key, and the adapter treats an
                            // empty photo as no photo and hides the image view.
                            entyitem.setId(item.optString("id"));
                            entyitem.setD_title(item.optString("d_title"));
                            entyitem.setD_content(item.optString("d_content"));
                            entyitem.setT_cishu(item.optString("t_cishu"));
                            entyitem.setD_ttime(item.optString("d_ttime"));
                            entyitem.setPhoto(item.optString("photo"));
                            entyitem.setUserName(item.optString("userName"));
                            entyitem.setUserPhoto(item.optString("userPhoto"));
                            entyitem.setAn_ques(item.optString("an_ques"));
                            entyitem.setCpmmentNum(item.optString("commentNum"));
                            list.add(entyitem);
                        }
                    }
                    // A status other than "1" or "0" changes neither the list nor the empty-state
                    // text.
                    if (json.get("status").toString().equals("0")) {
                        wzlv_wu.setVisibility(View.VISIBLE);
                    }
                    fragment.dismiss();
                    adapter.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // Example: a footer pull moved page from 2 to 3 and the request failed, so page
                // goes back to 2. A failed first load stays at 1.
                if (page > 1) {
                    page -= 1;
                }
                Toast.makeText(WenZhangLieBiao.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The page is advanced before the request and is rolled back if it fails, so a failed
        // load is retried on the next pull-up.
        page += 1;
        initData(suousuo);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The list is cleared before the request completes, so the old rows disappear at once
        // even if the reload fails.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData(suousuo);
    }

}
