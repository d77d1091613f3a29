/*
 * Parses the "res" map into a User with UserParser and reports it to the caller. Errors go to the
 * adapter callback through the inherited onError.
 */
package com.mob.bbssdk.api.impl;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.model.User;

import java.util.Map;

class UserInfoCallbackA extends BaseApi.CallbackAdapter {
	
	final BbsApiImpl owner;
	final APICallback callback;
	
	UserInfoCallbackA(BbsApiImpl owner, APICallback adapterCallback, APICallback callback) {
		super(adapterCallback);
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(API api, int action, Map<String, Object> result) {
		// Parsing runs even when callback is null; only the report below is skipped.
		Map<String, Object> attr = (Map<String, Object>) result.get("res");
		User user = UserParser.parseUser(attr);
		if (callback != null) {
			callback.onSuccess(api, action, user);
		}
	}
}
