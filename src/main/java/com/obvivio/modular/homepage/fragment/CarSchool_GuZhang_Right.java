package com.obvivio.modular.homepage.fragment;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.adp.CarSchool_ZhiShi_Left_Entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障排查: the right tab of CarSchool_ZC_GZPC. Lists the troubleshooting categories (type 3 of
 * the car school's category list) the way the knowledge tab lists its own (type 2); a category
 * opens its articles in CarSchool_ZhiShi_Item.
 */
public class CarSchool_GuZhang_Right extends CarSchool_ZhiShi_Left {

	@Override
	public void initData() {
		list.clear();
		AbRequestParams params = new AbRequestParams();
		params.put("type", 3);
		Request.Post(URL.carSchool_HelpURL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					if (json.get("status").toString().equals("1")) {
						JSONArray data = json.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject item = data.getJSONObject(i);
							CarSchool_ZhiShi_Left_Entity entyitem = new CarSchool_ZhiShi_Left_Entity();
							entyitem.setId(item.optString("id"));
							entyitem.setType(item.optString("type"));
							list.add(entyitem);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
