/*
 * Shows a paged list of posts fetched from the server, with pull-down to reload and pull-up to
 * load the next page. Every load goes through initData, which posts the current page number and
 * appends the parsed entries to the list shared with the adapter. onResume and header refresh
 * clear the list and restart at page 1; footer load moves page forward, and a failed request moves
 * it back. Tapping an entry opens CarSchool_HuDong_Item with its id and title, and the header
 * image opens HuoYuan_My.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class HuoYuan extends AbActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	HuoYuan_Adapter adapter; 
	RelativeLayout carschool_hudongjiaoliu_fanhui;
	ImageView carshool_hudongjiaoliu_huifu;
	private AbLoadDialogFragment fragment;
	// 下拉刷新控件
	private AbPullToRefreshView mAbPullToRefreshView = null;
	// 显示列表
	private ListView mListView = null;
	// ListView数据
	List<HuoYuan_Entity> list = new ArrayList<HuoYuan_Entity>();

	/**
	 * Page number sent with the next request; starts at 1 and never drops below it.
	 */
	int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.huoyuan);
		ImmersionBar.Bar(this);
		initView();
		
		// The adapter wraps the same list instance that initData appends to, so a
		// notifyDataSetChanged after each change is enough to refresh the view.
		adapter = new HuoYuan_Adapter(HuoYuan.this, list);
		mListView .setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	
	
	
	@Override
	protected void onResume() {
		
		// onResume runs after onCreate, so the adapter already exists here; each return to this
		// screen reloads page 1 from scratch behind a loading dialog.
		fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		initData();
		super.onResume();
	}




	public void initView() {
		
		carshool_hudongjiaoliu_huifu=(ImageView)findViewById(R.id.huoyuan_wdhuoyuan);
		carshool_hudongjiaoliu_huifu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HuoYuan.this, HuoYuan_My.class);
				startActivity(intent);
			}
		});
		
		
		carschool_hudongjiaoliu_fanhui=(RelativeLayout) findViewById(R.id.huoyuan_fanhui);
		carschool_hudongjiaoliu_fanhui.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
				System.gc();
			}
		});
		// 获取下拉刷新控件和列表
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.huoyuan_mPullRefreshView);
		mListView = (ListView) findViewById(R.id.huoyuan_lv);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// Position indexes straight into list, which matches the adapter's data because
				// both share one list.
				String id =list.get(position).getId();
				String title=list.get(position).getD_title();

				
				Intent carHDIntent = new Intent(HuoYuan.this,
						CarSchool_HuDong_Item.class);
				carHDIntent.putExtra("id", id); 
				carHDIntent.putExtra("title", title);
				startActivity(carHDIntent);
			}
		});
		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView()
				.setHeaderProgressBarDrawable(
						this.getResources().getDrawable(
								R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView()
				.setFooterProgressBarDrawable(
						this.getResources().getDrawable(
								R.drawable.progress_circular));

	}

	public void initData()
	{

		AbRequestParams params=new AbRequestParams();
		// The server pages results itself; this activity only sends the page number.
		params.put("page",page);
		Request.Post("http://www.app-server.example/index.php/home/app/goodsArticle", params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(HuoYuan.this, "网络连接超时", 2000).show();
				// Rolls back the page a failed footer load moved forward, so the next pull-up asks
				// for it again: at page 3, a failure resets page to 2 and the next pull-up
				// requests 3. Page 1 is kept as is.
				if (page > 1) {
					page -= 1;
				}
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
				fragment.dismiss();
			}

			@Override
			public void onSuccess(int statusCode, String content) 
			{
				try {
					JSONObject json=new JSONObject(content);
					Log.i("cjn","json数据"+json.toString());
					// Entries are appended only when status is "1"; any other status leaves the
					// list unchanged but still ends both refresh indicators below.
					if(json.get("status").toString().equals("1"))
					{
						JSONArray array=json.getJSONArray("data");

						for (int i = 0; i < array.length(); i++)
						{

							JSONObject object= array.getJSONObject(i);

							HuoYuan_Entity entety=new HuoYuan_Entity();
							entety.setId(object.optString("id"));
							entety.setD_title(object.optString("d_title"));
							entety.setD_content(object.optString("d_content"));
							entety.setT_cishu(object.optString("t_cishu"));
							entety.setD_ttime(object.optString("d_ttime"));
							entety.setPhoto(object.optString("photo"));
							entety.setUserName(object.optString("userName"));
							entety.setUserPhoto(object.optString("userPhoto"));
							entety.setAn_ques(object.optString("an_ques"));
							entety.setCommentNum(object.optString("commentNum"));

							 
							// Appended rather than replaced, so pages accumulate in order;
							// clearing happens only in onResume and onHeaderRefresh.
							list.add(entety);
						}
						fragment.dismiss();
					}

					adapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
					fragment.dismiss();

				} catch (JSONException e) {
					e.printStackTrace();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
					fragment.dismiss();
				}
			}
		});
	}

	// 底部刷新数据
	@Override
	public void onFooterLoad(AbPullToRefreshView view) 
	{
		// Advanced before the request; onFailure undoes this if the load fails.
		page+=1;
		initData();
	}


	// 头部刷新数据
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) 
	{
		// The list is cleared and the view notified before loading, so the old rows are gone while
		// page 1 is fetched again.
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		
		initData();
	}
}
