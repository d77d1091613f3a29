/*
 * Shows one product: onCreateView reads the "goodid" argument, loads that product's page into a
 * WebView, and calls shopshuxing to post the same id for its attributes. On success shopshuxing
 * rebuilds listshu as "name:value" strings and setUpData turns each string into a Tag for the
 * TagListView. The fragment needs arguments that contain "goodid".
 */
package com.obvivio.modular.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;

import com.ab.fragment.AbFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.view.Tag;
import com.obvivio.modular.homepage.view.TagListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsFragment extends AbFragment{
	
	View view;
	private String goodsid;
	private WebView webview;
	private TagListView mTagListView;
    /**
     * Rebuilt from listshu on every setUpData call.
     */
    private List<Tag> mTags = new ArrayList<Tag>();
	private MyApplication myApplication;
	/**
	 * Attribute strings in "name:value" form, filled by the attribute response.
	 */
	private List<String> listshu = new ArrayList<String>(); 
	public ProductDetailsFragment() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		this.view= inflater.inflate(R.layout.shop_details_fragment, container, false);
		mTagListView=(TagListView) view.findViewById(R.id.tagview_xq);
		// getArguments() must be non-null here, so the fragment has to be created with an
		// arguments bundle.
		goodsid = this.getArguments().getString("goodid");
		webview = (WebView) view.findViewById(R.id.wv_shop_details);
		
		
		
		
		  WebSettings setting = webview.getSettings();  
          setting.setDefaultTextEncodingName("UTF-8");
          
          // The product id is appended as a query parameter; for example id 15 gives URL.goods1
          // followed by "?goodsid=15".
          String url=URL.goods1+"?goodsid="+goodsid;
          webview.loadUrl(url); 
          WebSettings webSettings = webview.getSettings();
          webSettings.setJavaScriptEnabled(true);  
          webSettings.setUseWideViewPort(false);
          webSettings.setSupportZoom(true); 
          webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
              
          webSettings.supportMultipleWindows();  
          
          
          // With this mode a cached copy is used whenever one exists, even if it is stale, and the
          // network is used only when none exists.
          webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  
          //优先使用缓存   
          webSettings.setAllowFileAccess(true);   
          //可以读取文件缓存(manifest生效)  
          webSettings.setNeedInitialFocus(true);  
          //当webview调用requestFocus时为webview设置节点  
          
          
          webSettings.setBuiltInZoomControls(true); //设置显示缩放按钮  
          webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口  
          webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小  
          //设置是否加载图片资源  
          webSettings.setLoadsImagesAutomatically(true)
          ; 
		
		shopshuxing();
		return view;
	
		
	}
	/**
	 * Clears and rebuilds the tag list from listshu, so tags from an earlier response do not
	 * remain.
	 */
	private void setUpData() {

	        mTags.clear();
	        for (int i = 0; i < listshu.size(); i++) {
	            Tag tag = new Tag();
	            // Tag ids are positions in listshu. All tags start checked.
	            tag.setId(i);
	            tag.setChecked(true);
	            tag.setTitle(listshu.get(i));
	            mTags.add(tag);
	        }
	        // Gives the view the whole rebuilt list in one call.
	        mTagListView.setTags(mTags);
	    }

	    

	
	
/**
 * Posts goodsid to URL.getattr; the start, finish and failure callbacks are empty, so on failure
 * the tags stay as they were.
 */
private void shopshuxing() {
	
	//商品属性
	AbRequestParams abRequestParams = new AbRequestParams();
	abRequestParams.put("goodsid", goodsid);
	
	Request.Post(URL.getattr, abRequestParams, new AbStringHttpResponseListener() {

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
				
				 if (result.get("data")!=null) {
					 
					 // getJSONArray throws if data is not an array; the catch below then runs
					 // before listshu is cleared, so the old tags stay.
					 JSONArray jsonArr = result.getJSONArray("data");
					 JSONArray jsonArr1 = result.getJSONArray("data");
					 listshu.clear();
					 for (int i=0;i<jsonArr1.length();i++) {
						 JSONObject _json= (JSONObject) jsonArr1.get(i);
						 // Entries with an empty attrvalue are skipped; {attrname:"Color",
						 // attrvalue:"Red"} becomes "Color:Red".
						 if (_json.get("attrvalue").toString().length()>0) {
								listshu.add(_json.get("attrname").toString() + ":"+_json.get("attrvalue").toString());
						}
						
					}
					 
				}
				 
				 // This also runs when every entry was skipped, leaving the tag view empty.
				 setUpData();
				
			} catch (JSONException e) {
				
				// A parse error is only printed, and setUpData is not reached.
				e.printStackTrace();
			}
		}
	});
}


}
