/*
 * Shows the signed-in user's feedback records. onCreateView binds an adapter to the shared list,
 * then initData posts a request whose URL ends in the userid saved in the "student" preferences.
 * When the response has status "1", the list is refilled from each record's ftitle, answer and
 * ftime; any other status leaves the list empty. After parsing, the empty note is shown exactly
 * when the list is empty, and the adapter is told to redraw. A network failure only shows a
 * timeout toast.
 */
package com.obvivio.modular.about.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.Entity.FeedBack_Entity;
import com.obvivio.modular.about.adp.FeedbackRecordAda;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈记录: the stored user's feedback with the replies, or a note when there is none.
 */
public class FeedbackRecordingFragment extends Fragment {
	Context context;
	SharedPreferences preferences;
	ListView feedback_lv;
	TextView feedback_yuan;
	FeedbackRecordAda adapter;
	/**
	 * The adapter holds this same list, so it must be changed in place (clear and add); a new list
	 * here would leave the adapter showing the old one.
	 */
	List<FeedBack_Entity> list = new ArrayList<FeedBack_Entity>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.feedback_recording, container, false);
		context = getActivity();
		// Without a saved userid this gives "", and the request goes to the bare base URL.
		preferences = getActivity().getSharedPreferences("student", Context.MODE_PRIVATE);
		feedback_lv = (ListView) view.findViewById(R.id.feedback_lv);
		feedback_yuan = (TextView) view.findViewById(R.id.feedback_yuan);
		// The adapter exists before initData runs, so the response callback always has an adapter
		// to notify.
		adapter = new FeedbackRecordAda(context, list);
		feedback_lv.setAdapter(adapter);
		initData();
		return view;
	}

	public void initData() {
		Request.Post(URL.FeedbackRecording + preferences.getString("userid", ""), null, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					// The list is cleared before the status check, so a status other than "1"
					// leads to an empty list and the visible note rather than stale records.
					list.clear();
					if (json.get("status").toString().equals("1")) {
						JSONArray data = json.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject item = data.getJSONObject(i);
							FeedBack_Entity entity = new FeedBack_Entity();
							// optString gives "" for a missing key, so a record with missing
							// fields is still listed.
							entity.setFtitle(item.optString("ftitle"));
							entity.setAnswer(item.optString("answer"));
							entity.setFtime(item.optString("ftime"));
							list.add(entity);
						}
					}
					feedback_yuan.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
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
				Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
