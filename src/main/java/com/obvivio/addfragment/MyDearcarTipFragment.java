/*
 * Shows reminder countdowns for the user's first car. onCreateView opens the "student"
 * preferences, wires the title bar in initView and then calls butlercha. butlercha posts the
 * stored user id and parses each entry of the response's data array into a Remind held in list,
 * then hands index 0 to select when at least one entry was added. select fills the mileage text
 * and turns the maintenance, verification and insurance dates into countdowns against the current
 * time. list is filled only inside the network callback, so select cannot run before a response
 * has arrived.
 */
package com.obvivio.addfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.db.Remind;
import com.obvivio.tool.ShareUtils;
import com.obvivio.view.HorizontaScrollViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDearcarTipFragment extends AbFragment {
    private TextView tv_mile, tv_time, tv_yeartime, tv_insurancetime;
    ImageView iv_erweima;
    /**
     * Cleared at the start of each butlercha call and filled in response order; select reads
     * entries by index.
     */
    List<Remind> list;
    private HorizontaScrollViewFragment car_rv;

    private TextView tv_title;
    private RelativeLayout rl_back;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private View view;
    /**
     * Set to 1 when any parsed entry has realid "-1", and never reset back to 0 within this
     * fragment.
     */
    int ownche = 0;
    int selectedIndex = 0;
    /**
     * Dismissed after a response, a failure or a parse error, each time only when it is non-null.
     */
    private AbLoadDialogFragment fragment;


    public MyDearcarTipFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mydearcar_tip, null, false);
        preferences = getActivity().getSharedPreferences("student", Context.MODE_PRIVATE);
        editor = preferences.edit();

        initView();

        // Runs after initView because the request callback writes into list and into the TextViews
        // that initView looks up.
        butlercha();


        return view;
    }

    private void initView() {
        tv_mile = (TextView) view.findViewById(R.id.tv_mile);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_yeartime = (TextView) view.findViewById(R.id.tv_yeartime);
        tv_insurancetime = (TextView) view.findViewById(R.id.tv_insurancetime);
        list = new ArrayList<>();
        tv_title = (TextView) view.findViewById(R.id.base_title);
        tv_title.setText("提醒服务");
        rl_back = (RelativeLayout) view.findViewById(R.id.base_fanhui);
        rl_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The back area finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * Expects 0 <= index < list.size(); butlercha only calls it with 0, after at least one entry
     * was added. For each of the three dates, a negative ShareUtils.timeDiff against
     * ShareUtils.gainstrTime() shows the expired label, while zero or more shows the number
     * itself, so a result of 0 displays "0" rather than the label.
     */
    private void select(int index) {

        tv_mile.setText(list.get(index).getMileage());
        // timeDiff runs twice per field, once for the test and once for the text, and each call
        // reads the current time again.
        if (ShareUtils.timeDiff(list.get(index).getMaintenance().toString(), ShareUtils.gainstrTime()) < 0) {
            tv_time.setText("已到期");
        } else {
            tv_time.setText(ShareUtils.timeDiff(list.get(index).getMaintenance().toString(), ShareUtils.gainstrTime()) + "");
        }
        if (ShareUtils.timeDiff(list.get(index).getVerification(), ShareUtils.gainstrTime()) < 0) {
            tv_yeartime.setText("已到期");
        } else {
            tv_yeartime.setText(ShareUtils.timeDiff(list.get(index).getVerification(), ShareUtils.gainstrTime()) + "");
        }
        if (ShareUtils.timeDiff(list.get(index).getInsurance(), ShareUtils.gainstrTime()) < 0) {
            tv_insurancetime.setText("已到期");
        } else {
            tv_insurancetime.setText(ShareUtils.timeDiff(list.get(index).getInsurance(), ShareUtils.gainstrTime()) + "");
        }


    }

    private void butlercha() {

        list.clear();
        AbRequestParams requestparams = new AbRequestParams();
        // A missing userid sends an empty uid instead of skipping the request.
        requestparams.put("uid", preferences.getString("userid", ""));
        Request.Post(URL.butlercha, requestparams, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String arg1) {
                try {
                    JSONObject result = new JSONObject(arg1);
                    // JSONObject.get throws JSONException when data is absent, which lands in the
                    // catch block; an empty-string data skips parsing and leaves list empty and
                    // the views unchanged.
                    if (result.get("data") != null && !result.get("data").equals("")) {
                        JSONArray jsonArr = result.getJSONArray("data");
                        for (int i = 0; i < jsonArr.length(); i++) {
                            Remind remind = new Remind();
                            // Every field below is read with get, so an entry lacking any of these
                            // keys throws and ends the loop: entries already added stay in list,
                            // but select is never called.
                            JSONObject _json = (JSONObject) jsonArr.get(i);

                            remind.setBrand(_json.get("brand").toString());
                            remind.setCheid(_json.get("cheId").toString());
                            remind.setRealid(_json.get("realid").toString());
                            if (_json.get("realid").toString().equals("-1")) {
                                ownche = 1;
                            }
                            remind.setUserid(_json.get("userid").toString());
                            // A JSON null photo comes back from get as JSONObject.NULL, whose text
                            // "null" is not empty, so the isNull test is what sends it to the
                            // empty URL.
                            if (!_json.get("photo").toString().equals("") && !_json.isNull("photo")) {
                                remind.setCheURL(_json.get("photo").toString());
                                Log.i("MyDearcarTip", "拿到的图片路径" + _json.get("photo").toString());
                            } else {
                                remind.setCheURL("");
                            }
                            // Same null handling as photo with the branches swapped: empty text or
                            // JSON null both store an empty code.
                            if (_json.get("code").toString().equals("") || _json.isNull("code")) {
                                remind.setCode("");
                            } else {
                                remind.setCode(_json.get("code").toString());
                                Log.i("MyDearcarTip", "拿到的图片路径" + _json.get("code").toString());
                            }

                            remind.setPlate(_json.get("plate").toString());
                            remind.setTime(_json.get("time").toString());
                            remind.setColour(_json.get("colour").toString());
                            remind.setEngine(_json.get("Engine").toString());
                            remind.setChariotest(_json.get("Chariotest").toString());

                            remind.setDisplacement(_json.get("displacement").toString());
                            remind.setMaintenance(_json.get("maintenance").toString());

                            remind.setMileage(_json.get("mileage").toString());
                            remind.setInsurance(_json.get("Insurance").toString());

                            remind.setVerification(
                                    _json.get("verification").toString());
                            remind.setPhone(_json.get("userPhone").toString());
                            // Every parsed entry gets "1" here, whatever the response holds.
                            remind.setQuan("1");
                            list.add(remind);
                        }
                        // Only the first car is displayed; with an empty array the views keep
                        // their layout text.
                        if (list.size() > 0) {
                            select(0);
                        }

                    }
                    if (fragment != null) {
                        fragment.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (fragment != null) {
                        fragment.dismiss();
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                if (fragment != null) {
                    fragment.dismiss();
                }
            }
        });
    }


}
