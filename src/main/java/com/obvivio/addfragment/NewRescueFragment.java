/*
 * Shows a map centred on the device, asks a server for service stations around the first location
 * fix, and puts a pin for each one with a custom info window for calling that station or
 * requesting rescue from it. The fragment serves as AMap's LocationSource: the map calls activate,
 * which starts a high-accuracy location client, and its fixes come back through onLocationChanged,
 * where only the first successful fix starts the station query. Each station's fields are kept in
 * marker_all_map under the marker's id, and the info window adapter reads them back when a pin is
 * tapped. A second path asks an OBD endpoint for a bound device and then polls a coordinate
 * endpoint every five seconds, converting each GPS position into map coordinates for a car marker.
 */
package com.obvivio.addfragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.obvivio.app.MainMyDearcarActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.LatLonBean;
import com.obvivio.bean.ObdBangBean;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.activity.RescueEvaluationActivity;
import com.obvivio.modular.homepage.activity.RescueTableActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRescueFragment extends AbFragment
		implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, View.OnClickListener {
	private TextureMapView mapView;
	private AMap aMap;
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	private LatLng latLng;

	/*
	 * 记录当前的marker
	 */
	private Marker currentMarker;
	/**
	 * Holds the station array from the latest successful service response and is replaced on each
	 * one.
	 */
	private JSONArray jsonArr;
	MarkerOptions markerOption;// marker 点
	View view;
	/**
	 * Keyed by Marker.getId(). Each value is a String map with userAddress, remark, email, id and
	 * userPhoto1. Only markers added through addMarker get an entry.
	 */
	Map<String, Map> marker_all_map = new HashMap<>();// 存放所有marker点的map
	/**
	 * Set from the first fix as "latitude,longitude" and handed to the rescue screen.
	 */
	String zuobiao;// 经纬度
	String address; // 地址

	/**
	 * Cleared after the first successful fix, so the station query and zoom-out run once per
	 * fragment instance. deactivate does not reset it.
	 */
	boolean isFirstLoc = true;
	TextView recuse_table;
	String fuwuid;// 服务站id
	/**
	 * Overwritten each time an info window is built, so it holds the phone value of the station
	 * whose window was built most recently.
	 */
	String email;// 电话
	LinearLayout ll_emergencyfinsh;
	private Marker marker;
	/**
	 * pin1 and equipmentNum come from the OBD response and are read by the polling runnable.
	 * latStr and lonStr keep the raw coordinate strings from the latest poll.
	 */
	String pin1, equipmentNum, lonStr, latStr;
	private String currentTimesecond;
	private String foreTimesecond;
	private String value;
	LatLng ll;
	/**
	 * Created in ininView during onCreateView, so it posts to that thread's looper. It drives the
	 * five-second coordinate poll.
	 */
	private Handler mHandler;

	/**
	 * 方法必须重写
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.emergency_rescue, null, false);
		// Must run before mapView.onCreate, because it is what assigns mapView.
		ininView();
		// The map view must get onCreate before init asks it for the AMap instance.
		mapView.onCreate(savedInstanceState);
		init();
		return view;
	}

	private void ininView() {
		mapView = view.findViewById(R.id.mapjy);
		recuse_table = view.findViewById(R.id.recuse_table);
		mHandler = new Handler();
		recuse_table.setOnClickListener(this);
	}

	private void init() {
		// The null check keeps map setup and the initial zoom of 19 to a single run while aMap is
		// kept.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
			// 设置缩放级别
			aMap.moveCamera(CameraUpdateFactory.zoomTo(19f));
			
		}
		
	}

	private void setUpMap() {
		// 自定义系统定位小蓝点
		aMap.setLocationSource(this);
		// 设置默认定位按钮是否显示
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationEnabled(true);

		// LOCATE mode makes the location layer locate and move the camera to the fix.
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

		aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
		// The adapter is a field initializer, so it already exists by the time onCreateView
		// reaches this line.
		aMap.setInfoWindowAdapter(infoWindowAdapter);// 设置自定义InfoWindow样式
		aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
	}

	

	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// deactivate destroys and nulls the client, so location starts again only when the next
		// activate builds a new one.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// The check is needed because deactivate may already have destroyed and nulled the client.
		if (null != mlocationClient) {
			mlocationClient.onDestroy();
		}
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes that arrive after deactivate, when mListener is null, are dropped.
		if (mListener != null && amapLocation != null && amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				// Every successful fix moves the blue dot, but only the first one triggers the
				// query below.
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				if (isFirstLoc) {
					isFirstLoc = false;
					ll = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
					Log.i("location", "la  : " + amapLocation.getLatitude() + "  lo : " + amapLocation.getLongitude());
					// aa is "longitude,latitude" for the server, while bb is "latitude,longitude"
					// for zuobiao. For example, latitude 31.2 and longitude 121.5 give aa
					// "121.5,31.2" and bb "31.2,121.5".
					String aa = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
					String bb = amapLocation.getLatitude() + "," + amapLocation.getLongitude();
					zuobiao = bb;
					service(aa);
					address = amapLocation.getAddress();
					// Replaces the initial zoom of 19 with 12, so a wider area around the user is
					// visible.
					aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
				}

			} else {
				/*
				 * errCode等于0代表定位成功，其他的为定位失败
				 */
				String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
				// Failures are only logged. isFirstLoc stays true, so the next successful fix
				// still runs the station query.
				Log.e("AmapErr", errText);
			}
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The client is built once per activate/deactivate cycle. A repeated activate only
		// replaces the listener.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(getActivity());
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

			mlocationClient.setLocationOption(mLocationOption);
			// 开始定位
			mlocationClient.startLocation();

		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	/**
	 * 往地图上添加marker
	 */
	private void addMarker(double x, double y, Map m) {
		MarkerOptions markerOptions = new MarkerOptions();
		// x goes to LatLng's first (latitude) argument and y to its second (longitude) argument.
		latLng = new LatLng(x, y);
		markerOptions.position(latLng);
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.redpin));
		markerOptions.title("");
		markerOptions.snippet("");
		// After the loop in service, currentMarker points at the last station added, and
		// onMarkerClick later replaces it with the tapped one.
		currentMarker = aMap.addMarker(markerOptions);
		marker_all_map.put(currentMarker.getId(), m);// 存放每个marker的原数据
		System.out.println("-------------------------------------------看打印的是几" + currentMarker.getId());

	}

	// 查找服务站
	public void service(String aa) {
		// Posts the position in "longitude,latitude" order, as built in onLocationChanged.
		AbRequestParams params = new AbRequestParams();
		params.put("position", aa);
		Request.Post(URL.service, params, new AbStringHttpResponseListener() {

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
					JSONObject result = new JSONObject(content);
					// org.json's get throws JSONException when "data" is absent, so a missing key
					// ends in the catch below rather than failing the null test.
					if (result.get("data") != null) {
						jsonArr = (JSONArray) result.get("data");
						for (int i = 0; i < jsonArr.length(); i++) {
							Map<String, String> map = new HashMap<>();
							JSONObject _json = (JSONObject) jsonArr.get(i);
							// userPosition为“纬度,经度”
							String[] aa = _json.get("userPosition").toString().split(",");
							// For a userPosition of "a,b", y is "a" and x is "b". addMarker(x, y)
							// then builds LatLng(b, a).
							String y = aa[0];
							String x = aa[1];
							map.put("userAddress", _json.get("userAddress").toString());
							map.put("remark", _json.get("remark").toString());
							map.put("email", _json.get("email").toString());
							map.put("id", _json.get("id").toString());
							map.put("userPhoto1", _json.get("userPhoto1").toString());

							// A NumberFormatException from parseDouble is not a JSONException, so
							// the catch below does not handle it.
							addMarker(Double.parseDouble(x), Double.parseDouble(y), map);

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Hides the info window of currentMarker, which is either the last tapped marker or the last
	 * station added.
	 */
	public void onMapClick(LatLng latLng) {
		if (currentMarker != null) {
			currentMarker.hideInfoWindow();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		currentMarker = marker;
		marker.showInfoWindow();
		// Returning true consumes the tap, so the map skips its own default marker-click handling
		// and only this window is shown.
		return true;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// getObject is "marker" for the car marker and unset for station pins.
		Log.i("marker", marker.getObject() + "onInfoWindowClick: " + marker.getId());
		if (currentMarker != null) {
			currentMarker.hideInfoWindow();
		}
		System.out.println(marker.getObject() + "onInfoWindowClick: " + marker.getId() + "0");
	}

	/**
	 * 自定义infowindow窗口
	 */
	AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

		@Override
		public View getInfoWindow(final Marker marker) {
			// A new view is inflated on every call. Because it returns a non-null view, AMap uses
			// it as the whole window and getInfoContents is not used.
			View infoWindow = getActivity().getLayoutInflater().inflate(R.layout.infowindow_layout, null);

			String url = null;
			ImageView image_photo = (ImageView) infoWindow.findViewById(R.id.image_photo);
			// The photo path is appended to a fixed base address only when it is longer than four
			// characters. Otherwise url stays null and the loader falls back to the placeholder
			// drawable.
			if (marker_all_map.get(marker.getId()).get("userPhoto1").toString().length() > 4) {

				String photoUrl = "http://www.rescue-app.example/" + marker_all_map.get(marker.getId()).get("userPhoto1").toString();
				AbImageLoader.getInstance(getActivity()).display(image_photo, photoUrl, R.drawable.kaishishangjia);
			} else {
				AbImageLoader.getInstance(getActivity()).display(image_photo, url, R.drawable.kaishishangjia);
			}

			TextView my_postion = (TextView) infoWindow.findViewById(R.id.my_postion);
			my_postion.setText("服务站名称:" + marker_all_map.get(marker.getId()).get("remark").toString());

			TextView my_dianhua = (TextView) infoWindow.findViewById(R.id.my_dianhua);
			// Writing the field here is what the rescue button below later sends as email.
			email = marker_all_map.get(marker.getId()).get("email").toString();
			my_dianhua.setText("服务站电话:" + email);

			TextView my_address = (TextView) infoWindow.findViewById(R.id.my_address);
			my_address.setText("服务站地址:" + marker_all_map.get(marker.getId()).get("userAddress").toString());

			// This local shadows the field of the same name and is captured by the rescue click
			// handler.
			final String fuwuid = marker_all_map.get(marker.getId()).get("id").toString();

			Button bt_dianhua = (Button) infoWindow.findViewById(R.id.bt_dianhua);
			bt_dianhua.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					final TooPromptdiaog promptdiaog = new TooPromptdiaog(getActivity(),
							"是否拨打电话:" + marker_all_map.get(marker.getId()).get("email").toString());
					promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
						@Override
						public void onYesClick() {
							// ACTION_CALL dials without further confirmation and needs the
							// CALL_PHONE permission on Android.
							Intent intent = new Intent(Intent.ACTION_CALL);
							String tel = "tel:" + marker_all_map.get(marker.getId()).get("email").toString();
							intent.setData(Uri.parse(tel));
							startActivity(intent);
							promptdiaog.dismiss();
						}

						@Override
						public void onNoClick() {
							promptdiaog.dismiss();
						}
					});
					promptdiaog.show();
				}
			});

			Button bt_jiuyuan = (Button) infoWindow.findViewById(R.id.bt_my_jiuyuan);
			// 服务站救援
			bt_jiuyuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(), RescueEvaluationActivity.class);
					Bundle mBundle = new Bundle();
					// address and zuobiao come from the first fix, email is the field as of the
					// last window built, and fuwuid is this marker's station id.
					mBundle.putSerializable("address", address);
					mBundle.putSerializable("email", email);
					mBundle.putSerializable("fuwuid", fuwuid);
					mBundle.putSerializable("zuobiao", zuobiao);
					intent.putExtras(mBundle);
					startActivity(intent);
					marker.hideInfoWindow();
				}
			});

			return infoWindow;
		}

		@Override
		public View getInfoContents(Marker arg0) {
			return null;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only recuse_table is registered with this listener in ininView. The "type" extra of 1
		// goes to RescueTableActivity.
		case R.id.recuse_table:
			Intent recuse_float = new Intent(getActivity(), RescueTableActivity.class);
			recuse_float.putExtra("type", 1);
			startActivity(recuse_float);
			break;
		}
	}

	/**
	 * Queries the OBD endpoint by phone number. A "无信息" reply offers to bind a device, and a "有信息"
	 * reply with a non-empty device starts the coordinate poll. Any other reply does nothing.
	 */
	private void checkObd(String tel) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("tel", tel);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://tt.rescue-app.example:8088/OBD/obd.ashx", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("shifu", responseInfo.result.toString());
						Gson gson = new Gson();
						ObdBangBean bean = gson.fromJson(responseInfo.result.toString(), ObdBangBean.class);
						if (bean.getObd().getSuccess().equals("无信息")) {
							showTipsObd();
						} else if (bean.getObd().getSuccess().equals("有信息")) {
							if (!bean.getObd().getShebei().equals("")) {
								pin1 = bean.getObd().getPin();
								equipmentNum = bean.getObd().getShebei();
								//  定时器
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										// pin1 and equipmentNum are read from the fields on every
										// run, so a later OBD response changes what the next poll
										// sends.
										gainTime(pin1,equipmentNum);
										mHandler.postDelayed(this,5000);
									}
								});

							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				});
	}

	public void showTipsObd() {
		final TooPromptdiaog promptdiaog = new TooPromptdiaog(getActivity(), "是否去绑定设备");
		promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
			@Override
			public void onYesClick() {
				// Yes opens the car screen with "fromtip" set to "tip". Only No dismisses the
				// dialog here.
				Intent intent = new Intent(getActivity(), MainMyDearcarActivity.class);// 跳转至我的爱车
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
	 * Builds a one-minute window ending now as "device|start|end". For example, a current time of
	 * 10:30:00 gives a start of 10:29:00 on the same day, with both times in yyyy-MM-dd HH:mm:ss
	 * form.
	 */
	private void gainTime(String pin1,String equipmentNum) {
		//获取当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		currentTimesecond = formatter.format(curDate);
		// The current time is formatted, parsed back, moved back 60000 ms and formatted again. If
		// the parse fails, timeStrToSecond returns -1.
		foreTimesecond = NewRescueFragment.getDateTimeFromMillisecond(NewRescueFragment.timeStrToSecond(currentTimesecond));
		value = equipmentNum +"|"+foreTimesecond+"|"+currentTimesecond;
		updateLanLon("getcoordinate",pin1,value);
	}

	public static String getDateTimeFromMillisecond(Long millisecond) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date(millisecond);
		String dateStr = simpleDateFormat.format(date);
		return dateStr;
	}

	public static Long timeStrToSecond(String time) {

		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Both formatting and parsing use the default time zone, so subtracting 60*1000 ms
			// shifts the wall-clock time by exactly one minute.
			Long second = format.parse(time).getTime()-60*1000;// 毫秒值减去一分钟
			return second;

		} catch (Exception e) {
			e.printStackTrace();
			return -1L;
		}
	}

	private void updateLanLon(String getcoordinate,String pin,String value) {
		RequestParams params = new RequestParams();
		// The method name, pin and value are all sent as GET query parameters.
		params.addQueryStringParameter("method", getcoordinate);
		params.addQueryStringParameter("pin", pin);
		params.addQueryStringParameter("value", value);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://obd.rescue-app.example:10001/ajaix2.aspx", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("jingjing", responseInfo.result.toString());
						Gson gson = new Gson();
						LatLonBean bean = gson.fromJson(responseInfo.result.toString(), LatLonBean.class);
						// rcode is compared as the string "0". Any other code leaves the map
						// unchanged.
						if (bean.getRcode().toString().equals("0")) {
							double douLat;
							double douLon;
							if (bean.getGetheart().size() > 0) {
								//取最后一个getheart中values索引为1、2的value，分别为纬度、经度
								latStr = bean.getGetheart().get(bean.getGetheart().size()-1).getValues().get(1).getValue();
								lonStr= bean.getGetheart().get(bean.getGetheart().size()-1).getValues().get(2).getValue();
								// The latitude string is read as two integer digits followed by
								// the fraction, so "3112345" becomes 31.12345.
								String douLatFirst = latStr.substring(0,2);
								String douLatSecond = latStr.substring(2,latStr.length());
								douLat = Double.valueOf(douLatFirst+"."+douLatSecond);
								// The longitude string is read as three integer digits followed by
								// the fraction, so "1214567" becomes 121.4567.
								String douLonFirst = lonStr.substring(0,3);
								String douLonSecond = lonStr.substring(3,lonStr.length());
								douLon = Double.valueOf(douLonFirst+"."+douLonSecond);
								System.out.println(">>>>>>>>>>>>>>>经纬度"+douLat+douLon);
								addMarker1(douLat,douLon);
								// The last decoded position is cached through
								// MyApplication.editor, so a later reply with no heart entries can
								// still place the car.
								MyApplication.editor.putString("douLat",String.valueOf(douLat));
								MyApplication.editor.putString("douLon",String.valueOf(douLon));
								MyApplication.editor.commit();
							}else {
								// Falls back to the cached position only when both stored strings
								// are non-empty.
								if (!MyApplication.preferences.getString("douLat","").equals("")
										&& !MyApplication.preferences.getString("douLon","").equals("")) {
									douLat = Double.valueOf(MyApplication.preferences.getString("douLat",""));
									douLon = Double.valueOf(MyApplication.preferences.getString("douLon",""));
									// Each poll adds another car marker. The marker field holds
									// only the newest one, and earlier ones stay on the map.
									addMarker1(douLat,douLon);
								}
							}

						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				});
	}

	/**
	 * Places the car marker as a draggable flat pin tagged "marker". It has no entry in
	 * marker_all_map.
	 */
	private void addMarker1(double lat, double lon) {
		MarkerOptions markerOption = new MarkerOptions();
		LatLng latLng = new LatLng(lat,lon);
		// 将GPS坐标转换为高德坐标
		CoordinateConverter converter = new CoordinateConverter(getActivity());
		converter.from(CoordinateConverter.CoordType.GPS);
		//latLng为待转换坐标
		converter.coord(latLng);
		LatLng desLatLng = converter.convert();
		markerOption.position(desLatLng);
		markerOption.title("").snippet("");
		markerOption.draggable(true);
		markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.set_carlocation)));
		markerOption.setFlat(true);
		marker = aMap.addMarker(markerOption);
		marker.setObject("marker");
	}

}
