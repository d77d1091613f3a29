/*
 * Lists the signed-in user's rescue requests from URL.myrescue in a pull-to-refresh list. The list
 * is rebuilt on every onResume and on each pull-down: arrayList is cleared, the adapter is
 * notified, and then getcomment fetches and appends one map per request that has a service
 * station. Tapping a row with status "1" opens RecusePingJiaActivity with that row's id, photo
 * path, name, address and time; status "2" opens Help_FaBu, and other statuses do nothing. When
 * the list ends up empty, the list views are hidden and an empty-state text is shown instead.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.adp.RecustTableAdp;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 救援列表
 * @className RescueTableActivity
 * 
 */
public class RescueTableActivity extends AbActivity {

	ListView lv_recuse_list;
	TextView tv_recuse_wu;
	AbPullToRefreshView afv_recuse;
	/**
	 * Backing list shared with the adapter, so every change needs notifyDataSetChanged. Each map
	 * holds display labels plus the id, status, name, Address, url and tv_server_time_1 values
	 * read on click.
	 */
	private ArrayList<Map<String, Object>> arrayList;
	private RecustTableAdp tableAdp;
	RelativeLayout recuse_table_fanhui;
	int aa = 0;
	int page = 1;
	/**
	 * Static, so it is shared by all instances and overwritten by each onCreate; a value of 1
	 * switches the title text.
	 */
	public static int type = 0;
	SharedPreferences preferences;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initview because initview picks the title from it.
		type=getIntent().getIntExtra("type", 0);
		setAbContentView(R.layout.rescue_table);
		ImmersionBar.Bar(this);
		preferences = getSharedPreferences("student", MODE_PRIVATE);
		initview();
		arrayList = new ArrayList<Map<String, Object>>();
		tableAdp = new RecustTableAdp(getApplicationContext(), arrayList);
		lv_recuse_list.setAdapter(tableAdp);
		lv_recuse_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's status string decides where a tap goes.
				if (arrayList.get(position).get("status").toString().equals("1")) {
					Intent intent = new Intent(RescueTableActivity.this, RecusePingJiaActivity.class);
					Bundle mBundle = new Bundle();
					// These extra keys match what RecusePingJiaActivity reads: "key" for the id,
					// plus "url", "name", "address" and "time".
					mBundle.putSerializable("key", arrayList.get(position).get("id").toString());
					mBundle.putSerializable("url", arrayList.get(position).get("url").toString());
					mBundle.putSerializable("name", arrayList.get(position).get("name").toString());
					mBundle.putSerializable("address", arrayList.get(position).get("Address").toString());
					mBundle.putSerializable("time", arrayList.get(position).get("tv_server_time_1").toString());
					intent.putExtras(mBundle);
					startActivity(intent);

				} else {
					if (arrayList.get(position).get("status").toString().equals("2")) {
						Intent intent = new Intent(RescueTableActivity.this, Help_FaBu.class);
						startActivity(intent);
					}
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before fetching because getcomment only appends. onResume also runs on return
		// from the rating screen, so the list reloads after a rating.
		arrayList.clear();
		tableAdp.notifyDataSetChanged();
		page = 1;
		aa = 0;
		getcomment();
	}

	private void initview() {
		title=(TextView) findViewById(R.id.tv_title_rescue);
		if(type==1){
			title.setText("救援列表");
		}
		recuse_table_fanhui = (RelativeLayout) findViewById(R.id.recuse_table_fanhui);
		recuse_table_fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		lv_recuse_list = (ListView) findViewById(R.id.lv_recuse_list);
		tv_recuse_wu = (TextView) findViewById(R.id.tv_recuse_wu);
		tv_recuse_wu.setText("暂无求救信息");
		afv_recuse = (AbPullToRefreshView) findViewById(R.id.afv_recuse);
		// Load-more is off because the request carries only the user id and returns the whole list
		// at once, so only pull-down refresh applies.
		afv_recuse.setLoadMoreEnable(false);
		afv_recuse.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				arrayList.clear();
				tableAdp.notifyDataSetChanged();
				page = 1;
				aa = 0;
				getcomment();
			}
		});

	}

	/***
	 * 获取救援列表
	 */
	private void getcomment() {

		AbRequestParams requestParams = new AbRequestParams();
		requestParams.put("uid", preferences.getString("userid", ""));
		Request.Post(URL.myrescue, requestParams, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {

				try {
					JSONObject result = new JSONObject(content);
					// Rows are added only when status is "1"; any other status leaves the list as
					// cleared and shows the empty-state text.
					if (result.get("status").toString().equals("1")) {
						if (result.get("data") != null) {
							JSONArray jsonArr = result.getJSONArray("data");
							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject json = jsonArr.getJSONObject(i);

								Map<String, Object> map = new HashMap<String, Object>();
								map.put("tv_servr_name", "服务站名称:");
								// entries without a service station are skipped
								if (json.get("service") == null || json.get("service").toString().length() < 7
										|| json.get("service").toString().trim().equals("null")
										|| json.get("service").toString().equals("")) {

								} else {

									// Throws if "service" is not an object, which ends the loop in
									// the catch with only the rows added before it kept.
									JSONObject json1 = json.getJSONObject("service");

									map.put("tv_servr_bianhao", json1.get("remark"));
									map.put("tv_server_time", "救援发起时间:");
									map.put("tv_server_time_1", json.get("update_time"));
									map.put("tv_server", "救援中");
									// The record id comes from the "Id" key with a capital I, and
									// the rating screen posts it back as "id".
									map.put("id", json.get("Id").toString());
									map.put("status", json.get("status").toString());
									map.put("name", json1.get("remark").toString());
									map.put("Address", json1.get("userAddress").toString());
									map.put("url", json1.get("userPhoto1").toString());
									arrayList.add(map);

								}
							}
						}
						tableAdp.notifyDataSetChanged();
					}
					// Stops the pull-down spinner on every successful parse, including replies
					// whose status is not "1".
					afv_recuse.onHeaderRefreshFinish();
					if (arrayList.size() > 0) {
						lv_recuse_list.setVisibility(View.VISIBLE);
						tv_recuse_wu.setVisibility(View.GONE);
						afv_recuse.setVisibility(View.VISIBLE);
					} else {
						afv_recuse.setVisibility(View.GONE);
						lv_recuse_list.setVisibility(View.GONE);
						tv_recuse_wu.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Rows added before the parse error still show, and the list and empty-state
					// visibility is left as it was.
					tableAdp.notifyDataSetChanged();
					afv_recuse.onHeaderRefreshFinish();
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

				// A failed request leaves the list as cleared, and the visibility from the
				// previous load stays.
				Toast.makeText(RescueTableActivity.this, "网络连接超时请重试", Toast.LENGTH_LONG).show();
				afv_recuse.onHeaderRefreshFinish();
			}
		});

	}
}
