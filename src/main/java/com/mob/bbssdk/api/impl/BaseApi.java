/*
 * Shared base for the API implementations. It holds the server root URL, the handler that executes
 * requests, and helpers that read the session token and build parameter maps. The host URL is
 * fixed once, when the class loads. CallbackAdapter is the base for reply handlers: subclasses
 * implement onSuccess on the parsed reply map, while errors and equality go to the wrapped caller
 * callback.
 */
package com.mob.bbssdk.api.impl;

import android.content.Context;
import android.os.Build;

import com.mob.MobSDK;
import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.core.ApiHandler;
import com.mob.bbssdk.core.Callback;
import com.mob.bbssdk.core.SessionStore;
import com.mob.bbssdk.utils.StringUtils;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseApi implements API {
	/**
	 * Request paths are appended to this root, for example getHostUrl() + "/v2/user/editUserInfo".
	 */
	private static String hostUrl = "https://api.forum.example";
	/**
	 * Set through setResultListener; callers such as AvatarUploadCallback call execute on it
	 * directly, so it must be set before any request is sent.
	 */
	protected ApiHandler<Map<String, Object>> resultListener;
	
	// 允许通过字符串资源 BBS_CONFIG_HOSTURL 覆盖默认的服务器地址
	static {
		try {
			Context context = MobSDK.getContext();
			if (context != null) {
				String urlKey = "BBS_CONFIG_HOSTURL";
				// A missing context, a missing resource or any other lookup failure is caught, and
				// the default stays.
				int res = ResHelper.getStringRes(context, urlKey);
				String url = context.getResources().getString(res);
				// Only values that start with "http" are accepted, which covers both http and
				// https roots.
				if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
					hostUrl = url;
				}
			}
		} catch (Throwable t) {
		}
	}
	
	public void setResultListener(ApiHandler<Map<String, Object>> rsltLs) {
		this.resultListener = rsltLs;
	}
	
	protected String getToken() {
		SessionStore sessionStore = SessionStore.getInstance();
		// Returns null when no session store exists; setToken does no such check.
		if (sessionStore == null) {
			return null;
		}
		return sessionStore.getToken();
	}
	
	protected void setToken(String token) {
		SessionStore.getInstance().setToken(token);
	}
	
	protected String getHostUrl() {
		return hostUrl;
	}
	
	/** 构建包含token的请求参数，没有token时返回null */
	protected HashMap<String, Object> createTokenParams() {
		String token = getToken();
		// With no token the result is null rather than an empty map, so callers receive null
		// parameters.
		HashMap<String, Object> params = !StringUtils.isEmpty(token) ? new HashMap<String, Object>() : null;
		if (!StringUtils.isEmpty(token)) {
			params.put("token", token);
		}
		return params;
	}
	
	/** 构建空的API请求参数 */
	protected HashMap<String, Object> createParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		return params;
	}
	
	/** 构建标准的API请求参数，不包括token */
	protected HashMap<String, Object> createDeviceParams() {
		DeviceHelper dh = DeviceHelper.getInstance(MobSDK.getContext());
		HashMap<String, Object> params = createParams();
		params.put("deviceName", Build.MODEL);
	    params.put("apppkg",dh.getPackageName());
	    params.put("appver",dh.getAppVersionName());
	    // The SDK version "2.1.0" and plat 1 are fixed values sent with every device request.
	    params.put("sdkver", "2.1.0");
	    params.put("plat", 1);
	    params.put("factory", dh.getManufacturer());
	    params.put("model", dh.getModel());
	    params.put("sysver", dh.getOSVersionName());
	    params.put("networkType", dh.getNetworkTypeForStatic());
	    return params;
	}
	
	protected void putIfNotNull(HashMap<String, Object> params, String key, Object value) {
		// A null map, key or value leaves the map unchanged.
		if (params != null && key != null && value != null) {
			params.put(key, value);
		}
	}
	
	abstract static class CallbackAdapter implements Callback<Map<String, Object>> {
	
		private APICallback callback;
		
		public CallbackAdapter(APICallback callback) {
			this.callback = callback;
		}
		
		/**
		 * hashCode and equals delegate to the wrapped callback, so two adapters around the same
		 * caller callback are equal; equals expects o to be a CallbackAdapter.
		 */
		@Override
		public int hashCode() {
			if (callback == null) {
				return super.hashCode();
			}
			return callback.hashCode();
		}
		
		@Override
		@SuppressWarnings("rawtypes")
		public boolean equals(Object o) {
			if (callback == null) {
				return super.equals(o);
			}
			return callback.equals(((CallbackAdapter) o).callback);
		}
		
		@Override
		public void onError(API api, int action, int status, Throwable t) {
			// Errors are dropped when no wrapped callback was given.
			if (callback != null) {
				callback.onError(api, action, status, t);
			}
		}
	}
	
}
