/*
 * Holds a parsed response whose dtcs list groups entries by timestamp, each DtcsBean pairing a
 * date_time string with values of dtc and description strings. Its fields and nesting match
 * GuNumBean exactly, but the two are separate types. This ValuesBean has no toString override, so
 * printing it shows the default object text.
 */
package com.obvivio.bean;

import java.util.List;

public class ObdNumberBean {


    /**
     * pin : 13800000000
     * method : CMD0011
     * rcode : P000000
     * rtip : tip
     * dtcs : [{"date_time":"2018-01-24 23:38:24","values":[{"dtc":"tripware","description":" dn_all %"},{"dtc":"tripware","description":" dn_all_ori %"},{"dtc":"tripware","description":" dn_coldstart %"},{"dtc":"tripware","description":" dn_coldstart_ori %"},{"dtc":"tripware","description":" dn_DriverPerformance %"}]},{"date_time":"2018-01-24 23:24:18","values":[{"dtc":"abc","description":"no"},{"dtc":"abc","description":""},{"dtc":"abc","description":"viewUnit %"}]},{"date_time":"2018-01-24 23:09:07","values":[{"dtc":"ab","description":"cd"},{"dtc":"ab","description":"cd"}]},{"date_time":"2018-01-24 22:55:01","values":[{"dtc":"xyz","description":"12345"},{"dtc":"","description":""},{"dtc":"","description":""},{"dtc":"xyz","description":"12345"},{"dtc":"","description":""}]}]
     */

    private String pin;
    private String method;
    private String rcode;
    private String rtip;
    /**
     * Kept in the order the response gives it; nothing here sorts or removes duplicate entries.
     */
    private List<DtcsBean> dtcs;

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

    /**
     * Returns the held list itself, so a caller's changes appear in this bean.
     */
    public List<DtcsBean> getDtcs() {
        return dtcs;
    }

    public void setDtcs(List<DtcsBean> dtcs) {
        this.dtcs = dtcs;
    }

    /**
     * The underscore in date_time carries into the accessor names getDate_time and setDate_time.
     */
    public static class DtcsBean {
        /**
         * date_time : 2018-01-24 23:38:24
         * values : [{"dtc":"tripware","description":" dn_all %"},{"dtc":"tripware","description":" dn_all_ori %"},{"dtc":"tripware","description":" dn_coldstart %"},{"dtc":"tripware","description":" dn_coldstart_ori %"},{"dtc":"tripware","description":" dn_DriverPerformance %"}]
         */

        private String date_time;
        /**
         * The sample shows repeated pairs, and pairs with empty strings, within one timestamp, so
         * entries are neither unique nor always filled.
         */
        private List<ValuesBean> values;

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public List<ValuesBean> getValues() {
            return values;
        }

        public void setValues(List<ValuesBean> values) {
            this.values = values;
        }

        /**
         * A pair of one code string and its description, either of which may be empty.
         */
        public static class ValuesBean {
            /**
             * dtc : tripware
             * description :  dn_all %
             */

            private String dtc;
            private String description;

            public String getDtc() {
                return dtc;
            }

            public void setDtc(String dtc) {
                this.dtc = dtc;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
