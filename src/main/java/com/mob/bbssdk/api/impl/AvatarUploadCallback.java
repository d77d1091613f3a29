/*
 * Second step of an avatar update. It receives the uploaded image URLs and adds them as big,
 * middle and small avatar fields to the pending edit parameters. It then sends the user-info edit
 * request, whose reply AvatarCacheCallback handles, and passes upload failures straight to the
 * caller.
 */
package com.mob.bbssdk.api.impl;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.api.UserAPI;

import java.util.HashMap;
import java.util.List;

class AvatarUploadCallback implements APICallback {
	
	final BbsApiImpl owner;
	/**
	 * Edit parameters built before the upload; the avatar keys are added to this map in place.
	 */
	final HashMap params;
	/**
	 * Passed unchanged to resultListener.execute for the edit request.
	 */
	final boolean flag;
	final APICallback callback;
	
	AvatarUploadCallback(BbsApiImpl owner, HashMap params, boolean flag, APICallback callback) {
		this.owner = owner;
		this.params = params;
		this.flag = flag;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(API api, int action, Object result) {
		List<String> urls = (List<String>) result;
		saveAvatarUrls(api, action, urls);
	}
	
	/**
	 * Expects at least three URLs in the order big, middle, small; a shorter list throws
	 * IndexOutOfBoundsException. Null entries are skipped by putIfNotNull.
	 */
	public void saveAvatarUrls(API api, int action, List<String> urls) {
		String avatarBig = urls.get(0);
		String avatarMiddle = urls.get(1);
		String avatarSmall = urls.get(2);
		owner.putIfNotNull(params, "avatarBig", avatarBig);
		owner.putIfNotNull(params, "avatarMiddle", avatarMiddle);
		owner.putIfNotNull(params, "avatarSmall", avatarSmall);
		// The request key gets the current time appended, so each edit gets its own key.
		// createTokenParams returns null when there is no token.
		owner.resultListener.execute(owner, UserAPI.ACTION_UPDATE_USER_INFO, flag, "updateUserInfo" + System.currentTimeMillis(),
				owner.getHostUrl() + "/v2/user/editUserInfo", owner.createTokenParams(), params, new AvatarCacheCallback(this, callback));
	}
	
	@Override
	public void onError(API api, int action, int status, Throwable t) {
		callback.onError(api, action, status, t);
	}
}
