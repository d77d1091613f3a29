/*
 * Lists the user's after-sales records that the server returns for agree = 0, in a pull-to-refresh
 * list. onCreateView wires the views in init and then requests page 1 through maintaininfo. A
 * header pull empties mList and starts again at page 1, and a footer pull raises page and fetches
 * the next one. Rows are appended to mList, which the adapter reads directly, and a row tap sends
 * that row's map to ShouhouDetails. page is advanced before a footer request and moved back on
 * network failure or a parse error, so the next pull asks for the same page.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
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

public class ShouhouWaitFragment extends Fragment 
{
	View view;
	SharedPreferences preferences;
	private ListView listView;
	AbPullToRefreshView afv_three;
	/**
	 * The adapter holds this same list, so rows added or removed here appear once
	 * notifyDataSetChanged is called.
	 */
	List<Map<String, Object>> mList;
	ShouhouwaitAda shouhouwaitada;
	public Application abApplication = null;
	/**
	 * page counts from 1 and names the page most recently requested; refreshCount is only reset to
	 * 0 in this class.
	 */
	int refreshCount, page = 1;
	MyApplication application;
	TextView tv_shouhou_wu;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.shouhouwait, null, false);
		// Must be set before maintaininfo runs, since the request reads the user id from it.
		preferences = getActivity().getSharedPreferences("student",
				Context.MODE_PRIVATE);
		init();
		application = (MyApplication) abApplication;
		// Placed after init because the reply handler uses mList, the adapter and afv_three.
		maintaininfo();
		return view;
	}
	
	private void init()
	{
		listView = (ListView)view.findViewById( R.id.shouhouwaitlist );
		tv_shouhou_wu = (TextView)view.findViewById( R.id.tv_shouhou_wu );
		afv_three = (AbPullToRefreshView) view.findViewById(R.id.afv_three);
		mList = new ArrayList<Map<String,Object>>();
		shouhouwaitada = new ShouhouwaitAda(getActivity(), mList);
		listView.setAdapter(shouhouwaitada);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), ShouhouDetails.class);
				Bundle bundle = new Bundle();
				List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
				// The detail screen receives just the tapped row, as a one-element list under the
				// key Map.
				list.add(mList.get(position));
				bundle.putParcelableArrayList("Map", (ArrayList) list);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		afv_three.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// 下拉
				mList.clear();
				shouhouwaitada.notifyDataSetChanged();
				// Starting again from page 1 after the list is cleared keeps page numbers in step
				// with the rows shown.
				page = 1;
				refreshCount = 0;
				maintaininfo();
			}
		});

		afv_three.setOnFooterLoadListener(new OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// 上拉--加载更多
				page += 1;
				maintaininfo();
			}
		});
		
	}
	
	private void maintaininfo()
	{
		AbRequestParams params = new AbRequestParams();
		params.put("userid", preferences.getString("userid", ""));
		// page is sent as text here, where ShouhouAlreadyFragment sends the int.
		params.put("page", "" + page);
		// The same endpoint is called with agree 1 by ShouhouAlreadyFragment.
		params.put("agree", 0);
		Request.Post( URL.maintain_info, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) 
			{
				// Snapshot of the row count for rollback. Example: 20 rows shown, page 3 adds 2
				// rows and then a key is missing; subList(20, 22).clear() restores 20 rows, and
				// page returns to 2.
				int shown = mList.size();
				try 
				{
					JSONObject json = new JSONObject( content );
					// Compares the parsed Object with the String "1", so the status must be sent
					// as a JSON string for rows to be read.
					if ( json.get("status").equals("1") ) 
					{
						tv_shouhou_wu.setVisibility( View.GONE );
						JSONArray array = json.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) 
						{
							JSONObject _json = array.getJSONObject( i );
							Map<String, Object> map = new HashMap<String, Object>();
							// A missing key throws JSONException and stops this page partway. Rows
							// already added are taken out again.
							map.put("orderNo", _json.get("orderNo").toString());
							map.put("goodsurl", _json.get("goodsThums").toString());
							map.put("goodsName", _json.get("goodsName").toString());
							map.put("remark", _json.get("remark").toString());
							// The phone key is written again a few lines below from the phone
							// field, which wins; userphone1 is still required.
							map.put("phone", _json.get("userphone1").toString());
							map.put("createTime", _json.get("m_time").toString());
							// Rows of this list are tagged shu = 1; the other list tags its rows
							// with 3.
							map.put("shu", 1);
							map.put("goodsId", _json.get("goodsid").toString());
							map.put("orderId", _json.get("orderid").toString());
							map.put("photo", _json.get("photo").toString());
							map.put("content", _json.get("content").toString());
							map.put("address", _json.get("address").toString());
							map.put("phone", _json.get("phone").toString());
							map.put("shopPrice", _json.get("shopPrice").toString());
							map.put("isgoods", _json.get("isgoods").toString());
							map.put("goodsSn", _json.get("goodsSn").toString());
							map.put("goodsPart", _json.get("goodsPart").toString());
							map.put("logTime", _json.get("logTime").toString());
							map.put("reason", _json.get("reason").toString());
							map.put("userid", _json.get("userid").toString());
							mList.add(map);
						}
						shouhouwaitada.notifyDataSetChanged();
						afv_three.onFooterLoadFinish();
						afv_three.onHeaderRefreshFinish();
					}
					else
					{
						// A non-"1" status after page 1 shows a toast and does not lower page; on
						// the first page it reveals the empty-state text.
						if ( page > 1 ) 
						{
							Toast.makeText(getActivity(), "已经加载完全部了", Toast.LENGTH_LONG).show();
						}
						else
						{
							tv_shouhou_wu.setVisibility( View.VISIBLE );
						}
					}
					// Stops both the footer and header indicators after either branch.
					afv_three.onFooterLoadFinish();
					afv_three.onHeaderRefreshFinish();
					
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
					if ( page > 1 ) 
					{
						page -= 1;
					}
					// These rows were added but not yet shown, because notifyDataSetChanged comes
					// only after the loop.
					mList.subList(shown, mList.size()).clear();
					afv_three.onFooterLoadFinish();
					afv_three.onHeaderRefreshFinish();
				}
			}
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error)
			{
				// Keeps page at 1 or above, so a failed first load is retried as page 1.
				if ( page > 1 ) 
				{
					page -= 1;
				}
				afv_three.onFooterLoadFinish();
				afv_three.onHeaderRefreshFinish();
				// Skips the toast when the fragment is detached and has no activity.
				if ( getActivity() != null ) 
				{
					Toast.makeText(getActivity(), "网络连接超时请重试", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	// Fills the list with sample entries
	private void shouhouwaitlist()
	{
		// Adds ten rows per call onto whatever mList already holds, using keys that maintaininfo
		// never writes.
		for (int i = 0; i < 10; i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ddbh", "订单编号：" + 46464);
			map.put("name", "sampleshop" );
			map.put("time", "到期时间:" + "180天");
			map.put("zhan", "示例服务站");
			map.put("phone", "电话：" + "000-00000000");
			mList.add(map);
		}
		shouhouwaitada.notifyDataSetChanged();
	}
	
}
