/*
 * Shows and edits the OBD binding record for the saved phone number. On creation, Checkmsg fetches
 * any existing record; if one exists it fills SIM, device, installer and PIN, locks those fields
 * and disables both buttons. Otherwise the user fetches a PIN with getpin, fills the fields, and
 * the bind button posts them through passPin. checkPin forms a separate chain: it looks up the PIN
 * for a phone, and if none exists it calls the three-argument registerObd, whose success calls the
 * two-argument overload to store phone and PIN.
 */
package com.obvivio.addfragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.obvivio.bean.CheckMsg;
import com.obvivio.bean.CheckPinBean;
import com.obvivio.bean.PinCode;
import com.obvivio.bean.RegisterBean;
import com.obvivio.fragmentdemo.R;
import com.obvivio.tool.ShareUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDearcarPartinfoFragment extends AbFragment {
	private View view;
	private EditText et_name, et_SIM, et_anzhuang, et_equipment;
	private TextView tv_title, tv_pin;
	private Button btn_bind, btn_getpin;
	private RelativeLayout rl_back;
	/**
	 * pinM is written by checkPin and by the three-argument registerObd once a PIN is known.
	 */
	private String pinM, phonenum;
	private String value;
	private String tel, name;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mydearcar_partinfo, null,
				false);
		// Concatenates the phone twice with fixed colon-separated segments; the result is sent
		// only as the value of the registration request that checkPin triggers.
		value = ShareUtils.isGetPhone(getActivity()) + ":000000:"
				+ ShareUtils.isGetPhone(getActivity()) + ":info@vendor.example";
		tel = ShareUtils.isGetPhone(getActivity());
		name = ShareUtils.isGetUserName(getActivity());
		Log.i("name", name);
		// The response handler writes into et_SIM, et_equipment, et_anzhuang, tv_pin and both
		// buttons, which initView assigns on the next line; it depends on the reply arriving after
		// this method returns.
		Checkmsg(tel);
		initView();
		return view;
	}

	private void initView() {
		phonenum = ShareUtils.isGetPhone(getActivity());
		et_name = (EditText) view.findViewById(R.id.et_name);
		et_SIM = (EditText) view.findViewById(R.id.et_sim);
		et_anzhuang = (EditText) view.findViewById(R.id.et_anzhuang);
		btn_bind = (Button) view.findViewById(R.id.btn_bangding);
		btn_getpin = (Button) view.findViewById(R.id.btn_getpin);
		et_equipment = (EditText) view.findViewById(R.id.et_equipment);
		tv_pin = (TextView) view.findViewById(R.id.tv_pin);
		tv_title = (TextView) view.findViewById(R.id.base_title);
		tv_title.setText("设备信息");
		rl_back = (RelativeLayout) view.findViewById(R.id.base_fanhui);
		et_name.setText(name);
		// The user name comes from saved preferences and is shown read-only.
		et_name.setFocusable(false);
		rl_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		btn_bind.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Fields are checked in order SIM, installer, PIN, device; the first empty one
				// shows a toast and stops, so passPin runs only when all four are non-empty.
				if (et_SIM.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "SIM为空", Toast.LENGTH_SHORT)
							.show();
				} else if (et_anzhuang.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "安装人员为空",
							Toast.LENGTH_SHORT).show();
				} else if (tv_pin.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "PIN码为空", Toast.LENGTH_SHORT)
							.show();
				} else if (et_equipment.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "设备号为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The PIN is read from tv_pin, which getpin or Checkmsg fills; the user does
					// not type it.
					passPin(tel, et_SIM.getText().toString(), et_anzhuang
							.getText().toString(), tv_pin.getText().toString(),
							et_equipment.getText().toString());
				}
			}
		});
		btn_getpin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getpin();
			}
		});
	}

	private void passPin(String tel, String sim, String anzhuang, String pin,
			String equipnum) {
		Log.i("ccccc", tel + "|" + sim + "|" + anzhuang + "|" + pin + "|"
				+ equipnum);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("tel", tel);
		params.addQueryStringParameter("sim", sim);
		params.addQueryStringParameter("anzhuang", anzhuang);
		params.addQueryStringParameter("pin", pin);
		params.addQueryStringParameter("shebei", equipnum);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST,
				"http://tt.carservice.example:8088/obd/saveObd.ashx", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("ccccc", responseInfo.result.toString());
						try {
							JSONObject obj = new JSONObject(responseInfo.result
									.toString());
							JSONObject obj2 = obj.getJSONObject("saveObd");
							String result = obj2
									.getString("success");
							// Success is matched on the exact server text "保存成功！" with a
							// full-width exclamation mark; any other text is shown to the user as
							// returned.
							if (result.equals("保存成功！")) {
								Toast.makeText(getActivity(), "pin已经保存",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getActivity(), result,
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();

						}
					}
				});
	}

	/**
	 * 要先查询手机号存不存在，存在就显示pin不存在就插入然后查询显示
	 * 
	 * @param tel
	 */
	private void checkPin(String tel) {
		// 通过号码查询pin
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("tel", tel);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST,
				"http://tt.carservice.example:8088/OBD/selectObd.ashx", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println(">>>>>>>>>>>>>>>"
								+ responseInfo.result.toString());
						Gson gson = new Gson();
						CheckPinBean bean = gson.fromJson(
								responseInfo.result.toString(),
								CheckPinBean.class);
						// "无信息" means the phone has no stored PIN, which triggers registration;
						// otherwise the stored PIN is shown and kept in pinM.
						if (bean.getSelectObd().getSuccess().equals("无信息")) {
							// 如果没有pin码就注册pin码
							registerObd("rigister", "000000000000", value);
						} else {
							tv_pin.setText(bean.getSelectObd().getPin());
							pinM = bean.getSelectObd().getPin();
						}
					}
				});
	}

	/**
	 * 注册pin
	 */
	private void registerObd(String method, String pin, String value) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", method);
		// The PIN sent is the fixed twelve-zero string, the same value checkPin passes in as the
		// argument.
		params.addQueryStringParameter("pin", "000000000000");
		params.addQueryStringParameter("value", value);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET,
				"http://obd.carservice.example:10001/ajaix2.aspx", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println(">>>>>>>>>>>>>>>"
								+ responseInfo.result.toString());
						Gson gson = new Gson();
						RegisterBean bean = gson.fromJson(
								responseInfo.result.toString(),
								RegisterBean.class);
						// An rcode of "0" means registration succeeded. The returned PIN is then
						// shown and passed on so the phone/PIN pair is saved on the other server.
						if (bean.getRcode().toString()
								.equals("0")) {
							pinM = bean.getPin().toString();
							tv_pin.setText(pinM);
							// This calls the two-argument overload, the last step of the checkPin
							// chain, using the phone read in initView.
							registerObd(phonenum, pinM);
						}
					}
				});
	}

	/**
	 * 把手机号和pin保存到服务器
	 * 
	 * @param tel
	 * @param pin
	 */
	private void registerObd(String tel, String pin) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("tel", tel);
		params.addQueryStringParameter("pin", pin);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST,
				"http://tt.carservice.example:8088/OBD/Addobd.ashx", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result
									.toString());
							JSONObject obj2 = obj.getJSONObject("Addobd");
							String result = obj2
									.getString("success");
							// Only the exact success text shows a toast; any other result and
							// parse errors are silent apart from the stack trace.
							if (result.equals("保存成功！")) {
								Toast.makeText(getActivity(), "pin已经保存",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void getpin() {
		// 获取pin码
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", "getpincode");
		params.addQueryStringParameter("para", "pin");
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET,
				"http://obd.carservice.example:10001/service.aspx", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println(">>>>>>>>>>>>>>>"
								+ responseInfo.result.toString());
						Gson gson = new Gson();
						PinCode pinCode = gson.fromJson(
								responseInfo.result.toString(), PinCode.class);
						// A code of "1" marks a usable PIN; other codes leave tv_pin unchanged.
						if (pinCode.getCode().equals("1")) {
							tv_pin.setText(pinCode.getPin().toString());
						}
					}
				});
	}

	/**
	 * 检查是否有手机信息
	 * 
	 * @param tel
	 */
	private void Checkmsg(String tel) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("tel", tel);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET,
				"http://tt.carservice.example:8088/obd/selectObd.ashx", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson = new Gson();
						CheckMsg checkmsg = gson.fromJson(
								responseInfo.result.toString(), CheckMsg.class);
						// "有信息" means a record exists. Each field is filled only when the server
						// value is non-empty, but it is made non-focusable either way, so the
						// record cannot be edited here.
						if (checkmsg.getSelectObd().getSuccess().toString()
								.equals("有信息")) {
							if (checkmsg.getSelectObd().getSIM().toString()
									.equals("")) {
								et_SIM.setFocusable(false);
							} else {
								et_SIM.setText(checkmsg.getSelectObd().getSIM());
								et_SIM.setFocusable(false);
							}

							if (checkmsg.getSelectObd().getShebei().toString()
									.equals("")) {
								et_equipment.setFocusable(false);
							} else {
								et_equipment.setText(checkmsg.getSelectObd()
										.getShebei());
								et_equipment.setFocusable(false);
							}

							if (checkmsg.getSelectObd().getAnzhuang()
									.toString().equals("")) {
								et_anzhuang.setFocusable(false);
							} else {
								et_anzhuang.setText(checkmsg.getSelectObd()
										.getAnzhuang());
								et_anzhuang.setFocusable(false);
							}

							if (!checkmsg.getSelectObd().getPin().toString()
									.equals("")) {
								tv_pin.setText(checkmsg.getSelectObd().getPin()
										.toString());
							}
							// With an existing record, neither binding nor fetching a new PIN is
							// possible from this screen.
							btn_bind.setClickable(false);
							btn_getpin.setClickable(false);
						}
					}
				});
	}
}
