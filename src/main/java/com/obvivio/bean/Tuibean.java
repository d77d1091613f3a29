package com.obvivio.bean;

/**
 * Reply of the mode-answer push (getui/getuiSendMsg): {"status":"1","result":…}; status "1"
 * means sent, result is the text shown either way.
 */
public class Tuibean {

    private String status;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
