package com.tencent.mm.sdk.modelpay;

/**
 * Stand-in for the old payment SDK's pay request (that package is not served by Maven Central):
 * the order fields the app fills in from its server's answer.
 */
public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
