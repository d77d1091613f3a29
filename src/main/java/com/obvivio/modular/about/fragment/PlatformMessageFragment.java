/*
 * Lists platform messages of type 0 for the stored user, one page at a time, appending parsed
 * entries to the list behind Message_PingTai_Adapter. Tapping a row opens New_WebView with that
 * message's title, its id and a detail URL. Pull-down refresh resets page to 1 and clears the list
 * before requesting, while pull-up advances page and appends. Only status "2" carries data.
 * Statuses "0" and "1" show a toast and leave the list as it is.
 */
package com.obvivio.modular.about.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.Entity.Message_PingTai_Entity;
import com.obvivio.modular.about.adp.Message_PingTai_Adapter;
import com.obvivio.view.New_WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformMessageFragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	Context context;
	SharedPreferences preferences;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	int page=1;
    Message_PingTai_Adapter adapter;
    /**
     * This list backs the adapter and is mutated in place. The click handler also indexes it
     * directly by row position.
     */
    List<Message_PingTai_Entity> list=new ArrayList<Message_PingTai_Entity>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.platform_message, container, false);
		preferences = this.getActivity().getSharedPreferences("student", Context.MODE_PRIVATE); 
		context=this.getActivity();
		initView(view);
		// The response callbacks call adapter.notifyDataSetChanged, so they rely on the adapter
		// being assigned on the next line before they run.
		initData();
		adapter=new Message_PingTai_Adapter(context,list);
		mListView.setAdapter(adapter);
		return view;
	}
	/*****
	 * 请求网络数据
	 */
	public void initData(){
		AbRequestParams params=new AbRequestParams();
		params.put("id", preferences.getString("userid", ""));
		// The page is sent as an int, starting at 1, together with a fixed msgtype of 0.
		params.put("page", page);
		params.put("msgtype", 0);
		Request.Post(URL.message, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json=new JSONObject(content);
					// Status "2" is the only branch that reads the "message" array. Missing fields
					// inside an item become empty strings through optString.
					if(json.get("status").toString().equals("2")){
						// The list is made visible here, and nothing in this class hides it again.
						mAbPullToRefreshView.setVisibility(View.VISIBLE);
						JSONArray data=json.getJSONArray("message");
						for(int i=0;i<data.length();i++){
							JSONObject item=data.getJSONObject(i);
							Message_PingTai_Entity itemEntity=new Message_PingTai_Entity();
							itemEntity.setId(item.optString("id"));
							itemEntity.setMsgType(item.optString("msgType"));
							itemEntity.setSendUserId(item.optString("sendUserId"));
							itemEntity.setReceiveUserId(item.optString("receiveUserId"));
							itemEntity.setMsgStatus(item.optString("msgStatus"));
							itemEntity.setMsgFlag(item.optString("msgFlag"));
							itemEntity.setMsgTitle(item.optString("msgTitle"));
							itemEntity.setMsgContent(item.optString("msgContent"));
							itemEntity.setCreateTime(item.optString("createTime"));
							itemEntity.setPhone(item.optString("phone"));
							list.add(itemEntity);
						}
					}
					// The three status checks are separate ifs, and each status matches at most
					// one of them. Any other status falls through to the adapter refresh with
					// nothing added.
					if(json.get("status").toString().equals("0")){
						Toast.makeText(context, "没有用户", Toast.LENGTH_SHORT).show();
					}
					if(json.get("status").toString().equals("1")){
						Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
					}
					adapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				} catch (JSONException e) {
					e.printStackTrace();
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
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Failure shows a toast, finishes the header and footer, and steps page back so
				// the failed page is requested again.
				Toast.makeText(context, "请求网络失败", Toast.LENGTH_SHORT).show();
				if(page>1){
					page--;
				}
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
		
	}
	/*****
	 * 初始化控件
	 * @param view
	 */
	public void initView(View view){
		mAbPullToRefreshView = (AbPullToRefreshView)view.findViewById(R.id.message_pingtai_mpull);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mListView=(ListView)view.findViewById(R.id.message_lv);
		// The click position is used as a direct index into list, which matches only while the
		// ListView has no header rows. For id "7", the URL becomes URL.message_pingtai + "?id=7",
		// and it is passed along with the title and the raw id.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) {
				Intent intent=new Intent(context,New_WebView.class);
				intent.putExtra("title", list.get(position).getMsgTitle());
				String url=URL.message_pingtai+"?id="+list.get(position).getId().toString();
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Pull-up asks for the next page; a failed request steps page back.
		page++;
		initData();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// page is reset and the list cleared before the request, so page 1 replaces the old rows
		// instead of adding to them.
		page=1;
		list.clear();
		adapter.notifyDataSetChanged();
		initData();
	}
}
