/*
 * Read-only mirror of the fault-code reply. code and count arrive as strings, so code is compared
 * as the string "1", and count must be parsed before it is used as a number.
 */
package com.obvivio.bean;

import java.util.List;

/**
 * Fault-code reply (service.aspx?method=geterrorcountbydevice / gethiserrorbydevice):
 * {"code":"1","count":…,"response":[{"err_code":…,"err_desc":…}]}; code "1" means ok.
 */
public class OObdBean {

    private String code;
    private String count;
    private List<ResponseBean> response;

    public String getCode() {
        return code;
    }

    public String getCount() {
        return count;
    }

    /**
     * Can be null when the reply has no response array, and nothing here substitutes an empty
     * list.
     */
    public List<ResponseBean> getResponse() {
        return response;
    }

    /**
     * One fault: its code (e.g. P0100) and description.
     */
    public static class ResponseBean {

        private String err_code;
        private String err_desc;

        public String getErr_code() {
            return err_code;
        }

        public String getErr_desc() {
            return err_desc;
        }
    }
}
