package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay app-payment SDK's PayTask. It is a billing stand-in: no payment service
 * can be reached here, so every payment answers unpaid (resultStatus "4000", payment failed) and
 * nothing is ever marked paid.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order described by orderInfo; call it off the main thread, as the real SDK requires. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Log.w("PayTask", "no payment service is reachable: the order stays unpaid");
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付服务不可用，订单未支付");
        result.put("result", "");
        return result;
    }
}
