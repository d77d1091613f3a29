/*
 * Checks an image-upload reply and reports its URLs as a list. With no expected count it takes one
 * URL string; otherwise it needs a list whose size equals the expected count. An empty or
 * mismatched result is reported as error 80001.
 */
package com.mob.bbssdk.api.impl;

import android.text.TextUtils;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ImageUploadCallback extends BaseApi.CallbackAdapter {
	
    final BbsApiImpl owner;
	final APICallback callback;
	/**
	 * Only the length is read, as the expected number of URLs.
	 */
	final int[] uploadCounts;
	
	ImageUploadCallback(BbsApiImpl owner, APICallback adapterCallback, APICallback callback, int[] uploadCounts) {
		super(adapterCallback);
        this.owner = owner;
		this.callback = callback;
		this.uploadCounts = uploadCounts;
	}
	
	@Override
	public void onSuccess(API api, int action, Map<String, Object> resMap) {
		if (callback != null) {
			// Single-image case: a "res" string such as "u1" becomes the list ["u1"].
			if (uploadCounts == null || uploadCounts.length == 0) {
				String url = ResHelper.forceCast(resMap.get("res"));
				if(TextUtils.isEmpty(url)) {
					callback.onError(api, action, 80001, new Throwable("failure to upload img"));
				} else {
					List<String> urlList = new ArrayList<String>();
					urlList.add(url);
					callback.onSuccess(api, action, urlList);
				}
			} else {
				@SuppressWarnings("unchecked")
				List<String> urls=(List<String>)ResHelper.forceCast(resMap.get("res"));
				// For example, three URLs expected but two returned gives error 80001 instead of a
				// partial list.
				if(urls==null||urls.size()!=uploadCounts.length) {
					callback.onError(api, action, 80001, new Throwable("failure to upload img"));
				} else {
					callback.onSuccess(api, action, urls);
				}
			}
		}
	}
}
