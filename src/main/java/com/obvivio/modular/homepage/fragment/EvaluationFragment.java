/*
 * Shows the reviews of one goods item. onCreateView binds an empty list of maps to
 * GoodevalutionAdp and reads the goods id from the "goodid" argument, and pingjia posts it as
 * goodsid to URL.evaluation. Each element of the reply's data array becomes a map with the keys
 * name, neirong, time and url, appended to mlist, after which the adapter is notified once.
 */
package com.obvivio.modular.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.fragment.AbFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.adp.GoodevalutionAdp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationFragment extends AbFragment {
	private ListView listview;
	View view;
	GoodevalutionAdp adp;
	List<Map<String, Object>> mlist;
	String goodsid;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.goodpingjia, container, false);
		listview = (ListView) view.findViewById(R.id.lv_gooodspingjia);
		mlist=new ArrayList<Map<String,Object>>();
		adp=new GoodevalutionAdp(getActivity(), mlist);
		listview.setAdapter(adp);
		// The id is read after the adapter is set but before pingjia, which sends it.
		this.goodsid = getArguments().getString("goodid");
		pingjia();
		return view;
	}
	private void pingjia() {
		AbRequestParams requestParams = new AbRequestParams();
		requestParams.put("goodsid", goodsid);
		Request.Post(URL.evaluation, requestParams,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {

					}

					// A failed request adds nothing, so the list stays empty.
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject result = new JSONObject(
									content);
							// If data is absent, get throws JSONException and control goes
							// straight to the catch, so nothing is added.
							if (result.get("data") != null) {
								JSONArray jsonarray = result
										.getJSONArray("data");
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject _json = jsonarray
											.getJSONObject(i);
									Map<String, Object> map = new HashMap<String, Object>();
									// A JSON null userName comes back as JSONObject.NULL, whose
									// text is "null"; that case and the literal string "null" both
									// give an empty name.
									if (_json.get("userName") != null
											&& !_json.get("userName").toString()
													.equals("null")) {
										map.put("name", _json.get("userName")
												.toString());
									} else {
										map.put("name", "");
									}
									// If content or createTime is missing, get throws and the rest
									// of the array is skipped; maps already added stay in mlist.
									map.put("neirong", _json.get("content")
											.toString());
									map.put("time", _json.get("createTime")
											.toString());
									// url is always set to an empty string here.
									map.put("url", "");
									mlist.add(map);
								}
							}
							// Runs only when the whole array parsed without an exception.
							adp.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
						}
					}
				});
		
	}
	
	
}
