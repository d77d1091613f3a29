/*
 * Shows the signed-in user's point-redemption history as a paged, pull-to-refresh list, together
 * with the current points balance. At start it shows a non-cancelable loading dialog and sends two
 * requests keyed by the "userid" stored in the "student" preferences: one for the balance and one
 * for page 1 of the records. Record rows are appended to a list that the adapter shares. A header
 * pull clears that list and reloads page 1, and a footer pull fetches the next page. Tapping the
 * points area opens RecommendationRules.
 */
package com.obvivio.modular.about.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.obvivio.modular.about.adp.Entity.ExchaneRecord_Entity;
import com.obvivio.modular.about.adp.ExchangeRecordAda;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换纪记录
 */

public class ExchangeRecord extends AbActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener
{
	AbPullToRefreshView mAbPullToRefreshView;// 刷新组件
	ListView mListView;
	TextView exchange_vivly;
	RelativeLayout exchange_myjifen, exchange_fanhui;
	TextView exchange_myjifen_text;
	/**
	 * Backing list owned by the adapter; the records callback appends to it, and a header refresh
	 * clears it, so rows from every loaded page accumulate here.
	 */
	List<ExchaneRecord_Entity> list = new ArrayList<ExchaneRecord_Entity>();
	ExchangeRecordAda adapter;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	/**
	 * 1-based page number sent with each records request; a footer pull raises it before the
	 * request and a failed request lowers it again.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.exchange_record);
		ImmersionBar.Bar(this);

		preferences = getSharedPreferences("student", MODE_PRIVATE);
		editor = preferences.edit();
		// One loading dialog serves both startup requests; whichever callback fires first
		// dismisses it, so it does not wait for the slower request.
		fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		// Views must be looked up before the requests start, because both response handlers write
		// to these views.
		initView();
		MyJiFen();
		initData();
		adapter = new ExchangeRecordAda(this, list);
		mListView.setAdapter(adapter);
	}

	// 兑换记录
	public void initData()
	{
		Log.i("cjn", "initData方法");
		AbRequestParams params = new AbRequestParams();
		// With no stored "userid", an empty string is sent as the user id.
		params.put("userId", preferences.getString("userid", ""));
		params.put("page", page);
		Request.Post(URL.JFDuiHuan, params, new AbStringHttpResponseListener()
		{

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2)
			{
				fragment.dismiss();
				// Rolls back the page that failed so the next footer pull asks for it again: for
				// example, loading page 3 fails, page returns to 2, and the next pull requests 3.
				// Page 1 is never lowered below 1.
				if (page > 1)
				{
					page--;
				}
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
				Toast.makeText(ExchangeRecord.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish()
			{
				fragment.dismiss();
			}

			@Override
			public void onStart()
			{

			}

			@Override
			public void onSuccess(int arg0, String arg1)
			{
				try
				{
					Log.i("cjn", "请求成功");
					JSONObject json = new JSONObject(arg1);
					Log.i("cjn", "json的数据" + json.toString());
					// The status is compared as a string, so a numeric 1 and the text "1" both
					// match. Status "1" hides the empty-view text and appends rows, "0" shows it,
					// and any other value leaves the visibility as it was.
					if (json.get("status").toString().equals("1"))
					{
						exchange_vivly.setVisibility(View.GONE);
						JSONArray array = json.getJSONArray("data");
						for (int i = 0; i < array.length(); i++)
						{
							JSONObject json2 = array.getJSONObject(i);
							ExchaneRecord_Entity entity = new ExchaneRecord_Entity();
							// optString yields an empty string for a missing key, so a record
							// without a field shows blank text instead of failing the whole page.
							entity.setGoodsId(json2.optString("goodsId"));
							entity.setGoodsThums(json2.optString("goodsThums"));
							entity.setGoodsName(json2.optString("goodsName"));
							entity.setGoodsPart(json2.optString("goodsPart"));
							entity.setGoodsPrice(json2.optString("goodsPrice"));
							entity.setNeedscore(json2.optString("needscore"));
							entity.setOrderunique(json2
									.optString("orderunique"));
							list.add(entity);
						}
					}
					if (json.get("status").toString().equals("0"))
					{
						exchange_vivly.setVisibility(View.VISIBLE);
					}
					fragment.dismiss();
					adapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				} catch (JSONException e)
				{
					// Rows appended before a malformed element stay in the list and are displayed;
					// the pull indicators are reset so the user can try again.
					adapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();

					e.printStackTrace();
				}
			}
		});

	}

	@SuppressWarnings("deprecation")
	public void initView()
	{

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.exchange_mpullRefrsshview);
		mListView = (ListView) findViewById(R.id.excjamge_lv);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		exchange_vivly = (TextView) findViewById(R.id.exchange_vivly);

		// 我的积分
		exchange_myjifen = (RelativeLayout) findViewById(R.id.exchange_myjifen);
		exchange_myjifen.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(ExchangeRecord.this,
						RecommendationRules.class);
				intent.putExtra("zhuanqian", "0");
				startActivity(intent);
			}
		});

		// 返回
		exchange_fanhui = (RelativeLayout) findViewById(R.id.exchange_fanhui);
		exchange_fanhui.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				finish();
				System.gc();
			}
		});

		exchange_myjifen_text = (TextView) findViewById(R.id.exchange_myjifen_text);

	}

	public void MyJiFen()
	{
		AbRequestParams params = new AbRequestParams();
		params.put("uid", preferences.getString("userid", ""));
		Request.Post(URL.myjifen, params, new AbStringHttpResponseListener()
		{

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2)
			{
				fragment.dismiss();
				Toast.makeText(ExchangeRecord.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish()
			{
				fragment.dismiss();
			}

			@Override
			public void onStart()
			{

			}

			@Override
			public void onSuccess(int arg0, String arg1)
			{
				try
				{
					JSONObject json = new JSONObject(arg1);
					if (json.get("status").toString().equals("1"))
					{
						JSONObject object = json.optJSONObject("data");
						// optJSONObject returns null when "data" is missing or is not an object;
						// the balance then shows 0 and the stored values are left unchanged.
						if (object == null
								|| object.toString().trim().equals("")
								|| object.toString().trim().equals("null"))
						{
							exchange_myjifen_text.setText("0");
						} else
						{
							// The same score is written under two preference keys and saved with a
							// single commit after the label is updated.
							editor.putString("jifen",
									object.optString("userScore").toString());
							editor.putString("userjifen", object.optString(
									"userScore").toString());
							exchange_myjifen_text.setText(object.optString(
									"userScore").toString());
							editor.commit();
						}
					}
					fragment.dismiss();
				} catch (JSONException e)
				{

					e.printStackTrace();
				}
			}
		});

	}

	private AbLoadDialogFragment fragment;

	@Override
	public void onFooterLoad(AbPullToRefreshView view)
	{
		// Requests the next page; its rows are appended after the existing ones.
		page++;
		initData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view)
	{
		// Clears the old rows and resets to page 1 before the reload, so the list holds only fresh
		// data and does not duplicate earlier pages.
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		initData();
	}
}
