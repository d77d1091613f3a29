/*
 * Checks an app key and secret against a remote check endpoint and reports the outcome
 * asynchronously. A static initializer picks the endpoint from the BBS_CONFIG_HOSTURL string
 * resource; checkKeyLegal then sends the key pair as request headers on a background thread, and
 * the resulting Info is handed to the Callback through the UI handler. The server's verdict is
 * read from the cause of the BBSSDKException the request throws, not from a normal return.
 */
package com.mob.bbssdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mob.MobSDK;
import com.mob.bbssdk.core.SdkLogger;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;

import org.json.JSONObject;

import java.util.HashMap;

public class CheckKeyUtils {

    public static String strCheckKeyServerUrl = "http://admin.sdkvendor.example/api/app/check";

    static {
        // Runs once when the class loads; any failure here, including no context, a missing
        // resource or the exception thrown for an unmatched host, is swallowed and leaves the
        // default URL in place.
        try {
            Context manifestContext = MobSDK.getContext();
            if (manifestContext != null) {
                String hostUrl = manifestContext.getResources().getString(ResHelper.getStringRes(manifestContext, "BBS_CONFIG_HOSTURL"));
                if (!StringUtils.isEmpty(hostUrl)) {
                    if (hostUrl.startsWith("http://api.forum.sdkvendor.example/")) {
                        strCheckKeyServerUrl = "http://admin.sdkvendor.example/api/app/check";
                    } else if (hostUrl.startsWith("http://203.0.113.10:9090/")) {
                        strCheckKeyServerUrl = "http://203.0.113.20:8808/api/app/check";
                    } else {
                        throw new IllegalArgumentException("Can't find the checking key server address!");
                    }
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * APP一致性校验回调接口
     * 
     * */
    public interface Callback {
    	
    	/**
    	 * 校验回调
    	 * @param checkKeyInfo 校验回调对象
    	 * 
    	 * */
        void onCallback(Info checkKeyInfo);
    }
    
    /**
     * APP一致性校验回调对象
     * 
     * */
    public static class Info {
        /**
         *  appKey是否申请过Bbs
         *  hasApp：1/0
         * */
        public int hasApp;
        
        /**
         *  appKey是否初始化Bbs
         *  isInitialize：1/0
         * */
        public int isInitialize;
        
        /**
         *  appKey是否设置过参数
         *  isSet ：1/0
         * */
        public int isSet;
        
        /**
         *  错误代码(为0时代表没有异常，其他为异常)
         *  status : 0
         * */
        public int status;
    }

    /**
     * 检查appKey和appSecret的一致性
     * @param appKey
     * @param appSecret
     * @param callback 回调
     * 
     * */
    public static void checkKeyLegal(final String appKey,
                                     final String appSecret, final Callback callback) {
        // Each call starts its own thread, so the HTTP request never runs on the caller's thread,
        // and the result is posted to the UI handler rather than called back from this thread.
        new Thread() {

            @Override
            public void run() {
            	
            	/** 结果信息*/
                final Info checkKeyInfo = new Info();
                // These defaults mean a passed check: if the GET returns without throwing, they
                // are reported unchanged.
                checkKeyInfo.hasApp = 1;
                checkKeyInfo.isInitialize = 1;
                checkKeyInfo.isSet = 1;
                checkKeyInfo.status = 0;

                try {
                	HashMap<String, String> headerMap = new HashMap<String, String>();
                	headerMap.put("Key", appKey);
                	headerMap.put("Secret", appSecret);
                    // Key and secret travel as the Key and Secret headers; the return value of the
                    // request is not used.
                    CommonHttpUtils.get(strCheckKeyServerUrl, headerMap);
                } catch (BBSSDKException be) {
                    // The server answer is the message of the exception's cause, parsed as JSON;
                    // optInt gives 0 for a missing key, e.g. {"status":1,"hasApp":0} yields status
                    // 1 and 0 for the other three, and if parsing fails the passing defaults above
                    // stay.
                    Throwable throwable = be.getCause();
                    if (throwable != null) {
                        // 校验完毕，计算校验结果并返回
                        try {
                            JSONObject json = new JSONObject(throwable.getMessage());
                            checkKeyInfo.status = json.optInt("status");
                            checkKeyInfo.hasApp = json.optInt("hasApp");
                            checkKeyInfo.isInitialize = json.optInt("isInitialize");
                            checkKeyInfo.isSet = json.optInt("isSet");
                            
                        } catch (Throwable e) {
                            SdkLogger.getInstance().d(e);
                        }

                    } else {
                        //校验结束
                        checkKeyInfo.status = -1;
                        // A BBSSDKException without a cause, like any other throwable below,
                        // reports status -1 with isSet 0 while hasApp and isInitialize stay 1.
                        checkKeyInfo.hasApp = 1;
                        checkKeyInfo.isInitialize = 1;
                        checkKeyInfo.isSet = 0;
                        SdkLogger.getInstance().d(be);
                    }
                } catch (Throwable e) {
                    SdkLogger.getInstance().d(e);
                    //校验结束
                    checkKeyInfo.status = -1;
                    checkKeyInfo.hasApp = 1;
                    checkKeyInfo.isInitialize = 1;
                    checkKeyInfo.isSet = 0;
                    
                }

                // With a null callback nothing is posted and the result is dropped.
                if (callback != null) {
                    // 通知UI线程，校验结果
                    UIHandler.sendEmptyMessage(0, new Handler.Callback() {

                        @Override
                        public boolean handleMessage(Message msg) {
                            // Runs on the UI handler's thread; returning false lets the Handler's
                            // own handling run as well.
                            if (callback != null) {
                                callback.onCallback(checkKeyInfo);
                            }
                            return false;
                        }
                    });
                }
            }
        }.start();
    }
}
