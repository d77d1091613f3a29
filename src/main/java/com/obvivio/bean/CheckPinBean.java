package com.obvivio.bean;

/**
 * PIN look-up reply (OBD/selectObd.ashx): {"selectObd":{"success":"有信息"|"无信息","pin":…}}.
 */
public class CheckPinBean {

    private SelectObdBean selectObd;

    public SelectObdBean getSelectObd() {
        return selectObd;
    }

    /**
     * Whether the phone has a PIN, and the PIN.
     */
    public static class SelectObdBean {

        private String success;
        private String pin;

        public String getSuccess() {
            return success;
        }

        public String getPin() {
            return pin;
        }
    }
}
