/*
 * Lists type 4 entries that are fetched page by page from URL.carSchool_HelpURL into a
 * pull-to-refresh list, and a tap on an entry opens CarSchool_HuDong_Item with that entry's id and
 * title. onResume and a header refresh both clear the shared list, set page to 1 and call
 * initData. A footer pull raises page before calling initData. The response callback appends
 * parsed entries to the list the adapter shows and finishes both refresh indicators. If a later
 * page fails or returns no data, page is rolled back, so the next footer pull asks for the same
 * page again.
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

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.adp.CarSchool_HuDongAdapter;
import com.obvivio.modular.homepage.adp.CarSchool_HuDongEntity;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSchool_HuDong extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	ImageView carshool_hudongjiaoliu_huifu;// 我要回复
	RelativeLayout carschool_hudongjiaoliu_fanhui;

	CarSchool_HuDongAdapter adapter;
	private AbLoadDialogFragment fragment;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	/**
	 * This list is handed to the adapter in onCreate, and every change to it here is followed by
	 * notifyDataSetChanged so the rows match.
	 */
	List<CarSchool_HuDongEntity> list = new ArrayList<CarSchool_HuDongEntity>();
	/**
	 * Holds the 1-based page number of the most recent request, which is sent to the server as a
	 * string.
	 */
	int page = 1;// 页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.carschool_help);
		ImmersionBar.Bar(this);

		initView();

		adapter = new CarSchool_HuDongAdapter(this);
		adapter.setList(list);
		mListView.setAdapter(adapter);

	}

	/**
	 * Runs on the first show after onCreate and again every time the screen returns, for example
	 * from an item or from the reply list, so the list is always rebuilt from page 1.
	 */
	protected void onResume() {
		fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		// The list is cleared before the request because the callback only appends, and old rows
		// would otherwise stay ahead of the fresh page-1 rows.
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		initData();
		super.onResume();
	}

	public void initView() {

		// 互动交流我要回复
		carshool_hudongjiaoliu_huifu = (ImageView) findViewById(R.id.carshool_hudongjiaoliu_huifu);
		carshool_hudongjiaoliu_huifu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarSchool_HuDong.this, CarSchool_WenZhangLieBiao.class);
				startActivity(intent);

			}
		});
		// 互动交流返回

		carschool_hudongjiaoliu_fanhui = (RelativeLayout) findViewById(R.id.carschool_hudongjiaoliu_fanhui);
		carschool_hudongjiaoliu_fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				System.gc();
			}
		});
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.carschool_help_mPullRefreshView);
		mListView = (ListView) findViewById(R.id.carschool_hudong_lv);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

				// The position is used directly as an index into list, the same list the adapter
				// displays.
				String id = list.get(position).getId();
				String title = list.get(position).getD_title();

				Intent carHDIntent = new Intent(CarSchool_HuDong.this, CarSchool_HuDong_Item.class);
				carHDIntent.putExtra("id", id);
				carHDIntent.putExtra("title", title);
				startActivity(carHDIntent);

			}
		});

		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable((R.drawable.progress_circular)));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable((R.drawable.progress_circular)));
	}

	public void initData() {
		AbRequestParams params = new AbRequestParams();
		params.put("type", 4);
		params.put("page", page + "");

		Request.Post(URL.carSchool_HelpURL, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				JSONObject json;
				try {
					json = new JSONObject(content);
					// The status is compared as a string, so both a numeric 1 and the text "1"
					// count as success.
					if (json.get("status").toString().equals("1")) {
						mAbPullToRefreshView.setVisibility(View.VISIBLE);

						JSONArray data = json.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject item = data.getJSONObject(i);
							CarSchool_HuDongEntity entyitem = new CarSchool_HuDongEntity();
							// optString returns an empty string for a missing key, so an
							// incomplete item is still added rather than ending the loop.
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
						// When the status is not 1 and nothing is loaded yet, the list view is
						// hidden. Otherwise this is taken as the end of the data and the page++
						// from onFooterLoad is undone: with pages 1 and 2 shown, a footer pull
						// asks for page 3, and a non-1 reply sets page back to 2.
						if (list.size() < 1) {
							mAbPullToRefreshView.setVisibility(View.GONE);
							Log.i("cjn", "请求成功但是没有数据");
						} else {
							Log.i("cjn", "已经全部加载成功");
							if (page > 1) {
								page--;
							}
						}
					}
					fragment.dismiss();
					adapter.notifyDataSetChanged();
					// Both indicators are finished whatever gesture started the request, because
					// the callback does not know whether it was a header refresh or a footer load.
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				} catch (JSONException e) {
					e.printStackTrace();
					if (page > 1) {
						page--;
					}
					adapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}

			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				// The dialog is dismissed here as well as in onSuccess and onFailure, so it closes
				// on every path through the request.
				fragment.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.i("cjn", "请求失败");
				fragment.dismiss();
				// On page 1 there is nothing to roll back, so page never drops below 1.
				if (page > 1) {
					page--;
				}
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page number is raised before the request and is lowered again when the reply fails
		// or has no more data.
		page++;
		initData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// This is the same reset as onResume, but without a loading dialog, because the pull
		// header already shows progress.
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		initData();
	}

}
