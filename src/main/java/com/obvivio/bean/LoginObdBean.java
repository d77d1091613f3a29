/*
 * Holds a parsed response of five string fields: pin, method, rcode, rtip and rmsg. The sample
 * above shows rtip carrying a login status text and rmsg left empty. Every field stays null until
 * its setter is called.
 */
package com.obvivio.bean;

public class LoginObdBean {

    /**
     * pin : 13800000000
     * method : CMD0002
     * rcode : P000000
     * rtip : Checklogin:Accepted
     * rmsg :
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
