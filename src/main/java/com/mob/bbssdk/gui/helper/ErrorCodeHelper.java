package com.mob.bbssdk.gui.helper;

import android.content.Context;

import com.mob.bbssdk.gui.utils.ToastUtils;

/**
 * Tells the user why a forum call failed: the server's message, else the error code.
 */
public class ErrorCodeHelper {

    public static void toastError(Context context, int errorCode, Throwable details) {
        String message = details == null ? null : details.getMessage();
        ToastUtils.showToast(context, message == null || message.length() == 0 ? "论坛请求失败（" + errorCode + "）" : message);
    }
}
