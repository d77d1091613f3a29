/*
 * Lists the signed-in user's records page by page in a pull-to-refresh list, and opens a detail
 * screen for a tapped row. Every load goes through three(), which posts the stored user id and the
 * shared page counter, then appends the parsed rows to mList, the list CustomAdp renders. onResume
 * and the header pull reset the list and set page to 1 before loading, while the footer pull
 * raises page first. The response handlers lower page again when a later page is empty or fails,
 * so the next footer pull asks for the same page. time() turns each row's creation date into the
 * day count shown for it.
 */
package com.obvivio.modular.about.activity;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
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

public class CustomActivity extends AbActivity {
	/*****
	 *  三包客户
	 */

	List<Map<String, Object>> mList, listgoods;
    
    CustomAdp customAdb;
    
    AbPullToRefreshView custom_item;
    
    LinearLayout ll_customacivity_finsh;
    
    TextView tv_sanbao_wu;
    
    ListView lv_custom;
    
    ImageView iv_custom_s;
    
    /**
     * Preferences file named "student"; three() reads the user id for each request from it.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * One-based page number sent with the next request. Header refresh and onResume reset it to 1,
     * a footer pull adds 1, and a later page that fails or returns a non-success status takes it
     * back.
     */
    int page = 1;
    
    MyApplication application;
    
    /**
     * Set to 1 once a response row is parsed, and reset to 0 on each full reload.
     */
    int dataLoaded;
    
  	private AbLoadDialogFragment fragment;
  	
	public Application abApplication = null;
  	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    	setAbContentView(R.layout.custom_activity);
    	ImmersionBar.Bar(this);
    	preferences = getSharedPreferences("student", 0);
		editor = preferences.edit();
		initView();
	    // The loading dialog appears here and the user cannot cancel it; the callbacks in three()
	    // dismiss it once the first load answers, whether it succeeds or fails.
	    fragment = AbDialogUtil.showLoadDialog(CustomActivity.this,
				R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		 application = (MyApplication) abApplication;
    	 mList = new ArrayList<Map<String, Object>>();
    	 // The adapter must exist before onResume, which clears mList and notifies the adapter.
    	 customAdb = new CustomAdp(this, mList);
    	 lv_custom.setAdapter(customAdb);
	     
    	 lv_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

 			@Override
 			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent intent = new Intent(CustomActivity.this,ShenQingCustomActivity.class);
				 
				Bundle bundle=new Bundle();  
			      // The tapped row's map, found by its position arg2 in mList, is wrapped in a
			      // one-element list because the extras are passed as a parcelable array list
			      // under the key "map".
			      ArrayList list=new ArrayList();  
			      list.add(mList.get(arg2));
			      bundle.putParcelableArrayList("map", list);
			      intent.putExtras(bundle);  
				CustomActivity.this.startActivity(intent);    				

 			}
 		});
    }
    private void initView() {
    	
    	lv_custom = (ListView)findViewById(R.id.lv_custom);
    	
        custom_item = (AbPullToRefreshView)findViewById(R.id.custom_item);
        
        tv_sanbao_wu = (TextView)findViewById(R.id.tv_sanbao_wu);
        
        iv_custom_s = (ImageView)findViewById(R.id.iv_custom_s);
        // The icon is forced visible and opens CustomRecordActivity, the tabbed screen.
        iv_custom_s.setVisibility(View.VISIBLE);
    	
    	iv_custom_s.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CustomActivity.this,CustomRecordActivity.class);
				CustomActivity.this.startActivity(intent);
			}
		});
    	
    	custom_item.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
    		
    		@Override
    		public void onHeaderRefresh(AbPullToRefreshView view) {
    			// Clearing and notifying before the request empties the screen at once, so the new
    			// page 1 rows are not appended after the old ones.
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
    			// The page is advanced before the request; the response handlers undo this step
    			// when that page yields nothing or fails.
    			page++;
    			three();
    		}
    	});
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// Runs on first display and on every return to this screen, for example after the detail
		// activity closes, so the list is rebuilt from page 1 each time.
		mList.clear();
		customAdb.notifyDataSetChanged();
		page = 1;
		dataLoaded = 0;
		three();
	}
    
    private void three(){
    	AbRequestParams request = new AbRequestParams();
    	// A user id that was never stored is sent as an empty string.
    	request.put("id", preferences.getString("userid", ""));
    	request.put("page", page);
    	
    	Request.Post(URL.three, request, new AbStringHttpResponseListener() {
    		
    		@Override
    		public void onSuccess(int statusCode, String content) {
				try {
						JSONObject json = new JSONObject(content);
						// json.get returns the raw value, so only the string "1" counts as
						// success; a numeric 1 or any other status goes to the else branch.
						if(json.get("status").equals("1")){
							custom_item.setVisibility( View.VISIBLE);
							tv_sanbao_wu.setVisibility( View.GONE);
							// An empty data array still counts as success: no rows are added, the
							// empty-state text stays hidden and the pull indicators stop.
							JSONArray jsonArr = json.getJSONArray("data");
							for (int i = 0; i < jsonArr.length(); i++) {
								// Each get throws JSONException for a missing field, which leaves
								// the loop for the catch block below; rows already added stay in
								// mList.
								JSONObject _json = (JSONObject) jsonArr.getJSONObject(i);
								Map<String, Object> map = new HashMap<String, Object>();
								
								map.put("tian", time(_json.get("createTime").toString()));
								dataLoaded = 1;
								 map.put("orderId", _json.get("orderId").toString());
								 map.put("custom_title", _json.get("orderNo").toString());
								 // goodsThums is appended to a fixed host prefix to build the
								 // image address stored for the row.
								 map.put("custom_iv_shop", "http://www.shop.example/"+_json.get("goodsThums"));
								 map.put("custom_tv_biaoti", _json.get("goodsName").toString());
								 map.put("custom_tv_zhan", _json.get("remark").toString());
								 map.put("custom_tv_phone", _json.get("userphone1").toString());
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
							// On a later page a non-success status means no more rows: the counter
							// steps back so the page can be requested again, and a toast appears.
							// On page 1 the empty-state text is shown instead.
							if (page>1) {
								page--;
								Toast toast = Toast.makeText(CustomActivity.this, "已经加载完全部了", Toast.LENGTH_LONG);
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
    		
    		// A network failure stops the pull indicators and closes the load dialog.
    		@Override
    		public void onFailure(int statusCode, String content,Throwable error) {
    			// Page 1 is left unchanged, so a failed first load is repeated with the same page
    			// by a header pull or by onResume.
    			if (page > 1) {
    				page--;
    			}
    			custom_item.onFooterLoadFinish();
	    		custom_item.onHeaderRefreshFinish();
	    		fragment.dismiss();
				Toast toast = Toast.makeText(CustomActivity.this, "网络连接超时请重试", Toast.LENGTH_LONG);
				toast.show();
			}
		});
    }


	/**
	 * Returns the days left in a window that ends 179 days after the yyyy-MM-dd date at the start
	 * of time, counting both today and the end day. For a row created today the end day is today
	 * plus 179, so the difference is 179 and the result is 180. For a row created 179 days ago the
	 * difference is 0, giving 1; a day later the result is 0, then negative. An unparsable string
	 * returns 0.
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
			// Formatting the end date and today to yyyy-MM-dd and parsing both again puts each at
			// midnight, so the current time of day does not shift the difference.
			SJH = sdf.format(SJ);
			Date date = new Date();//获得系统时间.

	        String datetime = sdf.format(date);//将系统时间格式成字符串
	        
	        Calendar cal = Calendar.getInstance();
			
			cal.setTime(sdf.parse(SJH));
			long time1 = cal.getTimeInMillis();               
			cal.setTime(sdf.parse(datetime));
			long time2 = cal.getTimeInMillis();         
			// The quotient is rounded, so an hour lost or gained at a daylight-saving change does
			// not alter the day count.
			between_days=Math.round((time1-time2)/(1000d*3600*24));
			between_days = between_days + 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return Integer.parseInt(String.valueOf(between_days));
		
	}
}
