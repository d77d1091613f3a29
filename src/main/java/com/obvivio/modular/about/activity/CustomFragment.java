/*
 * Shows the signed-in user's records as a paged pull-to-refresh list inside a fragment, and opens
 * ShenQingCustomActivity for a tapped row. onCreateView inflates the layout, wires the pull
 * listeners and shows the loading dialog. onResume then clears mList, resets page to 1 and calls
 * three(), whose callbacks fill mList for CustomAdp and close the dialog and the pull indicators.
 * Footer pulls raise page before loading, and the callbacks lower it again when a later page is
 * empty or fails. time() gives each row its remaining day count; CustomRecordActivity places this
 * fragment at pager position 0.
 */
package com.obvivio.modular.about.activity;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.app.MyApplication;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.CustomAdp;
import com.obvivio.tool.ImmersionBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomFragment extends AbFragment {
	/*****
	 *  三包客户
	 */
	private View view;
	List<Map<String, Object>> mList, listgoods;
    
    CustomAdp customAdb;
    
    AbPullToRefreshView custom_item;
    
    LinearLayout ll_customacivity_finsh;
    
    TextView tv_sanbao_wu;
    
    ListView lv_custom;
    
    ImageView iv_custom_s;
    
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * One-based page sent with each request; reset to 1 on reload, raised by a footer pull, and
     * lowered again when a later page brings nothing or fails.
     */
    int page = 1;
    
    MyApplication application;
    
    /**
     * Becomes 1 once any row is parsed, and goes back to 0 on every full reload.
     */
    int dataLoaded;
    
  	private AbLoadDialogFragment fragment;
  	
	public Application abApplication = null;
  	
    
    @Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
    	// Inflated without a parent; the fragment framework attaches the returned view itself.
    	view = inflater.inflate(R.layout.custom_activity, null,false);
    	// The status bar setup is applied to the host activity each time this view is created.
    	ImmersionBar.Bar(getActivity());
    	preferences = getActivity().getSharedPreferences("student", 0);
		editor = preferences.edit();
		initView();
	    // The dialog cannot be cancelled by the user; only the callbacks in three() close it.
	    fragment = AbDialogUtil.showLoadDialog(getActivity(),
				R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		application = (MyApplication)abApplication;
    	 mList = new ArrayList<Map<String, Object>>();
    	 // The adapter is created here, before onResume runs, because onResume clears mList and
    	 // notifies this adapter.
    	 customAdb = new CustomAdp(getActivity(), mList);
    	 lv_custom.setAdapter(customAdb);
	     
    	 lv_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

 			@Override
 			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent intent = new Intent(getActivity(),ShenQingCustomActivity.class);
				 
				Bundle bundle=new Bundle();  
			      // The row's map, taken by its position arg2 in mList, travels as a one-element
			      // parcelable array list under the key "map".
			      ArrayList list=new ArrayList();  
			      list.add(mList.get(arg2));
			      bundle.putParcelableArrayList("map", list);
			      intent.putExtras(bundle);  
				CustomFragment.this.startActivity(intent);    				

 			}
 		});
		return view;
	}

    private void initView() {
    	
    	lv_custom = (ListView)view.findViewById(R.id.lv_custom);
    	
        custom_item = (AbPullToRefreshView)view.findViewById(R.id.custom_item);
        
        tv_sanbao_wu = (TextView)view.findViewById(R.id.tv_sanbao_wu);
    	
    	custom_item.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
    		
    		@Override
    		public void onHeaderRefresh(AbPullToRefreshView view) {
    			// The list is emptied on screen before the request, so page 1 rows replace the old
    			// rows rather than following them.
    			mList.clear();
    			customAdb.notifyDataSetChanged();
    			page = 1;
    			dataLoaded = 0;
    			three();
    		}
    	});
    	
    	custom_item.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
    		
    		@Override
    		public void onFooterLoad(AbPullToRefreshView view) {
    			// Advancing first means the request asks for the next page; the callbacks undo the
    			// increment if that page has nothing or the call fails.
    			page++;
    			three();
    		}
    	});
    }
    
    @Override
	public void onResume() {
		super.onResume();

		// Runs on every resume of this fragment, so the list is rebuilt from page 1 each time.
		mList.clear();
		customAdb.notifyDataSetChanged();
		page = 1;
		dataLoaded = 0;
		three();
	}
    
    private void three(){
    	AbRequestParams request = new AbRequestParams();
    	// Without a stored user id, an empty string is sent as id.
    	request.put("id", preferences.getString("userid", ""));
    	request.put("page", page);
    	
    	Request.Post(URL.three, request, new AbStringHttpResponseListener() {
     		
    		@Override
    		public void onSuccess(int statusCode, String content) {
				try {
						JSONObject json = new JSONObject(content);
						// Only the string value "1" matches, because json.get returns the raw JSON
						// value; a numeric status takes the else branch.
						if(json.get("status").equals("1")){
							custom_item.setVisibility( View.VISIBLE);
							tv_sanbao_wu.setVisibility( View.GONE);
							// A success answer with an empty array adds nothing but still hides
							// the empty-state text.
							JSONArray jsonArr = json.getJSONArray("data");
							for (int i = 0; i < jsonArr.length(); i++) {
								// A missing field makes get throw JSONException, ending the loop
								// in the catch block; rows parsed before it remain in mList.
								JSONObject _json = (JSONObject) jsonArr.getJSONObject(i);
								Map<String, Object> map = new HashMap<String, Object>();
								
								map.put("tian", time(_json.get("createTime").toString()));
								dataLoaded = 1;
								 map.put("orderId", _json.get("orderId").toString());
								 map.put("custom_title", _json.get("orderNo").toString());
								 // The thumbnail path is joined to a fixed host prefix to form the
								 // image address.
								 map.put("custom_iv_shop", "http://www.shop.example/"+_json.get("goodsThums"));
								 map.put("custom_tv_biaoti", _json.get("goodsName").toString());
								 map.put("custom_tv_zhan", _json.get("remark").toString());
								 map.put("custom_tv_phone", _json.get("userphone1").toString());
								 // time() runs a second time on the same date to build the display
								 // text, so this text and "tian" hold the same count.
								 map.put("custom_tv_time", "剩余时间:"+time(_json.get("createTime").toString())+"天");
								 map.put("goodsid", _json.get("goodsId").toString());
								 map.put("serviceId", _json.get("serviceId").toString());
								 map.put("userAddress", _json.get("userAddress").toString());
								 map.put("areaId1", _json.get("areaId1").toString());
								 map.put("areaId2", _json.get("areaId2").toString());
								 map.put("areaId3", _json.get("areaId3").toString());
								 map.put("goodsPart", _json.get("goodsPart").toString());
			                    mList.add(map);
							}
							custom_item.onFooterLoadFinish();
				    		custom_item.onHeaderRefreshFinish();
							customAdb.notifyDataSetChanged();
							 fragment.dismiss();
						}else{
							// A later page with a non-success status steps page back and shows a
							// toast; page 1 shows the empty-state text instead.
							if (page>1) {
								page--;
								Toast toast = Toast.makeText(getActivity(), "已经加载完全部了", Toast.LENGTH_LONG);
						    	toast.show();
							}else{
								tv_sanbao_wu.setVisibility( View.VISIBLE);
							}
						}
						custom_item.onFooterLoadFinish();
			    		custom_item.onHeaderRefreshFinish();
				    	 fragment.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					custom_item.onFooterLoadFinish();
		    		custom_item.onHeaderRefreshFinish();
			    	 fragment.dismiss();
				}
			}
    		@Override
    		public void onStart() {}
    		
    		@Override
    		public void onFinish() {
    			
    		}
    		
    		// A failure stops the pull indicators and dismisses the load dialog.
    		@Override
    		public void onFailure(int statusCode, String content,Throwable error) {
    			// A failed page 1 keeps page at 1; a failed later page is undone so the next
    			// footer pull repeats it.
    			if (page>1) {
    				page--;
    			}
    			custom_item.onFooterLoadFinish();
	    		custom_item.onHeaderRefreshFinish();
	    		fragment.dismiss();
	    		// The callback can arrive after the fragment has left its activity; getActivity()
	    		// then returns null, and Toast.makeText needs a context, so the toast is skipped.
	    		if (getActivity() == null) {
	    			return;
	    		}
				Toast toast = Toast.makeText(getActivity(), "网络连接超时请重试", Toast.LENGTH_LONG);
				toast.show();
			}
		});
    }


	/**
	 * Days left before the end of a window 179 days after the creation date, with both ends
	 * counted. A row created today gives 179 plus 1, that is 180; one created 179 days ago gives
	 * 1; older rows give 0 or less. A ParseException leaves between_days at 0, so 0 is returned.
	 */
	public int time(String time){
		long between_days =0;
		Calendar calendar = null;
		Date SJ = null;
		String SJH = null;
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
		try {
			SJ = sdf.parse(time);
			calendar = Calendar.getInstance();//获得一个日历的实例
			calendar.setTime(SJ);//初始化日历  
			//在日期上增加179天
			calendar.add(Calendar.DATE, 179);
			SJ=calendar.getTime();//返回一个表示此Calendar时间值（从历元至现在的毫秒偏移量）的Date对象。
			// Round-tripping both dates through yyyy-MM-dd removes the time of day from the
			// current time.
			SJH = sdf.format(SJ);
			Date date = new Date();//获得系统时间.

	        String datetime = sdf.format(date);//将系统时间格式成字符串
	        
	        Calendar cal = Calendar.getInstance();
			
			cal.setTime(sdf.parse(SJH));
			long time1 = cal.getTimeInMillis();               
			cal.setTime(sdf.parse(datetime));
			long time2 = cal.getTimeInMillis();         
			// Both operands are midnight of a yyyy-MM-dd date. The quotient is rounded, so an
			// hour lost or gained at a daylight-saving change does not alter the day count.
			between_days=Math.round((time1-time2)/(1000d*3600*24));
			// Adding 1 counts the end day itself, so the last day of the window shows 1 rather
			// than 0.
			between_days = between_days + 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return Integer.parseInt(String.valueOf(between_days));
		
	}
	
}
