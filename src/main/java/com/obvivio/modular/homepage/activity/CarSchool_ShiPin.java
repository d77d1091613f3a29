/*
 * Shows the driving-school help entries of type 5 as a paged list with pull-to-refresh, where
 * tapping an entry opens CarSchool_Help_Item with its id and title. Every onResume and every
 * header pull reset the list to page 1 and reload it. A footer pull advances the page and appends
 * the results. initData posts the type and page, turns each item of a status-1 reply into an
 * entity and adds it to the list that backs the adapter. A failed request moves the page counter
 * back so the same page can be asked for again.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.adp.CarSchool_ShiPin_Adapter;
import com.obvivio.modular.homepage.adp.CarSchool_ShiPin_Entity;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾校帮助中的视频分享
 *
 */
public class CarSchool_ShiPin extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
 ListView lView;
 CarSchool_ShiPin_Adapter adapter;
 AbPullToRefreshView abPullToRefreshView;
 /**
  * The page to request next, starting at 1. A footer load advances it, a resume or refresh resets
  * it, and a failure rolls it back.
  */
 int page=1;
 private AbLoadDialogFragment fragment;
 /**
  * Shared with the adapter; after every change the code calls notifyDataSetChanged so the ListView
  * matches it.
  */
 List<CarSchool_ShiPin_Entity> list=new ArrayList<CarSchool_ShiPin_Entity>(); 
 RelativeLayout carschool_shipin_fanhui;
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setAbContentView(R.layout.carschool_shipin);
ImmersionBar.Bar(this);
initView();
adapter=new CarSchool_ShiPin_Adapter(this, list);
lView.setAdapter(adapter);
}
  @Override
 protected void onResume() {
   // Reloads from page 1 each time the activity comes to the front, including on return from a
   // detail screen, so counts shown there are fetched again.
   fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai,"加载中");
   fragment.setCancelable(false);
  list.clear();
  adapter.notifyDataSetChanged();
  page=1;
  initData();
  super.onResume();
}
 public void initView(){
	 carschool_shipin_fanhui=(RelativeLayout) findViewById(R.id.carschool_shipin_fanhui);
		carschool_shipin_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				  System.gc();
			}
		});
	 abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.carschoolhelp_shipin_mPullRefreshView);
	 lView=(ListView) findViewById(R.id.carschoolhelp_shipin_lv);
	 lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
		int arg2, long arg3) {
			// The click position is used directly as the index into list.
			String id=list.get(arg2).getId().toString();
		    Intent intent =new Intent(CarSchool_ShiPin.this,CarSchool_Help_Item.class);
		    intent.putExtra("id", id);
		    intent.putExtra("title", "视频分享");
		    startActivity(intent);
			Log.i("devlog", "点击有用吗；");
		}
});
	 abPullToRefreshView.setOnHeaderRefreshListener(this);
     abPullToRefreshView.setOnFooterLoadListener(this);
     //设置下载，刷新的颜色
     abPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
     abPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
 }
 public void initData() {
	 AbRequestParams params = new AbRequestParams();
	 params.put("type", 5);
	 params.put("page", page + "");
	 // Captures the page this request was made for, because page may be changed by a refresh or
	 // another footer load before the reply arrives.
	 final int reqPage = page;
	 Request.Post(URL.carSchool_HelpURL, params,  new AbStringHttpResponseListener(){

	 // 获取数据成功会调用这里
	 @Override
	     public void onSuccess(int statusCode, String content) {

			 try {
			     JSONObject json = new JSONObject(content);
			     if (json.get("status").toString().equals("1")) {
			             JSONArray data = json.getJSONArray("data");
			             // A first-page reply replaces the list instead of appending, so a reset
			             // that overlaps a reload does not leave entries twice.
			             if (reqPage == 1) {
			                     list.clear();
			             }
			             for (int i = 0; i < data.length(); i++) {
			                     JSONObject item = data.getJSONObject(i);
			                     CarSchool_ShiPin_Entity entyitem =new CarSchool_ShiPin_Entity();
			                     
			                     // optString gives an empty string for a missing key, so an
			                     // incomplete item is still added and only a bad "data" array
			                     // aborts the parse.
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
			     }else {
					// A status other than 1 is treated as "no more data": the list is left
					// unchanged and only a log line is written.
					if (list.size()<1) {
						Log.i("devlog", "请求成功但是没有数据");
					}else {
						Log.i("devlog", "已经全部加载成功");
					}
				}
			 // Both pull indicators are finished whichever one started the load, since the same
			 // callback serves refresh and load-more.
			 fragment.dismiss();
			 adapter.notifyDataSetChanged();
			 abPullToRefreshView.onFooterLoadFinish();
			 abPullToRefreshView.onHeaderRefreshFinish();
			 } catch (JSONException e) {
			         e.printStackTrace();
			         adapter.notifyDataSetChanged();
			         abPullToRefreshView.onFooterLoadFinish();
			         abPullToRefreshView.onHeaderRefreshFinish();
			 }

	     }

	     // 开始执行前
	     @Override
	     public void onStart() {
	     }
	     @Override
	     public void onFinish() {
	    	 
	    	 fragment.dismiss();
	     }
	     // 失败，调用
	     @Override
	     public void onFailure(int statusCode, String content,
	                     Throwable error) {

	     
	     Log.i("devlog", "请求失败");
	     // Example: page is 2, a footer pull makes it 3 and that request fails, so page goes back
	     // to 2 and the next pull asks for 3 again. The check page == reqPage skips the rollback
	     // when a refresh has already reset page to 1.
	     if (reqPage > 1 && page == reqPage) {
	    	 page = reqPage - 1;
	     }
	     abPullToRefreshView.onFooterLoadFinish();
	     abPullToRefreshView.onHeaderRefreshFinish();
	     fragment.dismiss();
	     }

	 });
 }
@Override
public void onFooterLoad(AbPullToRefreshView view) {
	// Advances the page before requesting, and the reply appends to what is already shown.
	page+=1;
	initData();
}
@Override
public void onHeaderRefresh(AbPullToRefreshView view) {
    // Clears the list before the request so stale rows are not shown while page 1 loads.
    list.clear();
    adapter.notifyDataSetChanged();
    page=1;
	initData();
}
}
