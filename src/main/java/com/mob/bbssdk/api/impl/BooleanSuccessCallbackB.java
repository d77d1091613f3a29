/*
 * Reports a plain true to the caller for any successful reply, ignoring its content; errors go to
 * the adapter callback through the inherited onError.
 */
package com.mob.bbssdk.api.impl;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;

import java.util.Map;

class BooleanSuccessCallbackB extends BaseApi.CallbackAdapter {
	
	final BbsApiImpl owner;
	final APICallback callback;
	
	BooleanSuccessCallbackB(BbsApiImpl owner, APICallback adapterCallback, APICallback callback) {
		super(adapterCallback);
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(API api, int action, Map<String, Object> result) {
		// The success callback can differ from the error callback; if it is null the success is
		// dropped.
		if (callback != null) {
			callback.onSuccess(api, action, true);
		}
	}
}
