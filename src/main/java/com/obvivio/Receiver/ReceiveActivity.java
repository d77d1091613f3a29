/*
 * Sends the answer to a mode-change request to the server, then closes itself. It reads the "tel"
 * and "msg" extras built by PushReceiver, issues a GET to URL.sendmode, shows the server's result
 * or a timeout message as a toast, and finishes in every path.
 */
package com.obvivio.Receiver;

import android.os.Bundle;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.Tuibean;
import com.obvivio.https.URL;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ReceiveActivity extends AbActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String  tel = getIntent().getStringExtra("tel");
		String  msg = getIntent().getStringExtra("msg");
		// The single | evaluates both lengths. The request goes out when either value is longer
		// than one character; otherwise the activity closes at once.
		if(tel.length()>1|msg.length()>1){
			sendmode(tel,msg);
		}else{
			finish();
		}
	}

	private void sendmode(String tel,String msg) {
		/**发送模式修改的答复**/
		RequestParams params = new RequestParams();
		// Fixed "type" and "msgtype" values are sent with every reply, beside the recipient tel,
		// the reply text and the sender's user id.
		params.addQueryStringParameter("type", "sj");
		params.addQueryStringParameter("msgtype", "10");
		params.addQueryStringParameter("tel", tel); // 需求接受方的tel号码 
		params.addQueryStringParameter("msgcontent", msg);
		// An empty user id is sent when "userid" is absent from the shared preferences.
		params.addQueryStringParameter("senderuid", MyApplication.shared.getString("userid", ""));

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, URL.sendmode,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson = new Gson();
						Tuibean bean = gson.fromJson(responseInfo.result.toString(), Tuibean.class);
						// Both branches show the server's result text, so the status has no effect
						// on what the user sees.
						if(bean.getStatus().equals("1")){
			    			Toast.makeText(ReceiveActivity.this, bean.getResult().toString(), Toast.LENGTH_SHORT).show();	
							
			    		}else{
			    			Toast.makeText(ReceiveActivity.this, bean.getResult().toString(), Toast.LENGTH_SHORT).show();		
			    		}
						// Finishing here and in onFailure makes sure the activity never stays open
						// after the request.
						finish();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(ReceiveActivity.this, "网络连接超时！", Toast.LENGTH_SHORT).show();
						finish();
					}
		});
	}
}
