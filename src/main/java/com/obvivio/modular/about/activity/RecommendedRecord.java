/*
 * Shows a paged list of records fetched from the server for the user id saved in the "student"
 * preferences, with pull-down refresh and pull-up load-more. onCreate builds the views, requests
 * page 1 and binds an adapter to the shared list. Each successful response appends parsed entities
 * to that list and notifies the adapter. A header refresh resets the page to 1 and empties the
 * list before requesting, while a footer load increments the page first. On a failed or unparsable
 * response the page is stepped back so the next load-more asks for the same page again.
 */
package com.obvivio.modular.about.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.Entity.RecommenddeRecord_Entity;
import com.obvivio.modular.about.adp.RecommendRecordAda;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendedRecord extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{

	//定义顶部导航栏
    private AbTitleBar abTitleBar = null;
    private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView mListView = null;
    RecommendRecordAda adapter;
    /**
     * One-based page number sent with every request; it is the only paging state, shared by both
     * pull listeners and the response callbacks.
     */
    int  page=1;
    RelativeLayout recom_ruls_fanhui;
    SharedPreferences preferences;
	 /**
	  * Backing list handed to the adapter; responses only append to it, so entries pile up across
	  * pages until a header refresh clears it.
	  */
	 List<RecommenddeRecord_Entity> list=new ArrayList<RecommenddeRecord_Entity>();
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.recommendedrecord);
		ImmersionBar.Bar(this);
		preferences=getSharedPreferences("student", MODE_PRIVATE);
		initView();
		    initData();
			// The adapter wraps the same list instance that initData's callback fills, so rows
			// added later appear after notifyDataSetChanged.
			adapter=new RecommendRecordAda(this, list);
			mListView.setAdapter(adapter);		 
	}
	public void initData(){
		AbRequestParams params=new AbRequestParams();
		params.put("action", 0);
		// With no saved user id the uid parameter is sent as an empty string.
		params.put("uid", preferences.getString("userid", ""));
		params.put("page", page);
		Request.Post(URL.tuijianyouliString, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				
				try {
					JSONObject json=new JSONObject(content);
					// Only status "1" adds entries; any other status adds nothing, but the adapter
					// is still notified and both indicators are closed.
					if(json.get("status").toString().equals("1")){
					JSONArray data=json.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject item=data.getJSONObject(i);
							RecommenddeRecord_Entity entityitem=new RecommenddeRecord_Entity();
							// optString gives an empty string for a missing key, so an item with
							// absent fields still becomes an entity instead of raising
							// JSONException.
							entityitem.setRec_id(item.optString("rec_id"));
							entityitem.setUserId(item.optString("userId"));
							entityitem.setName(item.optString("name"));
							entityitem.setChe_num(item.optString("che_num"));
							entityitem.setPhone(item.optString("phone"));
							entityitem.setProvince(item.optString("province"));
							entityitem.setCity(item.optString("city"));
							entityitem.setDistrict(item.optString("district"));
							entityitem.setAddress(item.optString("address"));
							entityitem.setStatus(item.optString("status"));
							entityitem.setRecommend_date(item.optString("recommend_date"));
							entityitem.setOrderNo(item.optString("orderNo"));
							entityitem.setRemarks(item.optString("remarks"));
							list.add(entityitem);
						}
						
					}
					adapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				} catch (JSONException e) {
					e.printStackTrace();
					// Undoes the footer increment so the next pull-up retries the same page; for
					// example, a failed load of page 3 sets page back to 2, and page 1 is never
					// lowered.
					if(page>1) page--;
					Toast.makeText(RecommendedRecord.this, "数据解析失败", Toast.LENGTH_SHORT).show();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(RecommendedRecord.this, "网络连接超时", Toast.LENGTH_LONG).show();
				if(page>1) page--;
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
				
			}
		});
	}
	public void initView(){
		// The view lookups and the listener wiring here must run before any response arrives,
		// because the callbacks close the indicators on mAbPullToRefreshView.
		mAbPullToRefreshView = (AbPullToRefreshView)findViewById(R.id.recommenddercord_mpullRefrsshview);
        mListView = (ListView)findViewById(R.id.recommendedrecord_lv);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
       
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        //设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        recom_ruls_fanhui=(RelativeLayout) this.findViewById(R.id.recom_ruls_fanhui);
        recom_ruls_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				System.gc();
			}
		});
		
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Increment before requesting: after the first load of page 1, successive pull-ups ask for
		// pages 2, 3 and so on.
		page++;
		initData();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets paging and clears the list, notifying right away so the list shows empty while
		// the new page-1 request runs.
		page=1;
		list.clear();
		adapter.notifyDataSetChanged();
		initData();
	}
}
