/*
 * Shows details of the logged-in user's first vehicle. onCreateView opens the "student"
 * preferences, then initView binds the TextViews, sets the title, wires the back button to finish
 * the activity and calls butlercha. butlercha posts the stored user id, turns each element of the
 * reply's "data" array into a Remind in list, and calls select(0) to fill the views from the first
 * entry. The loading dialog field is dismissed on success, on a JSON error and on failure alike.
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
import com.obvivio.view.HorizontaScrollViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDearcarCarinfoFragment extends AbFragment {

    private View view;

    private TextView tv_chepai,tv_pinpai,tv_time,tv_color,tv_monitornum,tv_jianum,tv_pail;
    private TextView tv_title;
    private RelativeLayout rl_back;
    /**
     * fragment holds a loading dialog; every dismiss call checks it for null first.
     */
    private HorizontaScrollViewFragment car_rv;
    private AbLoadDialogFragment fragment;

    List<Remind> list ;
    ImageView iv_erweima;
    /**
     * Set to 1 when any returned vehicle has realid "-1"; nothing here resets it, so it stays 1
     * across later loads.
     */
    int ownche = 0;
    int aa = 0;

    SharedPreferences preferences;
    SharedPreferences.Editor editor; //用于数据处理


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mydearcar_carinfo, null, false);
        // The user id is read from this private preferences file later, with an empty string as
        // the default when absent.
        preferences = getActivity().getSharedPreferences("student", Context.MODE_PRIVATE);
        editor = preferences.edit();
        initView();
        return view;

    }

    private void initView() {

        tv_pinpai = view.findViewById(R.id.tv_pinpai);
        tv_chepai = view.findViewById(R.id.tv_chepai);
        tv_time = view.findViewById(R.id.tv_time);
        tv_color = view.findViewById(R.id.tv_color);
        tv_monitornum = view.findViewById(R.id.tv_monitornum);
        tv_jianum = view.findViewById(R.id.tv_jianum);
        tv_pail = view.findViewById(R.id.tv_pail);
        tv_title = view.findViewById(R.id.base_title);

        tv_title.setText("车辆信息");


        rl_back = view.findViewById(R.id.base_fanhui);


        // list must exist before butlercha runs, because butlercha clears it and adds to it.
        list = new ArrayList<>();

        butlercha();

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }



    /**
     * Copies the i-th Remind into the views; i must be below list.size(), and the only caller
     * passes 0 after checking the list is non-empty.
     */
    private void select(int i) {
        tv_pinpai.setText(list.get(i).getBrand());
        tv_chepai.setText(list.get(i).getPlate());
        tv_time.setText(list.get(i).getTime());
        tv_color.setText(list.get(i).getColour());
        tv_monitornum.setText(list.get(i).getEngine());
        tv_pail.setText(list.get(i).getDisplacement());
        tv_jianum.setText(list.get(i).getChariotest());
    }

    private void butlercha() {
        // Clearing first stops a repeated call from appending duplicate vehicles.
        list.clear();
        //  这个借口是带有OWNerCHE 的
        AbRequestParams requestparams = new AbRequestParams();
        requestparams.put("uid", preferences.getString("userid",""));
        Request.Post(URL.butlercha ,requestparams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String s) {

                try {
                    JSONObject string = new JSONObject(s);
                    // get throws JSONException if "data" is missing; that case is caught below and
                    // only dismisses the dialog.
                    if (string.get("data") != null && !string.get("data").equals("")) {
                        JSONArray array = string.getJSONArray("data");
                        for (int j = 0; j < array.length(); j++) {
                            Remind remind = new Remind();
                            JSONObject jsonObject = (JSONObject) array.get(j);
                            remind.setBrand(jsonObject.get("brand").toString());
                            remind.setCheid(jsonObject.get("cheId").toString());
                            remind.setRealid(jsonObject.get("realid").toString());
                            if (jsonObject.get("realid").toString().equals("-1")) {

                                ownche = 1;
                            }

                            remind.setUserid(jsonObject.get("userid").toString());
                            // JSONObject.NULL turns into the text "null" rather than "", so the
                            // isNull check is what maps a JSON null photo to "".
                            if (!jsonObject.get("photo").toString().equals("") && !jsonObject.isNull("photo")) {
                                remind.setCheURL(jsonObject.get("photo").toString());

                                Log.i("cjn", "拿到的图片路径" + jsonObject.get("photo").toString());
                            } else {
                                remind.setCheURL("");
                            }
                            // The code field gets the same empty-or-null handling as photo.
                            if (jsonObject.get("code").toString().equals("") || jsonObject.isNull("code")) {
                                remind.setCode("");

                            } else {
                                remind.setCode(jsonObject.get("code").toString());
                                Log.i("cjn", "拿到的图片路径" + jsonObject.get("code").toString());

                            }

                            remind.setPlate(jsonObject.get("plate").toString());
                            remind.setTime(jsonObject.get("time").toString());
                            remind.setColour(jsonObject.get("colour").toString());
                            // Keys are case-sensitive ("Engine", "Chariotest", "Insurance"). Any
                            // missing key throws, which ends the loop with earlier vehicles
                            // already in list but select never called.
                            remind.setEngine(jsonObject.get("Engine").toString());
                            remind.setChariotest(jsonObject.get("Chariotest").toString());
                            remind.setDisplacement(jsonObject.get("displacement").toString());
                            remind.setMaintenance(jsonObject.get("maintenance").toString());
                            remind.setMileage(jsonObject.get("mileage").toString());
                            remind.setInsurance(jsonObject.get("Insurance").toString());
                            remind.setVerification(jsonObject.get("verification").toString());

                            remind.setPhone(jsonObject.get("userPhone").toString());

                            // Every parsed vehicle gets quan set to "1".
                            remind.setQuan("1");
                            list.add(remind);


                        }


//                        初始化下标点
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
            public void onFailure(int i, String s, Throwable throwable) {
                // On network failure the list stays empty after the clear above and the views keep
                // their layout defaults.
                if (fragment != null) {
                    fragment.dismiss();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


}
