package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the old payment SDK's API (that package is not served by Maven Central). See
 * WXAPIFactory: no payment app is reachable, so both calls answer false.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
