/*
 * Shows one after-sales request passed in by the caller, together with a map of the device's
 * current location. onCreate binds the views, starts the MapView lifecycle and the map, then fills
 * the text fields from the first map in the "Map" parcelable list and builds image URLs for the
 * photo grid. The map gets its location through LocationSource: activate() creates and starts a
 * high-accuracy location client, each successful fix is passed on to the map, and deactivate() on
 * pause stops and releases the client. The lifecycle callbacks are handed on to the MapView.
 */
package com.obvivio.modular.about.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.image.AbImageLoader;
import com.ab.view.titlebar.AbTitleBar;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.adp.ImageShowAdapter;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 售后服务的详情
 */
public class ShouhouDetails extends AbActivity implements LocationSource,
		AMapLocationListener {
	LinearLayout ll_customfinsh;
	TextView tv_detail_name, tv_detail_number, tv_detail_model,
			tv_detail_buytime, tv_detail_price, tv_detail_selltime,
			tv_info_number, tv_info_phone, tv_info_address, tv_info_service,
			tv_detail_reson, tv_shenhe, tv_reson;
	ImageView img_detail;
	Map<String, Object> map;
	String photo = null;
	List<String> mPhotoList;
	ImageShowAdapter mImagePathAdapter;
	LinearLayout shouhou_liner;
	GridViewForScrollView shouhou_grid;
	/** HTTP请求工具类. */
	private AbHttpUtil mAbHttpUtil = null;
	/** 地图相关类 */
	private MapView mapView;
	private AMap aMap;
	/**
	 * The map sets this in activate(), and deactivate() clears it. Fixes are only passed on while
	 * it is non-null.
	 */
	private OnLocationChangedListener mListener;
	/**
	 * Built lazily in activate() and released in deactivate(), so it is null while the screen is
	 * paused.
	 */
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	private AbTitleBar abTitleBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.shouhou_details);
		ImmersionBar.Bar(this);
		initView();
		// MapView needs its own onCreate before the map is shown. aMap is fetched in
		// init() just below.
		mapView.onCreate(savedInstanceState);
		init();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		List<Object> list = new ArrayList<Object>();
		// The caller must put a list whose first element is the detail map under the key "Map". A
		// missing extra or an empty list fails here.
		list = (List) bundle.getParcelableArrayList("Map");
		map = (Map<String, Object>) list.get(0);// 详情列表
		// Each field below is read with toString(), so every key used must be present and non-null
		// in the map.
		String url = "http://www.parts.example/" + map.get("goodsurl");
		AbImageLoader abImageLoader = AbImageLoader.getInstance(this);
		abImageLoader.display(img_detail, url, R.drawable.wu);
		tv_detail_name.setText(map.get("goodsName").toString());
		tv_detail_number.setText("商品型号:" + map.get("goodsPart").toString());
		tv_detail_model.setText("商品件号:" + map.get("goodsSn").toString());
		tv_detail_buytime.setText("购买时间:" + map.get("logTime").toString());
		tv_detail_price.setText("购买价格:￥" + map.get("shopPrice").toString());
		tv_detail_selltime.setText("售后时间:" + map.get("createTime").toString());
		tv_info_number.setText("件号:" + map.get("orderNo").toString());
		tv_info_phone.setText("电话:" + map.get("phone").toString());
		tv_info_address.setText("地区:" + map.get("address").toString());
		tv_info_service.setText("服务站:" + map.get("remark").toString());
		tv_detail_reson.setText(map.get("reason").toString());
		tv_reson.setText( map.get("content").toString());
		// equals compares against a boxed Integer, so only an Integer 1 or 2 selects the first two
		// branches. Any other value, including the string "1", shows approved. Only the rejected
		// state keeps the review box and the reason visible.
		if (map.get("shu").equals(1)) {
			tv_shenhe.setText("审核结果:未通过");
		} else if (map.get("shu").equals(2)) {
			tv_shenhe.setText("审核结果:审核中");
			shouhou_liner.setVisibility(View.GONE);// 隐藏审核框
			tv_detail_reson.setVisibility(View.GONE);// 隐藏原因
		} else {
			tv_shenhe.setText("审核结果:已通过");
			shouhou_liner.setVisibility(View.GONE);// 隐藏审核框
			tv_detail_reson.setVisibility(View.GONE);// 隐藏原因
		}

		// The photo field holds image paths joined by '|'. A null value gives no images.
		photo = (String) map.get("photo".toString());
		System.out.println("审核图片=================" + photo);
		mPhotoList = new ArrayList<String>();
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// A missing or empty value gives no entries, so the grid then shows no
		// images.
		String[] strarray = (photo == null || photo.isEmpty()) ? new String[0] : photo.split("\\|");

		// Each path gets the site prefix, so "a.jpg|b.jpg" gives two grid entries.
		for (int i = 0; i < strarray.length; i++) {
			System.out.println("URL.SITE_URL" + strarray[i]);
			mPhotoList.add("http://www.parts.example/" + strarray[i]);
			System.out.println("图片=================" + strarray[i]);
		}
		mImagePathAdapter = new ImageShowAdapter(
				ShouhouDetails.this, mPhotoList, 200, 200);
		shouhou_grid.setAdapter(mImagePathAdapter);
	}

	private void initView() {
		shouhou_liner = (LinearLayout) findViewById(R.id.shouhou_liner);
		shouhou_grid = (GridViewForScrollView) findViewById(R.id.shouhou_grid);
		img_detail = (ImageView) findViewById(R.id.img_detail);
		tv_detail_name = (TextView) findViewById(R.id.tv_detail_name);
		tv_detail_number = (TextView) findViewById(R.id.tv_detail_number);
		tv_detail_model = (TextView) findViewById(R.id.tv_detail_model);
		tv_detail_buytime = (TextView) findViewById(R.id.tv_detail_buytime);
		tv_detail_price = (TextView) findViewById(R.id.tv_detail_price);
		tv_detail_selltime = (TextView) findViewById(R.id.tv_detail_selltime);
		tv_info_number = (TextView) findViewById(R.id.tv_info_number);
		tv_info_phone = (TextView) findViewById(R.id.tv_info_phone);
		tv_info_address = (TextView) findViewById(R.id.tv_info_address);
		tv_info_service = (TextView) findViewById(R.id.tv_info_service);
		tv_detail_reson = (TextView) findViewById(R.id.tv_detail_reson);
		ll_customfinsh = (LinearLayout) findViewById(R.id.ll_customfinsh);
		ll_customfinsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShouhouDetails.this.finish();
				System.gc();
			}
		});
		tv_shenhe = (TextView) findViewById(R.id.tv_shenhe);
		tv_reson = (TextView) findViewById(R.id.tv_reson);

		mapView = (MapView) findViewById(R.id.map);

	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The guard keeps the map from being set up twice if init() runs again.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// Registering this activity as the location source means the map calls its activate() and
		// deactivate() once the location layer below is enabled.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		// 设置定位类型为只定位
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Location is stopped while the screen is hidden. Because deactivate() nulls the client, a
		// later activate() builds a new one.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// The client is usually already null after onPause, so this guard skips a second release.
		if (null != mlocationClient) {
			mlocationClient.onDestroy();
		}
	}

	/*
	 * 自定义蓝点图片和样式
	 */
	private void etupLocationStyle() {
		// 自定义系统定位蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// 自定义定位蓝点图标
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.car_marker));
		// 将自定义的 myLocationStyle 对象添加到地图上
		aMap.setMyLocationStyle(myLocationStyle);

	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// An error code of 0 marks a successful fix; only then is the custom icon applied and the
		// fix passed to the map. Otherwise the code and message are logged.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				etupLocationStyle();// 自定义蓝点图片和样式
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode() + ": "
						+ amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// Only the first activation since the last deactivate() builds and starts a client, while
		// the listener is replaced on every call.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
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

}
