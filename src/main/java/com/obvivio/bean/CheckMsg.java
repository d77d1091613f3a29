/*
 * Read-only mirror of the binding-details reply. Field names match the JSON keys exactly,
 * including the upper-case SIM, and nothing in this class sets them.
 */
package com.obvivio.bean;

/**
 * Binding details reply (obd/selectObd.ashx):
 * {"selectObd":{"success":"有信息"|"无信息","SIM":…,"shebei":…,"anzhuang":…,"pin":…}}.
 */
public class CheckMsg {

    /**
     * Stays null when the reply has no selectObd object, so check it before calling its getters.
     */
    private SelectObdBean selectObd;

    public SelectObdBean getSelectObd() {
        return selectObd;
    }

    /**
     * The stored binding: SIM number, device number, installer and PIN.
     */
    public static class SelectObdBean {

        private String success;
        private String SIM;
        private String shebei;
        private String anzhuang;
        private String pin;

        public String getSuccess() {
            return success;
        }

        public String getSIM() {
            return SIM;
        }

        public String getShebei() {
            return shebei;
        }

        public String getAnzhuang() {
            return anzhuang;
        }

        public String getPin() {
            return pin;
        }
    }
}
