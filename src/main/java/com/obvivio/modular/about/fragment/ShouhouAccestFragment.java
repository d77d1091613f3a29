/*
 * Shows after-sales maintenance records for the stored user, requested with a fixed agree value of
 * 2, one page at a time. Each record is parsed into a string-keyed map and appended to mList,
 * which ShouhouwaitAda displays. onCreateView inflates the layout, init wires the views and
 * listeners, and then page 1 is requested. Pull-down refresh clears the list and reloads page 1,
 * while pull-up advances page and appends. Tapping a row passes that row's map to ShouhouDetails.
 * A status other than "1" shows either an end-of-data toast or the empty text, depending on the
 * page.
 */
package com.obvivio.modular.about.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.app.MyApplication;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.activity.ShouhouDetails;
import com.obvivio.modular.about.adp.ShouhouwaitAda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouhouAccestFragment extends Fragment {
	private ListView listView;
	AbPullToRefreshView afv_three;
	public Application abApplication = null;
	SharedPreferences preferences;
	MyApplication application;
	List<Map<String, Object>> mList;
	ShouhouwaitAda shouhouwaitada;
	TextView tv_shouhou_wu;
	/**
	 * The root view is kept in a field because init looks up its child views through it.
	 */
	View view;
	int page=1;
	int aa;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shouhouwait, null, false);
		preferences = this.getActivity().getSharedPreferences("student",
				Context.MODE_PRIVATE);
		// init must run first, because it creates mList, the adapter and the pull view that
		// maintaininfo's callbacks use.
		init();
		application = (MyApplication) abApplication;
		maintaininfo();
		return view;
	}

	private void init() {
		listView = (ListView) view.findViewById(R.id.shouhouwaitlist);
		tv_shouhou_wu = (TextView) view.findViewById(R.id.tv_shouhou_wu);
		afv_three = (AbPullToRefreshView) view.findViewById(R.id.afv_three);
		mList = new ArrayList<Map<String, Object>>();

		shouhouwaitada = new ShouhouwaitAda(getActivity(), mList);
		listView.setAdapter(shouhouwaitada);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) {
				Intent intent = new Intent(getActivity(), ShouhouDetails.class);
				Bundle bundle = new Bundle();
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				// Only the tapped row's map is sent, wrapped in a one-element list under the "Map"
				// key.
				list.add(mList.get(position));
				bundle.putParcelableArrayList("Map",
						(ArrayList) list);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		afv_three.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {

				// Clearing the list and resetting page before the request makes the refresh
				// replace the rows rather than append page 1 again.
				mList.clear();
				shouhouwaitada.notifyDataSetChanged();
				page = 1;
				aa = 0;
				maintaininfo();
			}
		});
		afv_three.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// page moves forward before the request. It is stepped back only on a network
				// failure or a parse error.
				page++;
				maintaininfo();
			}
		});

	}

	private void maintaininfo() {
		AbRequestParams requestParams = new AbRequestParams();
		// The user id is sent under "userid", falling back to an empty string when it is not
		// stored.
		requestParams.put("userid", preferences.getString("userid", ""));
		requestParams.put("page", page);
		requestParams.put("agree", 2);

		Request.Post(URL.maintain_info, requestParams,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject result;
							result = new JSONObject(content);
							// get returns the raw JSON value and equals compares it with a String.
							// So this matches only when status is the string "1", not the number
							// 1.
							if (result.get("status").equals("1")) {
								tv_shouhou_wu.setVisibility(View.GONE);
								JSONArray jsonArr = result.getJSONArray("data");
								for (int i = 0; i < jsonArr.length(); i++) {
									// get() throws on any missing key, so an incomplete record
									// is skipped and the rest of the page is kept.
									JSONObject _json = jsonArr.getJSONObject(i);
									Map<String, Object> map = new HashMap<String, Object>();
									try {
									map.put("orderNo", _json.get("orderNo")
											.toString());
									map.put("goodsurl", _json.get("goodsThums")
											.toString());
									map.put("goodsName", _json.get("goodsName")
											.toString());
									map.put("remark", _json.get("remark")
											.toString());
									map.put("phone", _json.get("userphone1")
											.toString());
									map.put("createTime", _json.get("m_time")
											.toString());
									// "shu" is the only entry stored as an Integer. Every other
									// value is a String.
									map.put("shu", 2);
									map.put("goodsId", _json.get("goodsid")
											.toString());
									map.put("orderId", _json.get("orderid")
											.toString());
									map.put("photo", _json.get("photo")
											.toString());
									map.put("content", _json.get("content")
											.toString());
									map.put("address", _json.get("address")
											.toString());
									map.put("phone", _json.get("phone")
											.toString());
									map.put("shopPrice", _json
											.get("shopPrice").toString());
									map.put("isgoods",
											_json.get("isgoods").toString());
									map.put("goodsSn", _json.get("goodsSn")
											.toString());
									map.put("goodsPart", _json.get("goodsPart")
											.toString());
									map.put("logTime", _json.get("logTime")
											.toString());
									map.put("reason", _json.get("reason")
											.toString());
									// 会员id

									map.put("userid", _json.get("userid").toString());

									// A map is added only after every key has been read, so a
									// record missing any field is never half-added.
									mList.add(map);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								shouhouwaitada.notifyDataSetChanged();
								afv_three.onFooterLoadFinish();
								afv_three.onHeaderRefreshFinish();
							}else{
								// page is not stepped back here. For example, if page 3 returns
								// another status, the toast shows, page stays 3, and the next pull
								// asks for 4. On page 1, the empty text is shown instead.
								if(page>1){
									Toast.makeText(getActivity(), "已经加载完全部了", Toast.LENGTH_LONG).show();
								}else {
									tv_shouhou_wu.setVisibility(View.VISIBLE);
								}
							}
							afv_three.onFooterLoadFinish();
							afv_three.onHeaderRefreshFinish();
						} catch (JSONException e) {
							e.printStackTrace();
							if(page>1){
								page--;
							}
							afv_three.onFooterLoadFinish();
							afv_three.onHeaderRefreshFinish();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if(page>1){
							page--;
						}
						afv_three.onFooterLoadFinish();
						afv_three.onHeaderRefreshFinish();
						// getActivity returns null once the fragment is detached, which can happen
						// before the response arrives. The toast is skipped in that case.
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "网络连接超时请重试", Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * Appends ten fixed sample rows whose keys (ddbh, name, time, zhan, phone) differ from the
	 * keys maintaininfo builds, and then refreshes the adapter.
	 */
	private void shouhouwaitlist() {
		for (int i = 0; i < 10; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ddbh", "订单编号：" + 46464);
			map.put("name", "demoshop");
			map.put("time", "到期时间:" + 180 + "天");
			map.put("zhan", "示例服务站");
			map.put("phone", "电话：" + "0000-00000000");
			mList.add(map);
		}
		shouhouwaitada.notifyDataSetChanged();
	}
}
