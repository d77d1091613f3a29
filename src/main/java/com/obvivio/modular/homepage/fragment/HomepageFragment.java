/*
 * Builds the home screen: it wires taps on tiles and buttons to open other screens, runs an
 * article search, and fills an auto-playing banner slider from a POST request. onCreateView opens
 * the private "student" preferences, then init binds every view and listener, then banner sends
 * the request. Its success callback appends one map per banner item to list and one image view to
 * the slider, so a slide's position is also its index in list, which the slider click handler
 * relies on. One tile only forwards its tap to whatever HomeFragOnClickListener was passed to the
 * setter.
 */
package com.obvivio.modular.homepage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.view.sliding.AbSlidingPlayView;
import com.ab.view.sliding.AbSlidingPlayView.AbOnItemClickListener;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.app.MainActivity;
import com.obvivio.addfragment.MyMessageActivity;
import com.obvivio.modular.about.activity.RecommendationRules;
import com.obvivio.modular.homepage.activity.CarSchool_HuDong;
import com.obvivio.modular.homepage.activity.CarnanyActivity;
import com.obvivio.modular.homepage.activity.CheXingSchoolActivity;
import com.obvivio.modular.homepage.activity.EmergencyRescueActivity;
import com.obvivio.modular.homepage.activity.HuoYuan;
import com.obvivio.modular.homepage.activity.Mychars;
import com.obvivio.modular.homepage.activity.Product_details;
import com.obvivio.modular.homepage.activity.WenZhangLieBiao;
import com.obvivio.saoyisao.FullScreenScannerFragmentActivity;
import com.obvivio.view.New_WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomepageFragment extends AbFragment implements OnClickListener{
	
	/**
	 * Root of the inflated layout; init finds every child view through it.
	 */
	View view;
	/**
	 * Holds one image view per banner item and is reallocated to the data array's length on each
	 * successful response.
	 */
	ImageView [] iv;
	/**
	 * One map per banner item with keys title, url and type, in slide order; banner success
	 * appends to it and the slider click handler reads it by position.
	 */
	List<Map<String, String >> list = new ArrayList<Map<String,String>>();
	AbSlidingPlayView ap_homepage_lunbo;
	RelativeLayout rl_homepage_clbm,rl_homepage_kq,rl_homepage_wdcl,rl_homepage_zcyl;
	Intent intent ;
	LinearLayout ll_homepage_jjjy,ll_homepage_hy,ll_homepage_jlhd;
	TextView tv_homepage_sao,tv_homepage_xiaoxi;
	ImageView iv_homepage_cxsxy,iv_homepage_jfsc;
	ImageView iv_homepage_sousuo;
	EditText et_homepage_srss;
	/**
	 * Private "student" preferences, opened in onCreateView so the scan tap can write to them
	 * through editor.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	public HomepageFragment() {
		
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view= inflater.inflate(R.layout.homepage, null, false);
		preferences = getActivity().getSharedPreferences("student", Activity.MODE_PRIVATE);
		editor = preferences.edit();
		
		// init must run before banner so the slider is already bound when the success callback
		// adds views to it.
		init();
		
		banner();   		//请求网络地址
		return view;

		
	}


	private void init() {
		tv_homepage_sao = (TextView) view.findViewById(R.id.tv_homepage_sao);
		tv_homepage_xiaoxi = (TextView) view.findViewById(R.id.tv_homepage_xiaoxi);
		et_homepage_srss = (EditText) view.findViewById(R.id.et_homepage_srss);
		iv_homepage_sousuo = (ImageView) view.findViewById(R.id.iv_homepage_sousuo);
		ap_homepage_lunbo = (AbSlidingPlayView) view.findViewById(R.id.ap_homepage_lunbo);
		
		
		// Dispatches on the tapped item's type: "0" opens a web view with its title and url, while
		// "1" and "2" open Product_details with url passed as the id and jifen set to "0" or "1".
		// For example {type:"2", url:"15"} opens Product_details with id "15" and jifen "1"; any
		// other type does nothing.
		ap_homepage_lunbo.setOnItemClickListener(new AbOnItemClickListener() {
			
			@Override
			public void onClick(int position) {
				// The map values come from optString, so a missing key yields an empty string
				// rather than null, and that matches none of the branches.
				String typeString=list.get(position).get("type").toString().trim();
				if (typeString.equals("0")) {
					
					Intent intent=new Intent(getActivity(), New_WebView.class);
					intent.putExtra("title", list.get(position).get("title").toString().trim());
					Log.i("cjn", list.get(position).get("url").toString());
					intent.putExtra("url", list.get(position).get("url").toString().trim());
					
					startActivity(intent);
				}
				if (typeString.equals("1")) {
					
					Intent intent=new Intent(getActivity(), Product_details.class);
					Bundle bundle=new Bundle();
					bundle.putString("id", list.get(position).get("url").toString().trim());
					bundle.putString("jifen", "0");
					intent.putExtras(bundle);
					startActivity(intent);
				}
				if (typeString.equals("2")) {
					
					Intent intent=new Intent(getActivity(), Product_details.class);
					Bundle bundle=new Bundle();
					bundle.putString("id", list.get(position).get("url").toString().trim());
					bundle.putString("jifen", "1");
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			}
		});
		rl_homepage_clbm = (RelativeLayout) view.findViewById(R.id.rl_homepage_clbm);
		rl_homepage_kq = (RelativeLayout) view.findViewById(R.id.rl_homepage_kq);
		rl_homepage_wdcl= (RelativeLayout) view.findViewById(R.id.rl_homepage_wdcl);
		rl_homepage_zcyl= (RelativeLayout) view.findViewById(R.id.rl_homepage_zcyl);
		ll_homepage_jjjy= (LinearLayout) view.findViewById(R.id.ll_homepage_jjjy);  //紧急救援
		ll_homepage_hy= (LinearLayout) view.findViewById(R.id.ll_homepage_hy);  //货源
		ll_homepage_jlhd= (LinearLayout) view.findViewById(R.id.ll_homepage_jlhd);  //驾考互动
		iv_homepage_cxsxy = (ImageView) view.findViewById(R.id.iv_homepage_cxsxy);
		iv_homepage_jfsc = (ImageView) view.findViewById(R.id.iv_homepage_jfsc);
		
		iv_homepage_cxsxy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent cxsxy=new Intent(getActivity(), CheXingSchoolActivity.class);
				startActivity(cxsxy);
			}
		});
		
		iv_homepage_jfsc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent jfsc=new Intent(getActivity(), MainActivity.class);
				startActivity(jfsc);
			}
		});
		tv_homepage_sao.setOnClickListener(this);
		tv_homepage_xiaoxi.setOnClickListener(this);
		iv_homepage_sousuo.setOnClickListener(this);
		rl_homepage_clbm.setOnClickListener(this);
		rl_homepage_kq.setOnClickListener(this);
		rl_homepage_wdcl.setOnClickListener(this);
		rl_homepage_zcyl.setOnClickListener(this);
		ll_homepage_jjjy.setOnClickListener(this);
		ll_homepage_hy.setOnClickListener(this);
		ll_homepage_jlhd.setOnClickListener(this);
		
		// Sets the indicator drawables for the current page and for the other pages, centred under
		// the slider.
		ap_homepage_lunbo.setNavPageResources(R.drawable.home_bann_true, R.drawable.home_bann_false);
		ap_homepage_lunbo.setNavHorizontalGravity(Gravity.CENTER);
		
		
		//文章搜索
		
		et_homepage_srss.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled and consumed by returning true;
				// other actions return false and keep their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				       
					// Text that is empty or only spaces shows a toast instead; otherwise the
					// untrimmed text is sent under the extra "suousuo".
					if (et_homepage_srss.getText().toString().trim().length()>0) {
						Intent intent=new Intent(getActivity(), WenZhangLieBiao.class);
						intent.putExtra("suousuo", et_homepage_srss.getText().toString());
				    	Log.i("cjn", "什么字 "+et_homepage_srss.getText().toString());
				    	startActivity(intent);
					}else {
						Toast.makeText(getActivity(), "不能为空呦", 2000).show();
					}
					
					return true;
					
				}
				return false;
			}
		});
	}
	   
	
	
	/**
	 * Handles the ten views that init registered with this fragment, choosing by view id.
	 */
	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		case R.id.tv_homepage_sao:
			// commit writes synchronously, so saomiao is already stored as 1 when the scanner
			// activity starts.
			editor.putInt("saomiao", 1);
			editor.commit();
			Intent intentchuku=new Intent(getActivity(), FullScreenScannerFragmentActivity.class);
		   	startActivity(intentchuku);
			break;
		case R.id.tv_homepage_xiaoxi:
			Intent intent_mess=new Intent(getActivity(), MyMessageActivity.class);
			startActivity(intent_mess);
			break;
		// Same empty-text check and the same "suousuo" extra as the keyboard search action in
		// init.
		case R.id.iv_homepage_sousuo:
			if (et_homepage_srss.getText().toString().trim().length()>0) {
				Intent wzlb=new Intent(getActivity(), WenZhangLieBiao.class);
				wzlb.putExtra("suousuo", et_homepage_srss.getText().toString());
		    	Log.i("cjn", "什么字 "+et_homepage_srss.getText().toString());
				startActivity(wzlb);
			}else {
				Toast.makeText(getActivity(), "请输入内容", 2000).show();
			}
			break;
		case R.id.rl_homepage_clbm:
			
			intent=new Intent(getActivity(),CarnanyActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_homepage_kq:
			
			// This tile opens nothing itself; with no listener set, a tap has no effect.
			if (homeFragOnClickListener!=null) {
				homeFragOnClickListener.onkaClick();
			}
			break;
		case R.id.rl_homepage_wdcl:
			intent=new Intent(getActivity(),Mychars.class);
			startActivity(intent);
			break;
		case R.id.rl_homepage_zcyl:
			Intent intentzc=new Intent(getActivity(), RecommendationRules.class);
			// Passes zhuanqian "1" to the rules screen.
			intentzc.putExtra("zhuanqian", "1");
			startActivity(intentzc);
			break;

		case R.id.ll_homepage_jjjy:
			Intent intent=new Intent(getActivity(), EmergencyRescueActivity.class); //紧急救援
			startActivity(intent);
			break;
		case R.id.ll_homepage_hy:
			Intent intent3=new Intent(getActivity(), HuoYuan.class);   //货源
			startActivity(intent3);
			break;
		case R.id.ll_homepage_jlhd://驾考互动
			Intent intet_jlhd=new Intent(getActivity(), CarSchool_HuDong.class);
			startActivity(intet_jlhd);
			break;

		default:
			break;
		}
	}
	
	
	
	/**
	 * Posts position "1" and place "0" to URL.banner; the start, finish and failure callbacks are
	 * empty, so a failed request leaves the slider without slides.
	 */
	private void banner() {
		//轮播图
		AbRequestParams abRequestParams = new AbRequestParams();
		abRequestParams.put("position", "1");
		abRequestParams.put("place", "0");
		Request.Post(URL.banner, abRequestParams, new AbStringHttpResponseListener() {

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
					
					// The response can arrive after the fragment has detached, and without an
					// activity there is no context for the loader or the image views.
					if (getActivity() == null) {
						return;
					}
					JSONObject result = new JSONObject(content);
					AbImageLoader abImageLoader=AbImageLoader.getInstance(getActivity());
					// Only a state that parses as the string "1" matches; a numeric 1 is parsed as
					// an Integer, which does not equal "1".
					if (result.get("state").equals("1")) {
						
					// The length check skips short data: an empty array "[]" has length 2 and
					// "null" has length 4, so neither adds slides.
					if (result.get("data").toString().length()>4) {
						JSONArray jsonarray = result.getJSONArray("data");
					       
					       if (jsonarray.length()>0) {
					       
						     iv = new ImageView[jsonarray.length()];	   
									   
					       }
							
						    // For each item it creates a full-size FIT_XY image view, adds the
						    // item's map to list at the same index, starts the image load with the
						    // lunbokong placeholder, and adds the view to the slider.
						    for (int i=0;i<jsonarray.length();i++) {  
						        iv[i] = new ImageView(getActivity());  
						        ImageView imageView = new ImageView(getActivity());    
								imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,    
								android.view.ViewGroup.LayoutParams.FILL_PARENT));    
								imageView.setScaleType(ScaleType.FIT_XY);   
								iv[i]=imageView;
								JSONObject json=jsonarray.getJSONObject(i);
								Map<String, String> map=new HashMap<String,String>();
								map.put("title", json.optString("title"));
								map.put("url", json.optString("url"));  
								map.put("type", json.optString("type"));
								
								list.add(map);
								
								// The image address is a fixed host prefix followed by the item's
								// img value.
								abImageLoader.display(iv[i], "http://www.media-host.example/"+json.get("img"), R.drawable.lunbokong);
								String imgurltu=json.get("img").toString();
								ap_homepage_lunbo.addView(iv[i]);
										
							} 
					
						   
						    // Playback starts only after every slide has been added.
						    ap_homepage_lunbo.startPlay();;

						    }
					}
				
				} catch (JSONException e) {
					
					// A parse error is only printed; any slides added before it stay in the slider
					// and in list.
					e.printStackTrace();
				}
				
			}
		});
	}
	
	// 实现这个接口的应用类,就拥有了这个点击能力  
		HomeFragOnClickListener homeFragOnClickListener;  
		  
		// 设置按钮要处理的点击要听器   
		public void setHomeFragOnClickListener(HomeFragOnClickListener homeFragOnClickListener){  
		  // The stored listener is called by the rl_homepage_kq tap in onClick.
		  this.homeFragOnClickListener=homeFragOnClickListener;  
		}  
		  
		//自定义一个接口,用来返回一个按钮被点击的状态   
		public interface HomeFragOnClickListener {  
		 /**
		  * Called once for each tap on the rl_homepage_kq tile.
		  */
		 public void onkaClick();  
	}  
	
	
}
