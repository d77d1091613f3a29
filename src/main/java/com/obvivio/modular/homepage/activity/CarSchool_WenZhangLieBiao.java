/*
 * Shows a paged list of article entries fetched by POST for the user id stored in the "student"
 * preferences, with pull-down to reload and pull-up to fetch the next page. onResume and
 * onHeaderRefresh both clear the shared list and reset page to 1 before calling initData, while
 * onFooterLoad increments page so the new rows are appended after the old ones. The initData
 * callback parses the JSON, adds one entity per element of "data" to the same list the adapter
 * wraps, toggles the empty-state text view, and stops the dialog and both pull indicators. Tapping
 * a row opens the detail screen with that row's id and title, and the icon opens the posting
 * screen.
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

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.adp.CarSchool_WenZhangLieBiao_Adapter;
import com.obvivio.modular.homepage.adp.CarSchool_WenZhangLieBiao_Entity;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//文章列表
public class CarSchool_WenZhangLieBiao extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener{

	ImageView carschool_wenzhangliebiao_huifu;
	
	RelativeLayout carschool_wenzhangliebiao_fanhui;

	TextView carshcool_wenzhngliebiao_yincang_tv;
	
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	CarSchool_WenZhangLieBiao_Adapter adapter;
	private AbLoadDialogFragment fragment;
	SharedPreferences preferences;
	/**
	 * Page number sent with each request: set to 1 by onResume and onHeaderRefresh, and raised by
	 * one on each footer load.
	 */
	int page =1;
	/**
	 * Backing list shared by the adapter, initData (which appends), the two reset paths (which
	 * clear) and the row click handler (which indexes by position).
	 */
	List<CarSchool_WenZhangLieBiao_Entity> list = new ArrayList<CarSchool_WenZhangLieBiao_Entity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setAbContentView(R.layout.carschool_wenzhangleibiao);
		ImmersionBar.Bar(this);
		// The user id for requests is read from this store under "userid"; if the key is missing,
		// an empty string is sent.
		preferences = this.getSharedPreferences("student", MODE_PRIVATE);
		//初始化页面控件
		initView();
		// initView must run first because it assigns mListView; the adapter wraps the same list
		// instance initData fills, so changes show only after notifyDataSetChanged.
		adapter= new CarSchool_WenZhangLieBiao_Adapter(this, list);
		mListView.setAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		// onResume also runs when returning from the detail or posting screen, so the list is
		// reloaded from page 1 behind a non-cancelable dialog each time the screen comes back.
		fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		// Clearing before the page-1 request keeps rows from an earlier load from being listed
		// twice.
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		//初始化数据
		initData();
		super.onResume();
	}
	
	//网络请求方法：
		public void initData() {
			AbRequestParams params = new AbRequestParams();
			params.put("uid", preferences.getString("userid", ""));
			params.put("page", page+"");
			Request.Post(URL.CARSCHOOL_WENZHANGLIEBIAO, params, new AbStringHttpResponseListener() {
				
				//成功
				@Override
				public void onSuccess(int arg0, String arg1) {
					
					try {
						JSONObject json = new JSONObject(arg1);

						// status is compared as a string, so both "1" and numeric 1 match; a
						// missing "status" key throws JSONException and lands in the catch block.
						if(json.get("status").toString().equals("1")){
							carshcool_wenzhngliebiao_yincang_tv.setVisibility(View.GONE);
							mAbPullToRefreshView.setVisibility(View.VISIBLE);
							JSONArray data = json.getJSONArray("data");
							
							for(int i= 0;i<data.length();i++){
								JSONObject item = data.getJSONObject(i);
								CarSchool_WenZhangLieBiao_Entity entyitem = new CarSchool_WenZhangLieBiao_Entity();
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
							// Checked after appending: a status of 1 with an empty data array on
							// the first page still shows the empty-state text.
							if(list.size() < 1){
								carshcool_wenzhngliebiao_yincang_tv.setVisibility(View.VISIBLE);
							}else{
								carshcool_wenzhngliebiao_yincang_tv.setVisibility(View.GONE);
							}
						}else{
							// Any other status means no more rows. With an empty list the pull
							// view is hidden and the text shown; with, say, 20 rows already
							// listed, they stay and only a log line is written.
							if(list.size()<1){
								carshcool_wenzhngliebiao_yincang_tv.setVisibility(View.VISIBLE);
								mAbPullToRefreshView.setVisibility(View.GONE);
								Log.i("cjn", "请求成功但是没有数据");
							}else{
								Log.i("cjn", "已经全部加载成功");
							}
						}
						fragment.dismiss();
						adapter.notifyDataSetChanged();
						// Both finish calls are made whichever gesture started the request, so the
						// indicator that is showing always stops.
						mAbPullToRefreshView.onFooterLoadFinish();
						mAbPullToRefreshView.onHeaderRefreshFinish();
					} catch (JSONException e) {
						e.printStackTrace();
						adapter.notifyDataSetChanged();
						mAbPullToRefreshView.onFooterLoadFinish();
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}
					
				}
				
				//开始
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onFinish() {
					fragment.dismiss();
					
				}
				
				@Override
				public void onFailure(int arg0, String content, Throwable error) {
					fragment.dismiss();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
					Log.i("cjn", "请求失败");
				}
			});
		}
	
		
		private void initView() {
			carshcool_wenzhngliebiao_yincang_tv = (TextView) this.findViewById(R.id.carshcool_wenzhngliebiao_yincang_tv);
			//回复
			carschool_wenzhangliebiao_huifu = (ImageView) this.findViewById(R.id.carschool_wenzhangliebiao_huifu);
			carschool_wenzhangliebiao_huifu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CarSchool_WenZhangLieBiao.this,CarSchool_Fabu.class);
					// The posting screen receives the extra "WB" set to "0"; what it does with it
					// is decided in that screen.
					intent.putExtra("WB", "0");
					startActivity(intent);
				}
			});
			
			carschool_wenzhangliebiao_fanhui = (RelativeLayout) this.findViewById(R.id.carschool_wenzhangliebiao_fanhui);
			carschool_wenzhangliebiao_fanhui.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CarSchool_WenZhangLieBiao.this.finish();
					System.gc();
				}
			});
			
			mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.carschool_wenzhengleibiao_mPullRefreshView);
			mListView = (ListView)findViewById(R.id.carschoo_wenzhengleibiao_lv);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// Position maps straight to a list index; the id and title go out as the
					// extras "id" and "title", the same keys CarSchool_ZhiShi_Item sends to this
					// detail screen.
					String ID = list.get(position).getId();
					String title = list.get(position).getD_title();

					Intent carHDIntent = new Intent(CarSchool_WenZhangLieBiao.this,CarSchool_HuDong_Item.class);
					carHDIntent.putExtra("title", title);
					carHDIntent.putExtra("id", ID);
					startActivity(carHDIntent);
				}
			});
			
			// This activity handles both gestures itself through onHeaderRefresh and onFooterLoad
			// below.
			mAbPullToRefreshView.setOnHeaderRefreshListener(this);
			mAbPullToRefreshView.setOnFooterLoadListener(this);
			
			// 设置进度条的样式
			mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
					this.getResources().getDrawable(R.drawable.progress_circular));
			mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
					this.getResources().getDrawable(R.drawable.progress_circular));
		}
		
		@Override
		public void onFooterLoad(AbPullToRefreshView view) {				
			// Example: after page 1 is shown, a pull-up sets page to 2 and initData appends its
			// rows, because the list is not cleared here.
			page ++ ;
			initData();
			
		}
		@Override
		public void onHeaderRefresh(AbPullToRefreshView view) {
			// Same reset as onResume, but without a new loading dialog, since the header indicator
			// shows progress.
			list.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			initData();
			
		}
}
