/*
 * Lists knowledge entries in a ListView. onCreateView creates an empty list and hands that same
 * list object to the adapter; initData then posts type=2 to URL.carSchool_HelpURL, adds one entry
 * per element of the reply's data array, and calls notifyDataSetChanged. Tapping a row opens
 * CarSchool_ZhiShi_Item with that entry's id and type as the "id" and "title" extras.
 */
package com.obvivio.modular.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.activity.CarSchool_ZhiShi_Item;
import com.obvivio.modular.homepage.adp.CarSchool_ZhiShi_Left_Entity;
import com.obvivio.modular.homepage.adp.CarSchool_zhishi_Left_Adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSchool_ZhiShi_Left extends Fragment {
	public List<CarSchool_ZhiShi_Left_Entity> list;
	public ListView lv;
	public CarSchool_zhishi_Left_Adapter adapter;
	Context context;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With a null root, any layout parameters declared on the layout's root element are
		// dropped.
		View view = inflater.inflate(R.layout.carschool_zhishi_litf, null);
		this.context=getActivity();
		this.list = new ArrayList<CarSchool_ZhiShi_Left_Entity>();

		// initView has to run before the adapter is set, because it is what assigns lv.
		initView(view);

		adapter = new CarSchool_zhishi_Left_Adapter(getActivity(), list);
		lv.setAdapter(adapter);

		initData();

		return view;
	}

	public void initView(View view) {
		lv = (ListView) view.findViewById(R.id.carschool_zhishi_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(CarSchool_ZhiShi_Left.this.context,CarSchool_ZhiShi_Item.class);
				// arg2 is the clicked row position and is used directly as the index into list.
				intent.putExtra("id", CarSchool_ZhiShi_Left.this.list.get(arg2).getId().toString());
				intent.putExtra("title", CarSchool_ZhiShi_Left.this.list.get(arg2).getType().toString());
				CarSchool_ZhiShi_Left.this.startActivity(intent);
				
			}
		});
	}

	/**
	 * 加载知识分类列表
	 */
	public void initData() {
		// Clearing first stops a repeated call from appending a second copy of every entry; the
		// adapter is notified only after a successful reply.
		list.clear();
		AbRequestParams params = new AbRequestParams();
		params.put("type", 2);
		Request.Post(URL.carSchool_HelpURL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
						
					}

					// Failures are ignored, so the list stays empty.
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						
						try {
							Log.i("cjn", "过来了吗");
							JSONObject json = new JSONObject(content);
							// Entries are added only when status reads "1"; any other status adds
							// nothing and skips the notify.
							if (json.get("status").toString().equals("1")) {
								JSONArray data = json.getJSONArray("data");
								for (int i = 0; i < data.length(); i++) {
									JSONObject item = data.getJSONObject(i);
									CarSchool_ZhiShi_Left_Entity entyitem = new CarSchool_ZhiShi_Left_Entity();
									// optString returns an empty string for a missing id or type,
									// so an incomplete item still becomes a row.
									entyitem.setId(item.optString("id"));
									entyitem.setType(item.optString("type"));
									CarSchool_ZhiShi_Left.this.list.add(entyitem);
								}
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							// Malformed JSON is only logged; entries already added remain in list.
							e.printStackTrace();
						}

					}
				});
	}

}
