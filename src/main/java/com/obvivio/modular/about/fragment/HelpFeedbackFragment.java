/*
 * Collects feedback text, rejects blank input with a prompt, and otherwise posts it with the
 * stored user id to the feedback endpoint while a non-cancellable loading dialog is shown. The
 * server's JSON reply decides the outcome. Status "1" shows the returned message and closes the
 * host activity once it is confirmed. Every other outcome goes through showFailure. onCreateView
 * must run before any click, because it sets the context and preferences that the click handler
 * and the request read.
 */
package com.obvivio.modular.about.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpFeedbackFragment extends Fragment {

    Context context;
    EditText help_feedback_et;
    Button help_feedback_bt;
    View view;
    SharedPreferences preferences;
    /**
     * Loading dialog for the current submission; each call to initData replaces it, and
     * showFailure dismisses whichever one is current.
     */
    private AbLoadDialogFragment fragment;

    Promptdiaog promptdiaog;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.help_feedback, container, false);
        context = getActivity();
        // The "student" preferences file holds the "userid" that initData sends; without it the
        // request goes out with an empty uid.
        preferences = getActivity().getSharedPreferences("student", getActivity().MODE_PRIVATE);
        initView(view);
        return view;
    }

    public void initView(View view){
        help_feedback_et = (EditText)view. findViewById(R.id.help_feedback_et);
        help_feedback_bt = (Button)view. findViewById(R.id.help_feedback_bt);

        help_feedback_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and
                // shows the prompt instead of sending a request.
                String ftitle  = help_feedback_et.getText().toString().trim();

                if (ftitle.toString().trim().equals("")){
                    promptdiaog = new Promptdiaog(context, "内容不能为空");
                    promptdiaog.show();
                }else {
                    initData(ftitle);
                }

            }
        });

    }

    public void initData(String ftitle){
        // The loading dialog can't be cancelled with the back key; on success it is dismissed from
        // the prompt's confirm button, otherwise as soon as the request fails.
        fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
        //设置是否可以按下退回键取消
        fragment.setCancelable(false);

        AbRequestParams params = new AbRequestParams();
        // The default "" means a missing stored id is still sent, as an empty uid, rather than
        // failing locally.
        params.put("uid",preferences.getString("userid", ""));
        params.put("ftitle",ftitle);
        Request.Post(URL.HelpFeedback, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // Only status "1" closes the screen; any other status, or a body that isn't JSON,
                    // dismisses the loading dialog and shows a failure prompt.
                    if (json.get("status").toString().equals("1")) {

                        // optString yields "" when "msg1" is absent, so the prompt may show no
                        // text.
                        String fanhuiString = json.optString("msg1").toString();
                        promptdiaog = new Promptdiaog(context, fanhuiString);

                        promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
                            @Override
                            public void onYesClick() {
                                fragment.dismiss();
                                // finish closes the whole host activity, not just this fragment.
                                getActivity().finish();
                            }
                        });
                        promptdiaog.show();

                    } else {
                        // A reply without "msg1" falls back to the default failure text.
                        showFailure(json.optString("msg1", "提交失败"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // json.get also throws JSONException when "status" is missing, so a reply
                    // without it ends up here too.
                    showFailure("提交失败");
                }



            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Network or HTTP errors get the same generic failure prompt as a bad status.
                showFailure("提交失败");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Relies on the fragment field set by initData, so it is only called from that request's
     * callbacks. Dismissing first keeps the loading dialog from staying under the prompt.
     */
    private void showFailure(String message) {
        fragment.dismiss();
        promptdiaog = new Promptdiaog(context, message);
        promptdiaog.show();
    }

}
