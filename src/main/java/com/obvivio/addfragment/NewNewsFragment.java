/*
 * Shows a tabbed feed of posts from one server endpoint, with three tabs (交流, 救援, 视频) sharing a
 * single ListView inside one pull-to-refresh container. The current tab is kept in strTip, and
 * each tab has its own entity list, adapter and page counter. Each tab's loader POSTs the same URL
 * with its own type value and page number, then appends the parsed items to that tab's list.
 * Tapping a tab label in onClick resets that tab's list and page, starts a load, and swaps the
 * ListView's adapter and item-click handler. Pull-down restarts the current tab at page 1, and
 * pull-up moves to the next page and appends it.
 */
package com.obvivio.addfragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.obvivio.addadapter.NewsAdapter;
import com.obvivio.bean.NewsBean;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.activity.CarSchool_Help_Item;
import com.obvivio.modular.homepage.activity.CarSchool_HuDong_Item;
import com.obvivio.modular.homepage.activity.CarSchool_WenZhangLieBiao;
import com.obvivio.modular.homepage.adp.CarSchool_HelpAdapter;
import com.obvivio.modular.homepage.adp.CarSchool_HolpEntity;
import com.obvivio.modular.homepage.adp.CarSchool_HuDongAdapter;
import com.obvivio.modular.homepage.adp.CarSchool_HuDongEntity;
import com.obvivio.modular.homepage.adp.CarSchool_ShiPin_Adapter;
import com.obvivio.modular.homepage.adp.CarSchool_ShiPin_Entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for the tab labels and reply controls and as header and footer listener
 * of the pull view, so every gesture is dispatched on strTip.
 */
public class NewNewsFragment extends AbFragment implements OnClickListener,OnHeaderRefreshListener,OnFooterLoadListener{
	View view;
	private AbLoadDialogFragment fragment;
	private ListView lv_news;
	private List<NewsBean> mList;
	private NewsAdapter adapter;
	private TextView tv_communicate,tv_rescue,tv_video;
	
	//上拉、下拉刷新
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	
	
	/**
	 * Holds the 交流 items accumulated across pages; item-click handlers index it by list position
	 * at click time, so it must stay in step with the rows the adapter shows.
	 */
	List<CarSchool_HuDongEntity> list = new ArrayList<CarSchool_HuDongEntity>();
	List<CarSchool_ShiPin_Entity> videolist = new ArrayList<CarSchool_ShiPin_Entity>();
	List<CarSchool_HolpEntity> savelist = new ArrayList<CarSchool_HolpEntity>();
	/**
	 * saveadapter and videoadapter are only created in onClick when their tab is chosen; the 救援
	 * and 视频 loaders call notifyDataSetChanged on them and so expect that tab to have been
	 * selected first.
	 */
	CarSchool_HuDongAdapter adapterhd;
	CarSchool_HelpAdapter saveadapter;
	CarSchool_ShiPin_Adapter videoadapter;
	
	/**
	 * Each counter starts at 1, is raised before a next-page request and lowered on failure when
	 * above 1. For example, a failed request for page 2 drops the counter back to 1, so the next
	 * pull-up asks for page 2 again.
	 */
	int page = 1;
	int savePage = 1;
	int videoPage = 1;
	//当前选中的标签：交流、救援或视频
	private  String strTip="交流";
	/**
	 * The reply bar is shown only for the 交流 tab; the 救援 and 视频 branches of onClick hide it.
	 */
	RelativeLayout rl_huifu;
	ImageView carshool_hudongjiaoliu_huifu;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_news, null,false);
		// init must run before initData because the response handler touches the views and the
		// pull view that init binds.
		init();
		initData();
		return view;
	}
	/**
	 * Binds the views, registers this fragment for clicks and pull gestures, and gives the header
	 * and footer spinners the same circular progress drawable.
	 */
	private void init() {
		rl_huifu = (RelativeLayout) view.findViewById(R.id.carschool_hudongjiaoliu_fanhui); 
		carshool_hudongjiaoliu_huifu = (ImageView) view.findViewById(R.id.carshool_hudongjiaoliu_huifu);
		tv_communicate = (TextView) view.findViewById(R.id.tv_communicate);
		tv_rescue = (TextView) view.findViewById(R.id.tv_rescue);
		tv_video = (TextView) view.findViewById(R.id.tv_video);
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.carschool_help_mPullRefreshView);
		lv_news = (ListView) view.findViewById(R.id.lv_news);
		mList  =  new ArrayList<NewsBean>();
		
		rl_huifu.setOnClickListener(this);
		// This listener is later replaced by an anonymous one from the 交流 handling; until then a
		// tap on the icon reaches onClick's default case.
		carshool_hudongjiaoliu_huifu.setOnClickListener(this);
		tv_communicate.setOnClickListener(this);
		tv_rescue.setOnClickListener(this);
		tv_video.setOnClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		//设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
	}
	/**
	 * Requests one page of 交流 posts (type 4, page sent as a string) and appends the results to
	 * list, rebuilding the 交流 adapter and click handlers on success.
	 */
	public void initData(){
		AbRequestParams params = new AbRequestParams();
		params.put("type", 4);
		params.put("page", page+"");
		Request.Post(URL.carSchool_HelpURL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(int arg0, String arg1) {
				if(!strTip.equals("交流")){
					return;
				}
				rl_huifu.setVisibility(View.VISIBLE);
				// A 交流 response that arrives after the user changed tabs is ignored; otherwise it
				// shows the reply bar for the 交流 tab.
				strTip="交流";
				
				try {
					JSONObject json = new JSONObject(arg1);
					// The status is compared through toString, so a numeric 1 and the string "1"
					// both count as success.
					if(json.get("status").toString().equals("1")){
						mAbPullToRefreshView.setVisibility(View.VISIBLE);
						//请求成功，使用数据
						JSONArray jsonData = json.getJSONArray("data");
						// Inside the loop the adapter is rebuilt and reattached for each item, so
						// after the loop the ListView holds a fresh adapter over the whole list;
						// an empty data array attaches no new adapter and leaves the previous one
						// in place.
						for (int i = 0; i < jsonData.length(); i++) {
							JSONObject object = jsonData.getJSONObject(i);
							CarSchool_HuDongEntity entyitem = new CarSchool_HuDongEntity();
							// optString yields an empty string for a missing key, so absent fields
							// leave blank values instead of throwing.
							entyitem.setId(object.optString("id"));
							entyitem.setD_title(object.optString("d_title"));
							entyitem.setD_content(object.optString("d_content"));
							entyitem.setT_cishu(object.optString("t_cishu"));
							entyitem.setD_ttime(object.optString("d_ttime"));
							entyitem.setPhoto(object.optString("photo"));
								
							entyitem.setUserName(object.optString("userName"));
							entyitem.setUserPhoto(object.optString("userPhoto"));
							entyitem.setAn_ques(object.optString("an_ques"));
							entyitem.setCpmmentNum(object.optString("commentNum"));
							list.add(entyitem);
							adapterhd = new CarSchool_HuDongAdapter(getActivity());
							adapterhd.setList(list);
							lv_news.setAdapter(adapterhd);
							
							if(strTip.equals("交流")){
								// The handler reads list by position when tapped, so it also sees
								// items appended by later pages.
								lv_news.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> arg0,
												View arg1, int arg2, long arg3) {
											String id = list.get(arg2).getId();
											String title = list.get(arg2).getD_title();
											if(strTip.equals("交流"))
											{
												Intent carHDIntent=new Intent(getActivity(),CarSchool_HuDong_Item.class);
												carHDIntent.putExtra("id", id);
												carHDIntent.putExtra("title", title);
												startActivity(carHDIntent);
											}
									
									}
									});
						    }else if(strTip.equals("救援")){
						    	lv_news.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int arg2, long arg3) {
										String id = list.get(arg2).getId().toString();
										Intent intent=new Intent(getActivity(),CarSchool_Help_Item.class);
										intent.putExtra("id", id);
										intent.putExtra("title", "视频分享");
										startActivity(intent);
										Log.i("cjn", "点击有用吗；");
									}
								});
						    }
							
							// The reply icon opens the article list only while 交流 is the current
							// tab.
							carshool_hudongjiaoliu_huifu.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									if(strTip.equals("交流"))
									{
										Intent intent = new Intent(getActivity(), CarSchool_WenZhangLieBiao.class);
										startActivity(intent);
									}
									
								}
							});
						}
					}else{
						// With a non-1 status, an empty list means the first page had nothing, so
						// the whole pull view is hidden; a non-empty list means earlier pages
						// loaded and there are no more.
						if(list.size()<1){
							mAbPullToRefreshView.setVisibility(View.GONE);
							Log.i("cjn", "请求成功但是没有数据");
						}else{//在全部加载之后点击到这里
							Log.i("cjn", "已经全部加载成功");
						}
					}
					// adapterhd stays null until a success response with items or a 交流 tab click
					// has built it, hence the check.
					if(adapterhd != null){
						adapterhd.notifyDataSetChanged();
					}
					// Both finish calls run on every parsed response so whichever spinner started
					// the request stops. A JSON parse error and a failed request stop them too.
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				} catch (JSONException e) {
					e.printStackTrace();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}				
			}
			
			@Override
			public void onFinish() {
				
				
			}
			
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				Log.i("cjn", "请求失败");
				// Keeps page at least 1 so a failed first-page request cannot take it to 0.
				if(page>1){
					page--;
				}
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
					
			}
		});
	}
	
	
	/**
	 * Requests one page of 救援 posts (type 1, savePage sent as an int) and appends to savelist;
	 * saveadapter was built over savelist in onClick, so notifying it shows the new rows without
	 * reattaching.
	 */
	public void initSaveData(){
		Log.i("cjn", "看看页数"+page);
		AbRequestParams params = new AbRequestParams();
		params.put("type", 1);
		params.put("page", savePage);
		Request.Post(URL.carSchool_HelpURL, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int arg0, String arg1) {
				try {
					JSONObject json  = new JSONObject(arg1);
					Log.i("cjn", "看看json的数据是什么"+json);
					// A non-1 status adds no rows, but the notify and finish calls below still
					// run.
					if(json.get("status").toString().equals("1")){
						//请求成功，使用数据
						JSONArray jsonData = json.getJSONArray("data");
							for (int i = 0; i < jsonData.length(); i++) {
								JSONObject object = jsonData.getJSONObject(i);
								CarSchool_HolpEntity entyitem = new CarSchool_HolpEntity();
								entyitem.setId(object.optString("id"));
								entyitem.setD_title(object.optString("d_title"));
								entyitem.setD_content(object.optString("d_content"));
								entyitem.setT_cishu(object.optString("t_cishu"));
								entyitem.setD_ttime(object.optString("d_ttime"));
								entyitem.setPhoto(object.optString("photo"));
								
								entyitem.setUserName(object.optString("userName"));
								entyitem.setUserPhoto(object.optString("userPhoto"));
								entyitem.setAn_ques(object.optString("an_ques"));
								entyitem.setCpmmentNum(object.optString("commentNum"));
								savelist.add(entyitem);
							}
					}
					
					
					saveadapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				} catch (JSONException e) {
					// This catch stops no spinner itself; onFinish repeats the notify and both
					// finish calls.
					e.printStackTrace();
				}				
				
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				// Runs the same notify and finish steps as onSuccess and onFailure.
				saveadapter.notifyDataSetChanged();
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
			
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				Log.i("cjn", "请求失败");
				// Mirrors the 交流 rollback: savePage is lowered only when above 1.
				if(savePage>1){
					savePage--;
				}
				saveadapter.notifyDataSetChanged();
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}
	
	
	/**
	 * Requests one page of 视频 posts (type 5, page sent as a string) and appends to videolist,
	 * which videoadapter wraps.
	 */
	public void initVideoData(){
		AbRequestParams params = new AbRequestParams();
		params.put("type", 5);
		params.put("page", videoPage+"");
		Request.Post(URL.carSchool_HelpURL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(int arg0, String arg1) {
				
				try {
					JSONObject json = new JSONObject(arg1);
					if(json.get("status").toString().equals("1")){
						//请求成功，使用数据
						JSONArray jsonData = json.getJSONArray("data");
						for (int i = 0; i < jsonData.length(); i++) {
							JSONObject object = jsonData.getJSONObject(i);
							CarSchool_ShiPin_Entity entyitem = new CarSchool_ShiPin_Entity();
							entyitem.setId(object.optString("id"));
							entyitem.setD_title(object.optString("d_title"));
							entyitem.setD_content(object.optString("d_content"));
							entyitem.setT_cishu(object.optString("t_cishu"));
							entyitem.setD_ttime(object.optString("d_ttime"));
							entyitem.setPhoto(object.optString("photo"));
							
							entyitem.setUserName(object.optString("userName"));
							entyitem.setUserPhoto(object.optString("userPhoto"));
							entyitem.setAn_ques(object.optString("an_ques"));
							entyitem.setCpmmentNum(object.optString("commentNum"));
							videolist.add(entyitem);
						}
					}else{
						// A non-1 status adds no rows to videolist; this branch only logs.
						if(list.size()<1){
							Log.i("cjn", "请求成功但是没有数据");
						}else{//在全部加载之后点击到这里
							Log.i("cjn", "已经全部加载成功");
						}
					}
					// Notifying the adapter created in the 视频 tab click is enough, because it
					// wraps videolist itself.
					videoadapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				} catch (JSONException e) {
					e.printStackTrace();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}	
				
			}
			
			@Override
			public void onFinish() {
			}

			
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				Log.i("cjn", "请求失败");
				if(videoPage>1){
					videoPage--;
				}
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
			if(strTip.equals("交流")){
				page++;
				initData();
				if(strTip.equals("交流")){
					// Reattaches the 交流 click handler, which reads list by position at tap time.
					lv_news.setOnItemClickListener(new OnItemClickListener() {

	            				@Override
	            				public void onItemClick(AdapterView<?> arg0,
	            						View arg1, int arg2, long arg3) {
	            					String id = list.get(arg2).getId();
	            					String title = list.get(arg2).getD_title();
	            					if(strTip.equals("交流"))
	            					{
	            						Intent carHDIntent=new Intent(getActivity(),CarSchool_HuDong_Item.class);
	            						carHDIntent.putExtra("id", id);
	            						carHDIntent.putExtra("title", title);
	            						startActivity(carHDIntent);
	            					}
	    			
	            			}
	            			});
	    		}
			}else if(strTip.equals("救援")){
					savePage++;
					initSaveData();
			}else if(strTip.equals("视频")){
				videoPage++;
				initVideoData();
			}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		
		if(strTip.equals("交流")){
			list.clear();
			if(adapterhd != null){
				adapterhd.notifyDataSetChanged();
			}
			page=1;
			initData();
			if(strTip.equals("交流")){
				lv_news.setOnItemClickListener(new OnItemClickListener() {

	            				@Override
	            				public void onItemClick(AdapterView<?> arg0,
	            						View arg1, int arg2, long arg3) {
	            					String id = list.get(arg2).getId();
	            					String title = list.get(arg2).getD_title();
	            					if(strTip.equals("交流"))
	            					{
	            						Intent carHDIntent=new Intent(getActivity(),CarSchool_HuDong_Item.class);
	            						carHDIntent.putExtra("id", id);
	            						carHDIntent.putExtra("title", title);
	            						startActivity(carHDIntent);
	            					}
	    			
	            			}
	            			});
	    		}
		}else if(strTip.equals("救援")){
				savelist.clear();
				// strTip only becomes 救援 in onClick, which builds saveadapter in the same step, so
				// the adapter exists when this branch runs; the 视频 branch relies on videoadapter
				// the same way.
				saveadapter.notifyDataSetChanged();
				savePage = 1;
				initSaveData();
		}else if(strTip.equals("视频")){
			videolist.clear();
			videoadapter.notifyDataSetChanged();
			videoPage =1;
			initVideoData();
		}
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_communicate:
			rl_huifu.setVisibility(View.VISIBLE);
			// strTip is set before initData so the response handler, which drops replies when the
			// tab is not 交流, accepts this one.
			strTip="交流";
			list.clear();
			page=1;
			initData();
			// Attaches an adapter over the cleared list; the response handler later attaches a
			// fresh adapter over the filled list.
			adapterhd = new CarSchool_HuDongAdapter(getActivity());
			adapterhd.setList(list);
			lv_news.setAdapter(adapterhd);
			
			if(strTip.equals("交流")){
				lv_news.setOnItemClickListener(new OnItemClickListener() {

        				@Override
        				public void onItemClick(AdapterView<?> arg0,
        						View arg1, int arg2, long arg3) {
        					String id = list.get(arg2).getId();
        					String title = list.get(arg2).getD_title();
        					if(strTip.equals("交流"))
        					{
        						Intent carHDIntent=new Intent(getActivity(),CarSchool_HuDong_Item.class);
        						carHDIntent.putExtra("id", id);
        						carHDIntent.putExtra("title", title);
        						startActivity(carHDIntent);
        					}
			
        			}
        			});
				
			}
			// Swaps the reply icon's listener so it opens the article list instead of reaching
			// this method's default case.
			carshool_hudongjiaoliu_huifu.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(strTip.equals("交流"))
					{
						Intent intent = new Intent(getActivity(), CarSchool_WenZhangLieBiao.class);
						startActivity(intent);
					}
					
				}
			});
			
			
			
		break;
		case R.id.tv_rescue:
			rl_huifu.setVisibility(View.GONE);
			// Makes the pull view visible again, since an empty 交流 result may have hidden it.
			mAbPullToRefreshView.setVisibility(View.VISIBLE);
			strTip="救援";
			savelist.clear();
			savePage = 1;
			// strTip is already 救援 here, so pull gestures now route to savePage and initSaveData.
			initSaveData();
			// The adapter wraps savelist directly, so rows added by initSaveData appear on notify.
			saveadapter = new CarSchool_HelpAdapter(getActivity(), savelist);
			lv_news.setAdapter(saveadapter);
			if(strTip.equals("救援")){
				lv_news.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {

				        // Opens the help detail page with the tapped post's id and its own title.
				        if(strTip.equals("救援"))
				        {
				         Intent carHDIntent=new Intent(getActivity(),CarSchool_Help_Item.class);
				         carHDIntent.putExtra("id", savelist.get(arg2).getId().toString());
				         carHDIntent.putExtra("title", savelist.get(arg2).getD_title().toString());
				         startActivity(carHDIntent);
				        }
		
			}
			});
			}
		break;
			case R.id.tv_video:
				// Hides the reply bar and shows the pull view for the same reasons as the 救援 tab.
				rl_huifu.setVisibility(View.GONE);
			mAbPullToRefreshView.setVisibility(View.VISIBLE);
			strTip="视频";
			videolist.clear();
			videoPage =1;
			initVideoData();
			// The adapter wraps videolist directly, so rows appended by initVideoData appear on
			// notify.
			videoadapter = new CarSchool_ShiPin_Adapter(getActivity(), videolist);
			lv_news.setAdapter(videoadapter);
			if(strTip.equals("视频")){
				lv_news.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						// Video posts open the same detail activity as 救援 posts, but with the
						// fixed title 视频分享 instead of the post's title.
						String id = videolist.get(arg2).getId().toString();
						Intent intent=new Intent(getActivity(),CarSchool_Help_Item.class);
						intent.putExtra("id", id);
						intent.putExtra("title", "视频分享");
						startActivity(intent);
						Log.i("cjn", "点击有用吗；");
					}
				});
			}
		    break;
		default:
			break;
		}
	}
}
