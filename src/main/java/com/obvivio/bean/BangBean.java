/*
 * Holds one parsed response with the pin, method, rcode and rtip fields plus a single string rmsg.
 * In the sample above, rmsg carries a web address. The field names match the response keys shown
 * in that sample.
 */
package com.obvivio.bean;

public class BangBean {

    /**
     * pin : 1111
     * method : CMD0022
     * rcode : P000000
     * rtip : 帮助页面地址
     * rmsg : http://www.baidu.com
     */

    private String pin;
    private String method;
    private String rcode;
    private String rtip;
    private String rmsg;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getRcode() {
        return rcode;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }

    public String getRtip() {
        return rtip;
    }

    public void setRtip(String rtip) {
        this.rtip = rtip;
    }

    public String getRmsg() {
        return rmsg;
    }

    public void setRmsg(String rmsg) {
        this.rmsg = rmsg;
    }
}
