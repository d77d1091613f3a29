package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the old payment SDK's factory (that package is not served by Maven Central). It is
 * a billing stand-in: no payment app can be reached here, so registerApp and sendReq answer false,
 * no pay request leaves the device and no payment result ever comes back; nothing is marked paid.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new UnpaidApi();
    }

    private static class UnpaidApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean sendReq(PayReq req) {
            Log.w("WXAPI", "no payment app is reachable: the order stays unpaid");
            return false;
        }
    }
}
