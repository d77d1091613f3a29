/*
 * Lists help topics fetched from the server and opens the tapped topic's page in a web view.
 * onCreateView inflates the layout, initView attaches the click handler, initData starts a POST
 * with no parameters, and the adapter is bound to the shared list. The response callback refills
 * that list and notifies the adapter.
 */
package com.obvivio.modular.about.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.CommonProblemAda;
import com.obvivio.modular.about.adp.Entity.Common_Entity;
import com.obvivio.view.New_WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonProblemFragment extends Fragment {
	
	CommonProblemAda adapter;
	Context context;
	View view;
	private ListView mListView = null;
	/**
	 * Shared by the adapter and the click handler, and a row's position is used directly as an
	 * index into it.
	 */
	List<Common_Entity>list = new  ArrayList<Common_Entity>();
	int page =1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.common_problem, container, false);
		context=getActivity();
		initView(view);
		initData();
		// The adapter must exist before onSuccess runs, because onSuccess calls
		// notifyDataSetChanged on it.
		adapter = new CommonProblemAda(context, list);
		mListView.setAdapter(adapter);
		return view;
	}
	
	public void initData(){
		AbRequestParams params = new AbRequestParams();
		Request.Post(URL.Help_Tickling, (AbRequestParams)null, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject object = new JSONObject(content);
					// getJSONArray throws if "data" is missing or is not an array; the exception
					// is caught, so the list keeps its old entries. optString gives an empty
					// string for any field that is missing.
					JSONArray data = object.getJSONArray("data");
					list.clear();
					for(int i = 0 ; i < data.length(); i++){
						JSONObject item = data.getJSONObject(i);
						Common_Entity entityitem = new Common_Entity();
						entityitem.setHtitle(item.optString("htitle"));
						entityitem.setId(item.optString("id"));
						entityitem.setHcontent(item.optString("hcontent"));
						entityitem.setTime(item.optString("time"));
						// The list is cleared before results are added, so running initData again
						// replaces the entries.
						list.add(entityitem);
					}
					adapter.notifyDataSetChanged();
					
					
				} catch (JSONException e) {
					e.printStackTrace();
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
				// Any failure, whatever its status code, shows the same timeout message.
				Toast.makeText(context, "网络连接超时", Toast.LENGTH_LONG).show();
			}
		});
		
	}
	
	
	public void initView(View view){
		mListView = (ListView) view.findViewById(R.id.common_lv);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,New_WebView.class);
				
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("title", list.get(position).getHtitle());
				// The page address is built from the item id, and the id and title are also passed
				// on as extras.
				String urlString = "http://www.carservice.example/index.php/home/app/helps/id/"+list.get(position).getId();
				intent.putExtra("url", urlString);
				startActivity(intent);
			}

		       });
	}
	

}
