/*
 * Parses the "res" map of a reply into a User through the owner's parseUser and passes it to the
 * caller. When the caller callback is null nothing happens, and errors go to the adapter callback.
 */
package com.mob.bbssdk.api.impl;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.model.User;

import java.util.Map;

class UserCallback extends BaseApi.CallbackAdapter {
	
	final BbsApiImpl owner;
	final APICallback callback;
	
	UserCallback(BbsApiImpl owner, APICallback adapterCallback, APICallback callback) {
		super(adapterCallback);
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(API api, int action, Map<String, Object> result) {
		if (callback != null) {
			// Parsing is skipped entirely when callback is null.
			Map<String, Object> attr = (Map<String, Object>) result.get("res");
			User user = owner.parseUser(attr);
			callback.onSuccess(api, action, user);
		}
	}
}
