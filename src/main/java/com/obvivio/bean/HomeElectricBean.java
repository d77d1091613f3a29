/*
 * Holds a parsed response with the pin, method, rcode and rtip fields and a getheart list. Each
 * GetheartBean pairs a date_time string with a list of bare value strings. The sample shows
 * fifteen values for a single day.
 */
package com.obvivio.bean;

import java.util.List;

public class HomeElectricBean {

    /**
     * pin : 13800000000
     * method : CMD001
     * rcode : P000000
     * rtip : 13
     * getheart : [{"date_time":"2018-02-05","values":[{"value":"8"},{"value":"21"},{"value":"24"},{"value":"24"},{"value":"6"},{"value":"63"},{"value":"196"},{"value":"89"},{"value":"207"},{"value":"3"},{"value":"3"},{"value":"20"},{"value":"200"},{"value":"4"},{"value":"6"}]}]
     */

    private String pin;
    private String method;
    private String rcode;
    private String rtip;
    /**
     * Stays null when never set, so a reader should check it before indexing.
     */
    private List<GetheartBean> getheart;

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

    public List<GetheartBean> getGetheart() {
        return getheart;
    }

    public void setGetheart(List<GetheartBean> getheart) {
        this.getheart = getheart;
    }

    public static class GetheartBean {
        /**
         * date_time : 2018-02-05
         * values : [{"value":"8"},{"value":"21"},{"value":"24"},{"value":"24"},{"value":"6"},{"value":"63"},{"value":"196"},{"value":"89"},{"value":"207"},{"value":"3"},{"value":"3"},{"value":"20"},{"value":"200"},{"value":"4"},{"value":"6"}]
         */

        private String date_time;
        /**
         * Each value has no name beside it, so its meaning comes only from its position in the
         * list. Reordering or dropping an entry would shift every later reading.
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
         * Values are strings, as in the sample where "8" and "207" are quoted, so any numeric use
         * needs parsing.
         */
        public static class ValuesBean {
            /**
             * value : 8
             */

            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }
    }
}
