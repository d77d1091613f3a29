/*
 * Turns the "res" list of a banner reply into Banner objects, copying six string fields from each
 * entry, and passes the list to the caller. Errors are forwarded by the adapter.
 */
package com.mob.bbssdk.api.impl;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.model.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class BannerListCallback extends BaseApi.CallbackAdapter {
	
	final BbsApiImpl owner;
	final APICallback callback;
	
	BannerListCallback(BbsApiImpl owner, APICallback adapterCallback, APICallback callback) {
		super(adapterCallback);
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(API api, int action, Map<String, Object> result) {
		// An empty list, never null, is reported when "res" is missing or empty.
		ArrayList<Banner> Banners = new ArrayList<Banner>();
		List<Map<String, Object>> bannersData = (List<Map<String, Object>>) result.get("res");
		if(bannersData!=null&&!bannersData.isEmpty()) {
			Banner banner;
			
			for(Map<String, Object> bannerData: bannersData) {
				banner = new Banner();
				// Each value is cast to String, so a non-string field in the reply throws
				// ClassCastException.
				banner.picture = (String) bannerData.get("picture");
				banner.title = (String) bannerData.get("title");
				banner.btype =(String) bannerData.get("btype");
				banner.link = (String) bannerData.get("link");
				banner.tid = (String) bannerData.get("tid");
				banner.fid = (String) bannerData.get("fid");
				Banners.add(banner);
			}
		}
		// This callback can differ from the adapter's error callback; when it is null the result
		// is dropped.
		if (callback != null) {
			callback.onSuccess(api, action, Banners);
		}
	}
}
