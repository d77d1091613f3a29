/*
 * Lists flash-sale goods ten at a time from the rush-buy endpoint, inside a pull-to-refresh view.
 * Each response element becomes a map of display strings that the adapter reads by key. A header
 * pull clears the list and reloads page 1, and a footer pull asks for the next page. On failure
 * the page number is rolled back. Tapping a row opens the product detail screen for that row's
 * goods id, with "jifen" and "key" both set to "0".
 */
package com.obvivio.modular.about.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.FlashbuyAdapter;
import com.obvivio.modular.homepage.activity.Product_details;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlashBuy extends AbActivity
{
	private ListView listView;
	List<Map<String, Object>> mList;
	FlashbuyAdapter flashbuyadspter;
	LinearLayout ll_flashfinsh;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.flash_buy);
		ImmersionBar.Bar(this);
		init();
		mList = new ArrayList<>();
		flashbuyadspter = new FlashbuyAdapter(FlashBuy.this,mList);
		listView.setAdapter(flashbuyadspter);
		getrushbuy();

	}

	private AbTitleBar abTitleBar = null;

	private void init()
	{
		listView = (ListView) findViewById(R.id.pb_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l)
			{
				Intent intent = new Intent(FlashBuy.this, Product_details.class);
				Bundle bundle = new Bundle();
				// The row position is used directly as the index into mList; "goodsid" is the key
				// that getrushbuy fills from the response field goodsId.
				bundle.putString("id", mList.get(i).get("goodsid").toString());
				bundle.putString("jifen", "0");
				bundle.putString("key","0");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		ll_flashfinsh = (LinearLayout) findViewById(R.id.ll_flashfinsh);
		ll_flashfinsh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
				System.gc();
			}
		});

	    tv_ivtegeral_mall = (TextView)findViewById(R.id.tv_ivtegeral_mall);
		afv_integeral = (AbPullToRefreshView)findViewById(R.id.afv_integeral);
		afv_integeral.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener()
		{
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view)
			{
				// Clears the rows and resets to page 1 before reloading, so the rows from a
				// refresh replace the old ones instead of being appended to them.
				mList.clear();
				flashbuyadspter.notifyDataSetChanged();
				page=1;
				getrushbuy();
			}
		});
		afv_integeral.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener()
		{
			@Override
			public void onFooterLoad(AbPullToRefreshView view)
			{
				// The next page is appended to the current rows; it is rolled back in onFailure if
				// the request fails.
				page += 1;
				getrushbuy();

			}
		});


	}


	AbPullToRefreshView afv_integeral;
	TextView tv_ivtegeral_mall;

	int page = 1;

	View view;
	private void getrushbuy(){
		AbRequestParams params = new AbRequestParams();
		params.put("page", page);
		// Fixed page size of 10, so page n covers items 10(n-1)+1 to 10n.
		params.put("limit", 10);
		Request.Post(URL.getrushbuy, params, new AbStringHttpResponseListener()
		{
			@Override
			public void onStart()
			{

			}

			@Override
			public void onSuccess(int statusCode, String content)
			{

				try
				{
					JSONObject json = new JSONObject(content);
					if (json.get("status").toString().equals("1"))
					{
						afv_integeral.setVisibility(View.VISIBLE);
						tv_ivtegeral_mall.setVisibility(View.GONE);
						// A new map is created for each element, so every row has its own map; the
						// map made here is replaced before its first use.
						Map<String, Object> map = new HashMap<>();
						JSONArray array = json.getJSONArray("data");
						for (int i = 0; i < array.length(); i++)
						{
							JSONObject json2 = array.getJSONObject(i);
							map = new HashMap<String, Object>();
							map.put("pb_iv_good1", "http://www.shop.example/"+ json2.get("goodsImg"));
							map.put("shopname", json2.get("goodsName"));
							// Prices get a currency sign in front, and the shop price is also
							// padded with spaces on both sides for display.
							map.put("shopprice", "      ￥"+ json2.get("shopPrice") + "      ");
							map.put("pb_pricen", "￥"+json2.get("marketPrice"));
							map.put("shoptime", json2.get("createTime"));
							map.put("goodsid", json2.get("goodsId"));
							mList.add(map);
						}
						afv_integeral.onFooterLoadFinish();
						afv_integeral.onHeaderRefreshFinish();
						flashbuyadspter.notifyDataSetChanged();
					}  else{
						// A non-"1" status on a later page means no more items, so only a toast is
						// shown and the rows stay. On page 1 it means there are none at all, so
						// the empty-state text is shown.
						if (page > 1)
						{
							Toast.makeText(FlashBuy.this, "已经加载完全部了", Toast.LENGTH_LONG).show();
						}else
						{
							tv_ivtegeral_mall.setVisibility(View.VISIBLE);
						}
					}
					afv_integeral.onFooterLoadFinish();
					afv_integeral.onHeaderRefreshFinish();
				} catch (JSONException e)
				{
					e.printStackTrace();
					// Indicators are finished even on a parse error, so the pull view does not
					// stay in its loading state.
					afv_integeral.onFooterLoadFinish();
					afv_integeral.onHeaderRefreshFinish();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error)
			{
				afv_integeral.onFooterLoadFinish();
				afv_integeral.onHeaderRefreshFinish();
				// Restores the previous page so a retry fetches the same page: for example, a
				// failed load of page 4 sets page back to 3. Page 1 stays at 1.
				if (page > 1)
				{
					page -= 1;
				}
				Toast.makeText(FlashBuy.this, "网络连接超时请重试", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinish()
			{

			}
		});

		
	}
	
	
	
	/**
	 * Appends ten fixed sample rows with name, price and validity text, then refreshes the
	 * adapter.
	 */
	private void pb_listview()
	{
		for (int i = 0; i < 10; i++)
		{
			Map<String, Object> map = new HashMap<>();
			map.put("shopname", "江雁JP85H3-1118010-WWF锡柴6DL2-33/35/37E3F");
			map.put("shopprice", "￥499");
			map.put("shoptime", "2016.08.23-2016.12.23有效");
			mList.add(map);
		}
		flashbuyadspter.notifyDataSetChanged();
	}
}
