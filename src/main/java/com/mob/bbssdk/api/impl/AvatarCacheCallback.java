/*
 * Handles the reply to a user-info edit that carries new avatar URLs. It parses the returned user
 * and deletes the locally cached bitmaps for each size variant of the new avatar. It then stores
 * the user in the session store and reports it to the callback held by the AvatarUploadCallback
 * that created it. Errors go through the inherited adapter to the callback given to the
 * constructor.
 */
package com.mob.bbssdk.api.impl;

import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.core.SessionStore;
import com.mob.bbssdk.model.User;
import com.mob.tools.gui.BitmapProcessor;
import com.mob.tools.utils.ResHelper;

import java.util.Map;

class AvatarCacheCallback extends BaseApi.CallbackAdapter {
	
	/**
	 * The upload step that issued the edit; its callback, not the adapter's, receives the final
	 * user.
	 */
	final AvatarUploadCallback parent;
	
	AvatarCacheCallback(AvatarUploadCallback parent, APICallback callback) {
		super(callback);
		this.parent = parent;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(API api, int action, Map<String, Object> result) {
		// With no parent callback the reply is ignored: no cache is cleared and no user is saved.
		if (parent.callback != null) {
			Map<String, Object> attr = (Map<String, Object>) result.get("res");
			User user = UserParser.parseUser(attr);
			// 头像更新后清除各尺寸头像的本地缓存
			try {
				String avatar = user.avatar;
				if (!TextUtils.isEmpty(avatar)) {
					// Every delete below uses the same options: a 25dp square, quality 70, at most
					// 50 KB.
					int avatarSize = ResHelper.dipToPx(MobSDK.getContext(), 25);
					BitmapProcessor.BitmapDesiredOptions options = new BitmapProcessor.BitmapDesiredOptions();
					options.desiredHeight = avatarSize;
					options.desiredWidth = avatarSize;
					options.quality = 70;
					options.maxBytes = 50 * 1024;
					// The size marker in the URL names its variant, and the other two are derived
					// by replacement; for example "a?size=big" also clears "a?size=middle" and
					// "a?size=small". A URL with no marker clears only itself.
					if (avatar.contains("size=big")) {
						BitmapProcessor.deleteCachedFile(avatar.replace("size=big", "size=middle"), options);
						BitmapProcessor.deleteCachedFile(avatar.replace("size=big", "size=small"), options);
					} else if (avatar.contains("size=middle")) {
						BitmapProcessor.deleteCachedFile(avatar.replace("size=middle", "size=big"), options);
						BitmapProcessor.deleteCachedFile(avatar.replace("size=middle", "size=small"), options);
					} else if (avatar.contains("size=small")) {
						BitmapProcessor.deleteCachedFile(avatar.replace("size=small", "size=big"), options);
						BitmapProcessor.deleteCachedFile(avatar.replace("size=small", "size=middle"), options);
					}
					BitmapProcessor.deleteCachedFile(avatar, options);
				}
			} catch(Throwable t) {
			}

			// Reached even when cache clearing threw, because that block swallows every Throwable;
			// the user is saved before the caller is told.
			SessionStore.getInstance().saveUser(user);
			parent.callback.onSuccess(api, action, user);
		}
	}
}
