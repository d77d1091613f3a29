/*
 * Holds one tip entry as three strings (name, content and time), all set together by the
 * constructor. No no-argument constructor is declared, so it must be built with all three values.
 */
package com.obvivio.bean;

public class MessageBean {
    String tipname,tipcontent,tiptime;

    public  MessageBean(String tipname,String tipcontent,String tiptime){
        this.tipname=tipname;
        this.tipcontent=tipcontent;
        this.tiptime=tiptime;

    }

    public String getTipname() {
        return tipname;
    }

    public void setTipname(String tipname) {
        this.tipname = tipname;
    }

    public String getTipcontent() {
        return tipcontent;
    }

    public void setTipcontent(String tipcontent) {
        this.tipcontent = tipcontent;
    }

    public String getTiptime() {
        return tiptime;
    }

    public void setTiptime(String tiptime) {
        this.tiptime = tiptime;
    }

}
