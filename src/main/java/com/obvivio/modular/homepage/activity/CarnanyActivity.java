/*
 * Shows today's track of the device tied to the stored phone on a map and animates a car marker
 * along it. getTrack converts each GPS point to the map's coordinates and fills track. showTrack
 * then draws the line, puts the marker on the last point and fits the camera. Replay restarts the
 * move runnable from step 0, which advances the marker one point every 500 ms until the end. Pause
 * toggles between removing and reposting it, so playback resumes from the current step. The map
 * view gets the activity's lifecycle calls, and onDestroy cancels pending moves.
 */
package com.obvivio.modular.homepage.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.ShareUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全卫士: today's route of the car's OBD device on the map, which can be played back (a car marker
 * going along it) and paused.
 */
public class CarnanyActivity extends AbActivity implements View.OnClickListener {

	private TextureMapView mapView;
	private AMap aMap;
	private TextView tv_tishi;
	private Button btn_replay, btn_pause;
	private final List<LatLng> track = new ArrayList<LatLng>();
	private final Handler handler = new Handler();
	private Marker car;
	/**
	 * The index of the next track point to show; it runs from 0 up to track.size().
	 */
	private int step;
	private boolean paused;

	private final Runnable move = new Runnable() {
		@Override
		public void run() {
			// Example: with 3 points, the marker goes to points 0, 1 and 2 at 0, 500 and 1000 ms.
			// Then step is 3 and no further post is made, until replay resets step.
			if (step < track.size()) {
				car.setPosition(track.get(step++));
				handler.postDelayed(this, 500);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_carnany);
		ImmersionBar.Bar(this);
		mapView = (TextureMapView) findViewById(R.id.map_carnanny);
		// The map view has to receive the activity's lifecycle calls, starting with onCreate here
		// before getMap is used.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		tv_tishi = (TextView) findViewById(R.id.tv_carnanny_tishi);
		btn_replay = (Button) findViewById(R.id.im_carnanny_gjhf);
		btn_pause = (Button) findViewById(R.id.im_carnanny_ztbf);
		((LinearLayout) findViewById(R.id.ll_carnanyfinsh)).setOnClickListener(this);
		btn_replay.setOnClickListener(this);
		btn_pause.setOnClickListener(this);
		getTrack(ShareUtils.isGetPhone(this));
	}

	/** Today's positions of the device bound to the phone (GPS coordinates). */
	private void getTrack(String tel) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("tel", tel);
		new HttpUtils().send(HttpRequest.HttpMethod.GET, URL.TRACKLATLON, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject result = new JSONObject(responseInfo.result).getJSONObject("track");
					JSONArray data = result.getJSONArray("data");
					CoordinateConverter converter = new CoordinateConverter(CarnanyActivity.this);
					// The source type is set once; each point is then handed to coord and read
					// back through convert.
					converter.from(CoordinateConverter.CoordType.GPS);
					// The list is cleared first so it holds only this response's points.
					track.clear();
					for (int i = 0; i < data.length(); i++) {
						JSONObject point = data.getJSONObject(i);
						converter.coord(new LatLng(point.getDouble("lat"), point.getDouble("lon")));
						track.add(converter.convert());
					}
					showTrack();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				// On failure track stays empty and car stays null, so both playback buttons do
				// nothing.
				tv_tishi.setText("网络连接超时");
			}
		});
	}

	private void showTrack() {
		// With no points no marker is made; car stays null, and the replay and pause branches
		// check for that.
		if (track.isEmpty()) {
			tv_tishi.setText("今日暂无轨迹");
			return;
		}
		tv_tishi.setText("今日轨迹共" + track.size() + "个点");
		aMap.addPolyline(new PolylineOptions().addAll(track).width(10).color(Color.BLUE));
		// The marker starts on the last point, the latest position, until playback moves it.
		car = aMap.addMarker(new MarkerOptions().position(track.get(track.size() - 1))
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.set_carlocation))));
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		for (LatLng point : track) {
			bounds.include(point);
		}
		// The camera fits every point, with 100 pixels of padding around the bounds.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_carnanyfinsh:
				finish();
				break;
			case R.id.im_carnanny_gjhf:
				if (car != null) {
					// Pending moves are removed before posting, so two chains of the runnable
					// never run at once, which would double the speed.
					handler.removeCallbacks(move);
					step = 0;
					paused = false;
					btn_pause.setText("暂停");
					handler.post(move);
				}
				break;
			case R.id.im_carnanny_ztbf:
				if (car != null) {
					paused = !paused;
					btn_pause.setText(paused ? "继续" : "暂停");
					if (paused) {
						handler.removeCallbacks(move);
					} else {
						// Resuming posts the runnable again, continuing from step; if playback had
						// already reached the end, it stops at once.
						handler.post(move);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// Moves are cancelled before the map view is destroyed, so no move can touch the marker
		// afterwards.
		handler.removeCallbacks(move);
		mapView.onDestroy();
		super.onDestroy();
	}
}
