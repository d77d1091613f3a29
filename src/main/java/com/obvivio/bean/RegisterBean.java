/*
 * Holds a parsed response of five string fields: pin, method, rcode, rtip and rmsg. In the sample
 * above, pin has a hyphenated suffix after the number, so it cannot be read as a bare number.
 */
package com.obvivio.bean;

public class RegisterBean {

    /**
     * pin : 13800000000-123
     * method : CMD0018
     * rcode : P000000
     * rtip : haha
     * rmsg : xxx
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
