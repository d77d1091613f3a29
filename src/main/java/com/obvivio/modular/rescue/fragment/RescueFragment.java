/*
 * Shows a list of rescue service providers fetched from a server, filtered by three drop-down
 * popups for region, star rating and service type. onCreateView turns the city name saved under
 * "city" in the "student" preferences into province and city codes. initData then posts these
 * codes with the static star and tags filters and refills listitem, which the list adapter shares.
 * jiazaishuju builds parallel region names and codes for the saved city, and setupViews turns them
 * into the region popup; leiXingData loads service types and only then creates the third popup.
 * Picking a city in CityListActivity or any popup item rewrites the filter fields and reloads the
 * list.
 */
package com.obvivio.modular.rescue.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.app.MyApplication;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.activity.EmergencyRescueActivity;
import com.obvivio.modular.rescue.fragment.Activity.RescueFragment_item;
import com.obvivio.modular.rescue.fragment.Adapter.AbstractSpinerAdapter;
import com.obvivio.modular.rescue.fragment.Adapter.CustemSpinerAdapter;
import com.obvivio.modular.rescue.fragment.Adapter.RescueFragment_Adapter;
import com.obvivio.modular.rescue.fragment.Entity.CustemObject;
import com.obvivio.modular.rescue.fragment.Entity.RescueFragment_Entity;
import com.obvivio.modular.rescue.fragment.view.SpinerPopWindow;
import com.obvivio.tool.QUbianma;
import com.obvivio.view.cityselect.CityListActivity;
import com.obvivio.view.cityselect.MyDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RescueFragment extends AbFragment implements View.OnClickListener {
	QUbianma qUbianma;// 初始化各种地址的编码对象
	private View mRootView;
	View view;
	private AbLoadDialogFragment fragment;
	TextView tv_fujin_recuse;
	private TextView rescuefragmen_diqu;
	TextView order_tv;// 显示“暂无数据”的控件
	LinearLayout tankuang1, tankuang2, tankuang3;// 矩形框1,2,3
	// 区域数据中的省市区编码
	public static String province;
	public static String city;
	public static String district;
	/**
	 * Star filter, set to the chosen popup position as text; it stays null until a star option is
	 * picked.
	 */
	public static String star;// 用于判断是几星服务
	/**
	 * Service-type filter, set to the chosen popup position as text; null until a choice is made.
	 */
	public static String tags;

	// 区域数据列表
	String[] names;
	/**
	 * Region codes parallel to names: qubianmas[i] is the code of names[i].
	 */
	String[] qubianmas;

	private SpinerPopWindow mSpinerPopWindow;
	private AbstractSpinerAdapter mAdapter;
	private ImageButton mBtnDropDown;
	private TextView mTView;

	// 星级的数据
	private SpinerPopWindow mSpinerPopWindow1;
	private AbstractSpinerAdapter mAdapter1;
	private TextView tv_xingxing;

	// 服务类型数据
	private SpinerPopWindow mSpinerPopWindow2;
	private AbstractSpinerAdapter mAdapter2;
	private TextView tv_fuwu;

	
	
	RescueFragment_Adapter adapter;
	/**
	 * 用于存储三个数据来源的数组
	 */
	private List<CustemObject> nameList = new ArrayList<CustemObject>();
	private List<CustemObject> nameList1 = new ArrayList<CustemObject>();
	private List<CustemObject> nameList2 = new ArrayList<CustemObject>();

	ImageView img1, img2, img3;
	// 选中时显示的图片不同
	ImageView img1_s, img2_s, img3_s;

	// ABC 模块
	LinearLayout quyue, xingji, fenlei;
	/**
	 * Holds the three tab layouts in tab order, filled in initView.
	 */
	LinearLayout tv[];

	// 动画块
	LinearLayout huadong;
	/**
	 * width is the screen width in pixels and kuan is one third of it, so the sliding bar covers
	 * one tab; on a 1080-pixel screen kuan is 360.
	 */
	float width, kuan, hegit;// 滑动块的宽度
	/**
	 * Current offset of the sliding bar; move sets it to the target so the next animation starts
	 * where the last one ended.
	 */
	float start = 0;// 滑动的开始位置
	float end;// 滑动的结束位置
	float kaishi;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	Context context;
	MyApplication application;

	/**
	 * 下拉菜单显示数据列表
	 */
	List<String> userList = new ArrayList<String>();
	/**
	 * Codes parallel to userList: index 0 is the empty code for 全部, then one code per region, so a
	 * popup position maps straight to a code.
	 */
	List<String> mauserlist = new ArrayList<String>();
	// 星级
	String[] names1 = { "全部", "一星", "二星", "三星", "四星", "五星" };
	// 服务类型数据
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.rescuefragment, null, false);

		// The saved city name under key "city" is the key for every province, city and region
		// lookup in this fragment.
		preferences = getActivity().getSharedPreferences("student",
				Activity.MODE_PRIVATE);// 拿到本地存储对象。
		editor = preferences.edit();
		context = getActivity();
		qUbianma = new QUbianma(context);
		// The dialog cannot be cancelled by the user; initData's response handlers dismiss it.
		fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		initView(view);
		// mapid maps a city name to its city code, while the one-argument idProvinceDatas returns
		// the province code for a city name.
		Map<String, String> mapid = qUbianma.idProvinceDatas();
		// 先确定市和省，以持有本地的sharedpreference中的数据。
		province = qUbianma.idProvinceDatas(preferences.getString("city", ""));
		city = mapid.get(preferences.getString("city", ""));
		district = "0";

		// An empty or unknown saved city falls back to fixed province and city codes, so the first
		// request always has both set.
		if (city == null || city.equals("") || province == null || province.equals("")) {
			province = "130000000";
			city = "130100000";
			district = "0";
			initData();
		} else {
			initData();
		}
		
		// Region lists must be filled before setupViews, which builds the region popup from
		// userList.
		jiazaishuju();
		/**
		 * 数据不变初始化第一个区域选项
		 */
		setupViews();
		/**
		 * 数据不变，初始化第二个星级视图选项
		 */
		leiXingData();
		// leiXingData only starts its request; the service-type popup is made later in its success
		// handler, so mSpinerPopWindow2 can still be null here.
		setupViews1();
		adapter = new RescueFragment_Adapter(context);
		// The adapter holds the same listitem object that initData clears and refills, so
		// notifyDataSetChanged shows new results.
		adapter.setList(listitem);
		mListView.setAdapter(adapter);
		return view;
	}

	/**
	 * Finds the views and sets their click handlers; it runs before any data method because those
	 * methods write to these views.
	 */
	public void initView(View view) {
		tv_fujin_recuse = (TextView) view.findViewById(R.id.tv_fujin_recuse);
		tv_fujin_recuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),
						EmergencyRescueActivity.class);
				startActivity(intent);
			}
		});
		order_tv = (TextView) view.findViewById(R.id.order_tv);

		tankuang1 = (LinearLayout) view.findViewById(R.id.tankuang1);
		tankuang2 = (LinearLayout) view.findViewById(R.id.tankuang2);
		tankuang3 = (LinearLayout) view.findViewById(R.id.tankuang3);
		mListView = (ListView) view.findViewById(R.id.rf_item_lv);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(context, RescueFragment_item.class);
				// The clicked position indexes listitem directly, so the adapter must show
				// listitem in the same order; the detail screen receives the provider id.
				intent.putExtra("id", listitem.get(arg2).getId());
				startActivity(intent);
			}
		});
		rescuefragmen_diqu = (TextView) view.findViewById(R.id.rescuefragmen_diqu);
		rescuefragmen_diqu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), CityListActivity.class);
				// Request code 1; the chosen city comes back through onActivityResult, which does
				// not check the code.
				startActivityForResult(intent, 1);
			}
		});
		// 左侧悬浮块的图片
		img1 = (ImageView) view.findViewById(R.id.img1);
		img2 = (ImageView) view.findViewById(R.id.img2);
		img3 = (ImageView) view.findViewById(R.id.img3);
		img1_s = (ImageView) view.findViewById(R.id.img1_s);
		img2_s = (ImageView) view.findViewById(R.id.img2_s);
		img3_s = (ImageView) view.findViewById(R.id.img3_s);
		quyue = (LinearLayout) view.findViewById(R.id.quyue);
		xingji = (LinearLayout) view.findViewById(R.id.xingji);
		fenlei = (LinearLayout) view.findViewById(R.id.fenlei);

		huadong = (LinearLayout) view.findViewById(R.id.huadong);
		// 首先根据手机的型号确定浮动块的宽度。
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) huadong.getLayoutParams();

		// 滑动块的宽度
		width = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth();
		hegit = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getHeight();
		// Each of the three tabs is one third of the screen, and the bar is sized to match.
		kuan = width / 3;
		// 设置它的框体
		params.width = (int) kuan;
		huadong.setLayoutParams(params);

		tv = new LinearLayout[3];
		tv[0] = quyue;
		tv[1] = xingji;
		tv[2] = fenlei;

		// All three tabs share this fragment's onClick, which switches on the view id.
		quyue.setOnClickListener(this);
		xingji.setOnClickListener(this);
		fenlei.setOnClickListener(this);

		tv_xingxing = (TextView) view.findViewById(R.id.tv_xingxing);
		tv_fuwu = (TextView) view.findViewById(R.id.tv_fuwu);
		mTView = (TextView) view.findViewById(R.id.tv_diqu);

	}

	/**
	 * 重新显示时刷新城市名称
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// getView() is null when the view does not exist, so returning avoids touching
			// rescuefragmen_diqu then.
			if (getView() == null) {
				return;
			} else {
				// 显示当前城市
				rescuefragmen_diqu.setText(preferences.getString("city", ""));
			}
		}
	}

	/**
	 * 用于获取城市选择界面传递过来的数据信息
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result intent the filters stay as they were, but the region lists below are
		// still rebuilt.
		if (data != null) {
			// 如果使用定位的操作
			if (!TextUtils.isEmpty(data.getStringExtra("cityname"))) {
				// 市
				rescuefragmen_diqu.setText(data.getStringExtra("cityname"));
				// The city name is committed before it is read back to find its id, so these two
				// writes must stay in this order.
				editor.putString("city", data.getStringExtra("cityname"));
				editor.commit();
				editor.putString("cityid", MyDBHelper.findIdByName(getActivity(), preferences.getString("city", "")));
				editor.commit();
				fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
				fragment.setCancelable(false);
				Map<String, String> mapbianma = qUbianma.idProvinceDatas();
				// 省编码
				province = qUbianma
						.idProvinceDatas(preferences.getString("city", ""));
				// 市编码
				city = mapbianma.get(preferences.getString("city", ""));
				// 区编码
				district = "0";

				Log.i("cjn", "province==" + province + "city==" + city);
				listitem.clear();
				initData();
			} else {
				// Here the parent id of the returned area is stored first and read back to find
				// the city name, the reverse of the branch above.
				editor.putString("cityid", MyDBHelper.findPidById(getActivity(),
								data.getStringExtra("areaid")));
				editor.commit();
				editor.putString("city", MyDBHelper.findNameById(getActivity(), preferences.getString("cityid", "")));
				editor.commit();
				rescuefragmen_diqu.setText(preferences.getString("city", ""));
				fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
				fragment.setCancelable(false);

				Map<String, String> mapbianma = qUbianma.idProvinceDatas();
				// 省编码
				province = qUbianma.idProvinceDatas(preferences.getString("city",""));
				// 市编码
				city = mapbianma.get(preferences.getString("city", ""));
				// 区编码
				district = "0";
				Log.i("cjn", "province==" + province + "city==" + city);
				listitem.clear();
				initData();
			}
			// The region label resets to 全部 because district was reset for the new city.
			mTView.setText("全部");
		}
		// Rebuilds the region popup so its names and codes match the city now saved.
		jiazaishuju();
		setupViews();
		// 省的编码
		province = qUbianma
				.idProvinceDatas(preferences.getString("city", ""));
		super.onActivityResult(requestCode, resultCode, data);
	}

	/***
	 * 初始化数据
	 * 
	 */
	public void jiazaishuju() {
		// Both lists are cleared so repeated calls do not duplicate entries, and are filled in
		// step so index i in each refers to the same region.
		userList.clear();
		mauserlist.clear();
		// Maps a city name to its region names, and the same name plus "bianma" to their codes.
		Map<String, String[]> mapbianma = qUbianma.nameProvinceDatas();
		// 名字
		userList.add("全部");
		mauserlist.add("");
		names = mapbianma.get(preferences.getString("city", ""));
		System.out.println();
		// 编码
		qubianmas = mapbianma.get(preferences.getString("city", "") + "bianma");

		// 先在本地查询有没有这些值，如果有直接取值，如果没有，直接使用石家庄市的，替代
		if (preferences.getString("city", "").equals("")) {
			names = mapbianma.get("石家庄市");
		} else {
			// 名字
			names = mapbianma.get(preferences.getString("city", ""));
		}
		// An empty saved city uses 石家庄市 for both names and codes.
		if (preferences.getString("city", "").equals("")) {
			qubianmas = mapbianma.get("石家庄市bianma");
		} else {
			// 编码
			qubianmas = mapbianma.get(preferences.getString("city", "")
					+ "bianma");
		}

		// A city name missing from the map falls back to 石家庄市, like the codes in onCreateView.
		if (names == null || qubianmas == null) {
			names = mapbianma.get("石家庄市");
			qubianmas = mapbianma.get("石家庄市bianma");
		}
		// Assumes names and qubianmas are of equal length.
		for (int i = 0; i < names.length; i++) {
			userList.add(names[i]);
			mauserlist.add(qubianmas[i]);
		}
	}

	/**
	 * 动画块移动
	 * 
	 * @param fromXDelta
	 * @param toXDelta
	 */
	private void move(float fromXDelta, float toXDelta) {
		// Both branches reset X to 0, so the bar's place comes only from the animation offset from
		// its layout origin.
		if (width < 1000) {
			huadong.setX(0);

		} else {
			huadong.setX(0);
		}
		start = toXDelta;
		// Animates from the old offset to the target, e.g. from 0 to kuan (360 on a 1080-pixel
		// screen) when going from the region tab to the star tab.
		Animation animation = new TranslateAnimation(fromXDelta, start, 0, 0);
		animation.setDuration(200);
		huadong.clearAnimation();
		huadong.startAnimation(animation);
		// fillAfter keeps the bar at its end offset after the animation finishes instead of
		// snapping back.
		animation.setFillAfter(true);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.quyue:
			kaishi = start;
			end = 0;
			move(start, end);// 第一个区域的移动效果
			// The icon swaps to its selected image only if the popup opened; each popup's dismiss
			// listener swaps it back.
			showSpinWindow();
			// 判断这个区域有没有显示现实了，如果显示了，讲图片也动态改变一下。
			if (mSpinerPopWindow.isShowing()) {
				img1.setVisibility(View.GONE);
				img1_s.setVisibility(View.VISIBLE);

			}
			break;
		case R.id.xingji:
			kaishi = start;
			end = kuan;
			move(start, end);
			showSpinWindow1();
			if (mSpinerPopWindow1.isShowing()) {
				img2.setVisibility(View.GONE);
				img2_s.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.fenlei:
			kaishi = start;
			// The service-type tab is the third slot, two thirds of the width; its popup may not
			// exist yet, hence the null check below.
			end = kuan * 2;
			move(start, end);
			showSpinWindo2();
			if (mSpinerPopWindow2 != null && mSpinerPopWindow2.isShowing()) {
				img3.setVisibility(View.GONE);
				img3_s.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * 设置区域数据
	 */
	private void setupViews() {
		// Cleared each time because setupViews runs again after a city change.
		nameList.clear();// 每次都要清除一下
		for (int i = 0; i < userList.size(); i++) {
			CustemObject object = new CustemObject();
			object.data = userList.get(i);
			nameList.add(object);
		}
		mAdapter = new CustemSpinerAdapter(context);
		mAdapter.refreshData(nameList, 0);
		mSpinerPopWindow = new SpinerPopWindow(context);
		mSpinerPopWindow.setAdatper(mAdapter, nameList.size());

		mSpinerPopWindow
				.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
					@Override
					public void onItemClick(int pos) {
						if (pos >= 0 && pos <= nameList.size()) {
							fragment = AbDialogUtil.showLoadDialog(
									getActivity(), R.drawable.jiazai, "加载中");
							fragment.setCancelable(false);
							String value = nameList.get(pos).toString();
							qUbianma.idProvinceDatas();
							Map<String, String> mapid = qUbianma
									.idProvinceDatas();
							// 获得市的编码
							city = mapid.get(preferences.getString("city", ""));
							// Position 0 is 全部, whose code is the empty string, so picking it
							// sends an empty district.
							district = mauserlist.get(pos);// 区域编码

							Log.i("cjn", "省:===" + province + "市:===" + city
									+ "区:===" + value + district);
							province = qUbianma
									.idProvinceDatas(preferences.getString(
											"city", ""));
							mTView.setText(value);

						}
						fragment.dismiss();
						listitem.clear();
						Log.i("cjn", "这个方法走了吗！！！！！");
						// Reloads with the new district; star and tags keep their last values.
						initData();
					}

				});
		mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 为下拉框移除的时候设置一个事件监听
			@Override
			public void onDismiss() {
				// 对图片显示进行更新
				img1_s.setVisibility(View.GONE);
				img1.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 设置星级数据
	 */
	private void setupViews1() {
		// 添加数据,用于显示的数据
		nameList1.clear();
		// The names are fixed, so the position equals the star count: 全部 is 0, 一星 is 1, 五星 is 5.
		for (int i = 0; i < names1.length; i++) {
			CustemObject object = new CustemObject();
			object.data = names1[i];
			// 用于下拉框数据来源
			nameList1.add(object);
		}
		mAdapter1 = new CustemSpinerAdapter(context);
		mAdapter1.refreshData(nameList1, 0);
		mSpinerPopWindow1 = new SpinerPopWindow(context);
		// 大小位置的确定/ 数据的填充
		mSpinerPopWindow1.setAdatper(mAdapter1);

		mSpinerPopWindow1
				.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
					@Override
					public void onItemClick(int pos) {
						if (pos >= 0 && pos <= nameList1.size()) {
							fragment = AbDialogUtil.showLoadDialog(
									getActivity(), R.drawable.jiazai, "加载中");
							fragment.setCancelable(false);
							String value = nameList1.get(pos).toString();
							// Picking 三星 at position 3 sends "3" as the star filter.
							star = pos + "";// 星星的值
							tv_xingxing.setText(value);// 设置作用。

							listitem.clear();
							initData();
						}
					}
				});
		mSpinerPopWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				img2_s.setVisibility(View.GONE);
				img2.setVisibility(View.VISIBLE);
			}
		});
	}

	private void setupViews2() {
		// 添加一个全部的选项
		Map<String, String> map1 = new HashMap<String, String>();
		// The 全部 entry has an empty id and goes first, so the server's types start at position 1.
		map1.put("id", "");
		map1.put("name", "全部");
		// 添加全部选项
		list.add(0, map1);
		nameList2.clear();
		// Popup entries follow list order, so a popup position is also an index into list.
		for (int i = 0; i < list.size(); i++) {
			CustemObject object = new CustemObject();
			object.data = list.get(i).get("name");
			nameList2.add(object);
		}
		mAdapter2 = new CustemSpinerAdapter(context);
		mAdapter2.refreshData(nameList2, 0);
		mSpinerPopWindow2 = new SpinerPopWindow(context);
		mSpinerPopWindow2.setAdatper(mAdapter2);
		mSpinerPopWindow2
				.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
					@Override
					public void onItemClick(int pos) {
						if (pos >= 0 && pos <= nameList2.size()) {
							fragment = AbDialogUtil.showLoadDialog(
									getActivity(), R.drawable.jiazai, "加载中");
							fragment.setCancelable(false);
							String value = nameList2.get(pos).toString();
							// tags gets the popup position, not the id stored in list; position 0
							// is 全部.
							tags = pos + "";
							tv_fuwu.setText(value);
						}
						listitem.clear();
						// Notifying right after the clear empties the shown list before the new
						// response arrives.
						adapter.notifyDataSetChanged();
						initData();
						adapter.notifyDataSetChanged();
					}

				});
		mSpinerPopWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				img3_s.setVisibility(View.GONE);
				img3.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 显示区域
	 */
	private void showSpinWindow() {
		// 显示
		mSpinerPopWindow.setWidth(mTView.getWidth());
		// The popup takes the width of its label and opens below its frame.
		mSpinerPopWindow.showAsDropDown(tankuang1);
	}

	/**
	 * 显示星级
	 */
	private void showSpinWindow1() {
		// 大小
		mSpinerPopWindow1.setWidth(tv_xingxing.getWidth());
		// 弹出来在tankuang2的下方 显示
		mSpinerPopWindow1.showAsDropDown(tankuang2);
	}

	/**
	 * 显示根据类型查询的服务类型的方法
	 */
	private void showSpinWindo2() {
		// Null until the service-type request succeeds and setupViews2 runs.
		if (mSpinerPopWindow2 == null) {
			return;
		}
		mSpinerPopWindow2.setWidth(tv_fuwu.getWidth());
		mSpinerPopWindow2.showAsDropDown(tankuang3);
	}

	private ListView mListView = null;
	int page = 1;// 初始的页面

	
	/***
	 * 用于实现类型显示
	 */
	public void leiXingData() {

		AbRequestParams requestParams = new AbRequestParams();
		// Posts with no parameters; the response's data array gives id and name pairs.
		Request.Post(URL.fWLX, null, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int arg0, String arg1) {
				try {
					JSONObject json = new JSONObject(arg1);
					String status = json.get("status").toString();
					// Only status "1" replaces the types and creates the third popup; any other
					// status leaves list and popup unchanged.
					if (status.equals("1")) {

						JSONArray jsonarray = json.getJSONArray("data");
						list.clear();
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject item = jsonarray.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("id", item.optString("id"));
							map.put("name", item.optString("name"));
							list.add(map);

						}
						fragment.dismiss();
						setupViews2();
					}
					fragment.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				// On failure the dialog closes and a timeout toast shows; the service-type popup
				// stays null if it was never built.
				fragment.dismiss();
				Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {

			}
		});

	}

	// 框框里显示的所有数据
	List<RescueFragment_Entity> listitem = new ArrayList<RescueFragment_Entity>();

	/**
	 * 实现调用接口显示数据
	 */
	public void initData() {
		// Cleared first so each call replaces, rather than adds to, the shown results.
		listitem.clear();
		Log.i("cjn", "星星数" + star);
		Log.i("cjn", "tags数" + tags);
		AbRequestParams requestParams = new AbRequestParams();
		// All five filters go out on each call; star and tags may still be null if nothing was
		// picked.
		requestParams.put("province", province);
		requestParams.put("city", city);
		requestParams.put("district", district);
		// 星级
		requestParams.put("star", star);
		// 服务标签
		requestParams.put("tags", tags);

		Request.Post(URL.fJfuwuchaxun, requestParams, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int arg0, String arg1) {
				try {
					JSONObject json = new JSONObject(arg1);
					Log.i("cjn", "查看json有没有值" + json.toString());
					String status = json.get("status").toString();
					// Status "1" carries a data array with one provider per element; status "0"
					// only logs and closes the dialog.
					if (status.equals("1")) {
						JSONArray jsonarray = json.getJSONArray("data");
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject item = jsonarray.getJSONObject(i);
							RescueFragment_Entity rescueFragment_Entity = new RescueFragment_Entity();
							rescueFragment_Entity.setId(item.optString("id"));
							rescueFragment_Entity.setUserAddress(item.optString("userAddress"));

							// getJSONArray throws if userPhoto3 is absent, which ends parsing in
							// the catch below; only the first photo is kept.
							JSONArray userPhoto3 = item.getJSONArray("userPhoto3");
							if (userPhoto3.length() > 0) {
								rescueFragment_Entity.setUserPhoto3(userPhoto3.getString(0));
							}
							rescueFragment_Entity.setStar(item.optString("star"));
							rescueFragment_Entity.setRole_id(item.optString("role_id"));
							rescueFragment_Entity.setUserphone1(item.optString("userphone1"));
							rescueFragment_Entity.setUserPosition(item.optString("userPosition"));
							// 服务区域
							rescueFragment_Entity.setAreaId1(item.optString("areaId1"));
							rescueFragment_Entity.setAreaId2(item.optString("areaId2"));
							rescueFragment_Entity.setAreaId3(item.optString("areaId3"));
							
							rescueFragment_Entity.setRemark(item.optString("remark"));
							rescueFragment_Entity.setOrders(item.optString("orders"));
							rescueFragment_Entity.setRank_score(item.optString("rank_score"));
							listitem.add(rescueFragment_Entity);
						}

						fragment.dismiss();
						adapter.setList(listitem);
						adapter.notifyDataSetChanged();
					} else if (status.equals("0")) {
						Log.i("cjn", "没有数据");
						fragment.dismiss();
					}
					// The empty-result label shows whenever listitem is empty after parsing,
					// whatever the status was.
					if (listitem.size() == 0 || listitem == null) {
						order_tv.setVisibility(View.VISIBLE);

						fragment.dismiss();
					} else {
						fragment.dismiss();
						order_tv.setVisibility(View.GONE);
					}
					fragment.dismiss();
					adapter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				// Closes the dialog so the screen is not left blocked, and tells the user the
				// request failed.
				fragment.dismiss();
				Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {

			}
		});

	}
}
