package com.obvivio.modular.rescue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
 * 用户评价: the right tab of a station's details, the ratings users gave its rescues, a page at a
 * time; RescueFragment_item asks for the next page when its footer is pulled.
 */
public class RescueFragment_item_Reight extends AbFragment {
	LinearLayout rf_reight_list;
	TextView rf_reight_wu;
	LayoutInflater inflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.rescuefragment_item_reight, container, false);
		rf_reight_list = (LinearLayout) view.findViewById(R.id.rf_reight_list);
		rf_reight_wu = (TextView) view.findViewById(R.id.rf_reight_wu);
		initData(1);
		return view;
	}

	/**
	 * 加载评论: adds the comments of the page below those already shown.
	 */
	public void initData(final int page) {
		AbRequestParams params = new AbRequestParams();
		params.put("id", RescueFragment_item.fwid);
		params.put("page", page);
		Request.Post(URL.fwxqpl, params, new AbStringHttpResponseListener() {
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
					if (json.get("status").toString().equals("1")) {
						JSONArray data = json.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject item = data.getJSONObject(i);
							View row = inflater.inflate(R.layout.rescuefragment_comment_item, rf_reight_list, false);
							((TextView) row.findViewById(R.id.rf_comment_name)).setText(item.optString("userName"));
							((RatingBar) row.findViewById(R.id.rf_comment_score)).setRating((float) item.optDouble("score", 0));
							((TextView) row.findViewById(R.id.rf_comment_content)).setText(item.optString("content"));
							((TextView) row.findViewById(R.id.rf_comment_time)).setText(item.optString("create_time"));
							rf_reight_list.addView(row);
						}
					} else if (page > 1) {
						Toast.makeText(getActivity(), "没有更多评价了", Toast.LENGTH_SHORT).show();
					}
					rf_reight_wu.setVisibility(rf_reight_list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// the tab may have been left before the reply came
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
