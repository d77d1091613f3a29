/*
 * Shows a paged list of help posts, fetched from carSchool_HelpURL with type 1. Each page's items
 * are appended to the shared `list` that backs the adapter and the item click handler. onResume
 * and pull-down both reset to page 1 and clear the list; pull-up increases `page` before
 * requesting. When a request fails or its JSON cannot be parsed, `page` rolls back so the next
 * pull-up asks for the same page again. Tapping a row opens CarSchool_Help_Item with that post's
 * id and title.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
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

/*
 * 车友互助
 * 
 * */
public class CarSchool_Help extends AbActivity implements OnHeaderRefreshListener, OnFooterLoadListener {
	// 返回箭头
	RelativeLayout carschoolhelp_fanhui;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	CarSchool_HelpAdapter adapter;

	/**
	 * Shared by the adapter and the click handler, so after each change the adapter is notified to
	 * keep positions in step.
	 */
	List<CarSchool_HolpEntity> list = new ArrayList<CarSchool_HolpEntity>();

	ImageView img;
	/**
	 * The 1-based number of the page most recently requested.
	 */
	int page = 1;

	// 加载旋转框
	private AbLoadDialogFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.carschoolhelp_fenxiang);
		ImmersionBar.Bar(this);
		initView();

		adapter = new CarSchool_HelpAdapter(CarSchool_Help.this, list);

		mListView.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, including back from a post's detail, so the list is
		// always rebuilt from page 1.
		fragment = AbDialogUtil.showLoadDialog(
				CarSchool_Help.this, R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		initData();
		super.onResume();
	}

	public void initView() {

		carschoolhelp_fanhui = (RelativeLayout) findViewById(R.id.carschoolhelp_fanhui);
		carschoolhelp_fanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				System.gc();
			}
		});

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.carschoolhelp_fenxing_mPullRefreshView);
		mListView = (ListView) findViewById(R.id.carschoolhelp_fenxiang_lv);

		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(CarSchool_Help.this,
						CarSchool_Help_Item.class);
				// The position indexes `list` directly, and `list` holds pages in the order they
				// arrived.
				intent.putExtra("id", list.get(position).getId().toString());
				intent.putExtra("title", list.get(position).getD_title().toString());
				startActivity(intent);

			}
		});

		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));

	}

	/*
	 * 车侣互助
	 * */
	public void initData() {
		Log.i("cjn", "看看页数" + page);
		AbRequestParams params = new AbRequestParams();
		params.put("type", 1);
		params.put("page", page);
		// Keeps the page this request asked for. Example: a pull-up raises page from 2 to 3; if
		// that request fails, page goes back to 2, and the next pull-up asks for 3 again.
		final int reqPage = page;

		Request.Post(URL.carSchool_HelpURL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject json = new JSONObject(content);
							Log.i("cjn", "看看json的数据是什么" + json);
							// A status other than "1" adds nothing, but the list and the refresh
							// views are still updated below.
							if (json.get("status").toString().equals("1")) {
								JSONArray data = json.getJSONArray("data");
								for (int i = 0; i < data.length(); i++) {

									JSONObject item = data.getJSONObject(i);

									CarSchool_HolpEntity entyitem = new CarSchool_HolpEntity();
									entyitem.setId(item.optString("id"));
									entyitem.setD_title(item
											.optString("d_title"));
									entyitem.setD_content(item
											.optString("d_content"));
									entyitem.setT_cishu(item.optString("t_cishu"));
									entyitem.setD_ttime(item
											.optString("d_ttime"));
									entyitem.setPhoto(item.optString("photo"));
									entyitem.setUserName(item
											.optString("userName"));
									entyitem.setUserPhoto(item
											.optString("userPhoto"));
									entyitem.setAn_ques(item.optString("an_ques"));
									// The JSON key "commentNum" is stored through setCpmmentNum.
									entyitem.setCpmmentNum(item
											.optString("commentNum"));
									list.add(entyitem);

								}
							}
							fragment.dismiss();
							adapter.notifyDataSetChanged();
							mAbPullToRefreshView.onFooterLoadFinish();
							mAbPullToRefreshView.onHeaderRefreshFinish();
						} catch (JSONException e) {
							// A parse error rolls the page back in the same way as a network
							// failure. Page 1 is never lowered.
							if (reqPage > 1) {
								page = reqPage - 1;
							}
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
						// Repeats the list update and the end-of-refresh calls so the header,
						// footer and spinner end up closed on any outcome.
						adapter.notifyDataSetChanged();
						mAbPullToRefreshView.onFooterLoadFinish();
						mAbPullToRefreshView.onHeaderRefreshFinish();
						fragment.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Log.i("cjn", "请求失败");
						if (reqPage > 1) {
							page = reqPage - 1;
						}

						adapter.notifyDataSetChanged();
						mAbPullToRefreshView.onFooterLoadFinish();
						mAbPullToRefreshView.onHeaderRefreshFinish();
						fragment.dismiss();
					}
				});
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is raised before the request; the callbacks lower it again if the request
		// fails.
		page++;
		initData();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Pull-down starts over: page 1, empty list, then a new fetch.
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		initData();
	}

}
