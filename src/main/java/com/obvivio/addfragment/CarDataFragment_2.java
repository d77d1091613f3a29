/*
 * Looks up whether the saved phone number has a bound device, then runs a fault check for that
 * device and shows the result in one text view. checkObd posts the number to the binding service;
 * a "no information" reply leads to showTipsObd, and any other reply opens a non-cancelable
 * loading dialog and passes the device pin to update. update queries the error count, dismisses
 * that loading dialog, and on success plays the animated MyDialog with dialog_strings while
 * setting a fault or no-fault message. The text view is made visible by the MyDialog callback or
 * by the error paths.
 */
package com.obvivio.addfragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.obvivio.app.MainMyDearcarActivity;
import com.obvivio.bean.OObdBean;
import com.obvivio.bean.ObdBangBean;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.tool.ShareUtils;
import com.obvivio.view.MyDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class CarDataFragment_2 extends AbFragment {

	private View view;
	private TextView fragment_tv_cardata2;
	private MyDialog dialog;
	private String pin1;
	private AbLoadDialogFragment fragment;

	/**
	 * MyDialog calls this back when it finishes; posting to the UI thread lets the result text
	 * appear even if the callback comes from another thread.
	 */
	private MyDialog.OnBack onBack = new MyDialog.OnBack() {
		@Override
		public void onBack() {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					fragment_tv_cardata2.setVisibility(View.VISIBLE);
				}
			});
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_cardata2, null, false);
		fragment_tv_cardata2 = (TextView) view.findViewById(R.id.fragment_tv_cardata2);
		// The request is asynchronous, so dialog on the next line is already built when the
		// success callback later calls dialog.show().
		checkObd(ShareUtils.isGetPhone(getActivity()));
		dialog = new MyDialog(getActivity(),onBack);
		return view;
	}

	private void update(String pin) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", "geterrorcountbydevice");
		params.addQueryStringParameter("para", pin);
		HttpUtils utils = new HttpUtils();
		// fragment must already hold the loading dialog, since both callbacks dismiss it; checkObd
		// sets it just before calling this method.
		utils.send(HttpRequest.HttpMethod.GET, "http://obd.autoservice.example:10001/service.aspx", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("1obdtag123", "故障诊断===" + responseInfo.result.toString());
				Gson gson = new Gson();
				fragment.dismiss();
				OObdBean oObdBean = gson.fromJson(responseInfo.result.toString(), OObdBean.class);
				// The code is compared as text; any value other than "1" shows the server-error
				// message and never opens MyDialog.
				if (oObdBean.getCode().toString().equals("1")) {
					dialog.show();
					dialog.setGif(R.raw.b123);
					dialog.setTime(200);
					dialog.setDialog_text(dialog_strings);
					// A non-empty response list means faults were reported. For example, two
					// entries give the "go to a service station" message, while an empty list
					// gives the all-clear message.
					if (oObdBean.getResponse().size()>0){
                        fragment_tv_cardata2.setText("发现故障，请前往服务站检修");
                    }else {
                        fragment_tv_cardata2.setText("恭喜您，您的车辆未发现故障，请您放心行驶");
                    }
				} else {
					fragment_tv_cardata2.setText("服务器异常");
					fragment_tv_cardata2.setVisibility(View.VISIBLE);
				}

			}

			// Only the loading dialog is closed here, so the text view keeps whatever it showed
			// before.
			@Override
			public void onFailure(HttpException e, String s) {
			fragment.dismiss();
			}
		});

	}

	/**
	 * 查询绑定接口
	 */
	private void checkObd(String tel) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("tel", tel);
		com.lidroid.xutils.HttpUtils utils = new com.lidroid.xutils.HttpUtils();
		utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, "http://tt.autoservice.example:8088/OBD/obd.ashx", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				ObdBangBean bean = gson.fromJson(responseInfo.result.toString(), ObdBangBean.class);
				// The literal means "no information" and marks a phone number with no bound
				// device.
				if (bean.getObd().getSuccess().equals("无信息")) {
					showTipsObd();
				} else {
					fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "正在启动故障检测模块");
					fragment.setCancelable(false);//加载提示框
					// The device pin from the binding reply is the para value that update sends.
					pin1 = bean.getObd().getShebei();//获取设备pin码
					update(pin1);
				}
			}

			// No loading dialog has been created on this path yet, so only the network-error text
			// is shown.
			@Override
			public void onFailure(HttpException e, String s) {
				System.out.println("ssssss");
				e.printStackTrace();
				fragment_tv_cardata2.setText("网络异常，请稍后重试");
				fragment_tv_cardata2.setVisibility(View.VISIBLE);

			}
		});
	}

	/**
	 * Choosing yes opens the main activity with the extra fromtip=tip and does not dismiss the
	 * prompt here, while choosing no only dismisses it.
	 */
	public void showTipsObd() {
		final TooPromptdiaog promptdiaog = new TooPromptdiaog(getActivity(), "是否去绑定设备");
		promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
			@Override
			public void onYesClick() {
				Intent intent = new Intent(getActivity(), MainMyDearcarActivity.class);
				intent.putExtra("fromtip", "tip");
				startActivity(intent);
			}

			@Override
			public void onNoClick() {
				promptdiaog.dismiss();

			}
		});
		promptdiaog.show();
	}
	/**
	 * These labels are handed to MyDialog through setDialog_text during the fault-check animation.
	 * Field initializers run at construction, so the array is filled before any callback reads it.
	 */
	private String[] dialog_strings = { "启动开关(T50)状态", "油门踏板1的电压值", "油门踏板开度", "辅助刹车开关", "排气制动阀开度实际值", "离合器开关状态", "空调开关状态", "车速", "进气预热开关状态", "传感器测得的风扇速度",

			"巡航控制+键的原始值", "巡航控制关闭键的原始值 ", "最大车速限制开关原始值 ", "可调最大车速限值按钮状态 ", "油门踏板扭矩需求值 ", "车速限制", "扭矩限制变化最小值", "上游排温传感器电压值 ", "尿素液位传感器电压值 ",
			"上游排气温度", "SCR系统压力状态", "Nox传感器加热状态", "从CAN接收到的Nox浓度", "燃油温度", "油量计量单元电流设定值 ", "远程油门开度 ", "远程油门传感器2电压值", "喷油器加电时间1 ", "累计运行里程 "
			, "尿素泵设定的占空比 ", "尿素泵工作占空比 ", "PTO开关状态", "EGR开度", "排气温度", "尿素喷射压力传感器电压值", "尿素温度传感器电压值", "SCR系统压力状态", "要求尿素喷射量 ", "下游NOx浓度信号", "压力补偿Nox信号", "油量计量单元占空比", "燃油计量单元实际电流值 ", "远程油门传感器1电压值", "机油压力 ", "喷油器加电时间2 ", "累计燃油消耗量 "
			, "尿素转向阀状态 ", "尿素喷射阀工作占空比 ", "尿素泵压力", "EGR率目标值 ", "累计尿素溶液消耗量", "点火开关(T15)状态", "启动继电器状态 ", "油门踏板2的电压值", "主刹车状态 ", "发动机制动开关状态 ",
			"排气制动阀开度设定值 ", "变速箱空挡位置状态信号 ", "电源电压 ", "传感器车速 ", "预热指示灯状态 ", "风扇转速设定值 ", "巡航控制-键的原始值", "巡航控制恢复键的原始值 ", "最大车速限制开关值 ",
                                    "PTO开关的原始输入电压值", "油门踏板导向扭矩 ", "扭矩限制变化最大值 " };
}
