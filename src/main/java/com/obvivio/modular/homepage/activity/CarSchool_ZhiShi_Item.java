/*
 * Pages through knowledge items of one category: the "id" extra is sent as d_type, and the "title"
 * extra is shown in the header. onResume and onHeaderRefresh clear the list and reset page to 1,
 * onFooterLoad increments page, and initData appends the parsed rows to the list the adapter
 * wraps. On a failed request onFailure steps page back. Tapping a row opens the detail screen with
 * that row's id and title.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.adp.CarSchool_ZhiShi_Item_Entity;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//知识
public class CarSchool_ZhiShi_Item extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
	AbPullToRefreshView.OnFooterLoadListener {
	TextView carschool_zhishi;
	RelativeLayout carshichool_zhishi_fanhui;
	//上拉下拉刷新View
	private AbPullToRefreshView mAbPullToRefreshView = null;
	
	private ListView mListView = null;
	
	private AbLoadDialogFragment fragment;	//加载框
	/**
	 * Fully qualified because this package also has a class named CarSchool_ZhiShi_Item_Adapter;
	 * the one used here is from the adp package.
	 */
	com.obvivio.modular.homepage.adp.CarSchool_ZhiShi_Item_Adapter adapter;
	int page = 1;
	//实体类链表
	List<CarSchool_ZhiShi_Item_Entity> list = new ArrayList<CarSchool_ZhiShi_Item_Entity>();
	/**
	 * Category id taken from the intent and sent as the d_type parameter on every page request.
	 */
	String id;
	/**
	 * Used only for the header text.
	 */
	String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.carschool_zhishi_item);
		ImmersionBar.Bar(this);
		Intent intent  = getIntent();
		id = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		
		initView(title);
		adapter = new com.obvivio.modular.homepage.adp.CarSchool_ZhiShi_Item_Adapter(this,list);
		mListView.setAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		// Every resume, including a return from the detail screen, reloads from page 1 behind a
		// non-cancelable dialog.
		fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		
		initData();
		super.onResume();
	}
	
	//初始化布局
	public void initView(String title) {
		carshichool_zhishi_fanhui = (RelativeLayout)this.findViewById(R.id.carshichool_zhishi_fanhui);
		carshichool_zhishi_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CarSchool_ZhiShi_Item.this.finish();
				System.gc();
			}
		});
		
		carschool_zhishi = (TextView)this.findViewById(R.id.carschool_zhishi);
		carschool_zhishi.setText(title);
		
		mAbPullToRefreshView = (AbPullToRefreshView) this.findViewById(R.id.carschool_zhishi_item_mPullRefreshView);
		mListView = (ListView)this.findViewById(R.id.carschool_zhishi_item_lv);
		
		//选择某条item查看
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Intent intent = new Intent(CarSchool_ZhiShi_Item.this, CarSchool_HuDong_Item.class);
				intent.putExtra("id", list.get(position).getId().toString());
				intent.putExtra("title", list.get(position).getD_title());
				startActivity(intent);
			}
		});
		
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
	}
	
	public void initData() {
		AbRequestParams params = new AbRequestParams();
		// Only the category and the page number are sent; unlike the article list, no user id goes
		// with the request.
		params.put("d_type", id);
		params.put("page", page+"");
		
		Request.Post(URL.carSchoolZhiShi, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int arg0, String arg1) {
				try {
					JSONObject json = new JSONObject(arg1);

					// There is no empty-state text on this screen: status "1" shows the pull view
					// and appends one entity per element of "data".
					if (json.get("status").toString().equals("1")) {
						mAbPullToRefreshView.setVisibility(View.VISIBLE);
						JSONArray data = json.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject item = data.getJSONObject(i);
							
							CarSchool_ZhiShi_Item_Entity entyitem = new CarSchool_ZhiShi_Item_Entity();
				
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
					} else {
						// Any other status means no more rows. An empty list hides the pull view,
						// and rows already listed stay as they are.
						if (list.size() < 1) {
							mAbPullToRefreshView.setVisibility(View.GONE);
							Log.i("cjn", "请求成功但是没有数据");
						} else {
							Log.i("cjn", "已经全部加载成功");
						}
					}
					// Both indicators are finished whichever gesture started the request.
					fragment.dismiss();
					adapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				fragment.dismiss();
			}
			
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				// On failure a footer load's page number is moved back, so the next footer pull
				// asks for the same page again.
				if (page > 1) {
					// Example: a failed load of page 3 sets page back to 2; a failed first load
					// leaves page at 1, because the guard stops it from reaching 0.
					page--;
				}
				fragment.dismiss();
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Pairs with the step back in onFailure, so a failed pull-up does not skip a page.
		page ++ ;
		initData();
	}
	
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Same reset as onResume, but without the loading dialog, since the header indicator shows
		// progress.
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		initData();
	}
}
