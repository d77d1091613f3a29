/*
 * Builds the detail tab's three text views and, once they exist, posts the station id held in
 * RescueFragment_item.fwid to URL.fwxq. A reply with status 1 fills the address and joins the
 * phone and tag arrays into single lines. fwid is read when the request is made, so it must be set
 * before this fragment's view is created.
 */
package com.obvivio.modular.rescue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.rescue.fragment.Activity.RescueFragment_item;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务信息: the left tab of a station's details, with its address, telephone numbers and services,
 * loaded for the station whose id RescueFragment_item keeps in fwid.
 */
public class RescueFragment_item_Lift extends AbFragment {
	TextView rf_lift_address, rf_lift_phone, rf_lift_tags;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rescuefragment_item_lift, container, false);
		rf_lift_address = (TextView) view.findViewById(R.id.rf_lift_address);
		rf_lift_phone = (TextView) view.findViewById(R.id.rf_lift_phone);
		rf_lift_tags = (TextView) view.findViewById(R.id.rf_lift_tags);
		// Runs after the lookups, since the reply writes into these fields.
		initData();
		return view;
	}

	public void initData() {
		AbRequestParams params = new AbRequestParams();
		params.put("id", RescueFragment_item.fwid);
		Request.Post(URL.fwxq, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// the tab may have been left before the reply came
				if (getView() == null) {
					return;
				}
				try {
					JSONObject json = new JSONObject(content);
					// Any other status leaves the three views as the layout has them, with no
					// message.
					if (json.get("status").toString().equals("1")) {
						JSONObject data = json.getJSONObject("data");
						// A missing address shows as an empty string.
						rf_lift_address.setText(data.optString("userAddress"));
						// A missing or non-array userphone throws here, so the address is already
						// set but phone and tags are left as they were.
						rf_lift_phone.setText(join(data.getJSONArray("userphone")));
						rf_lift_tags.setText(join(data.getJSONArray("tags")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// With no attached activity there is no context for the toast.
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Joins with two spaces between items, e.g. ["a","b"] gives "a  b"; an empty array gives "".
	 */
	private static String join(JSONArray array) throws JSONException {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < array.length(); i++) {
			if (i > 0) {
				text.append("  ");
			}
			text.append(array.getString(i));
		}
		return text.toString();
	}
}
