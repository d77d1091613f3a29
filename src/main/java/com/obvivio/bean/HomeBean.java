/*
 * Holds a parsed response carrying the pin, method, rcode and rtip fields plus a datastream list,
 * where each entry pairs a date_time string with named values. Every reading is kept as a string,
 * so callers must convert a value before doing arithmetic on it.
 */
package com.obvivio.bean;

import java.util.List;

public class HomeBean {

    private String pin;
    private String method;
    private String rcode;
    private String rtip;
    private List<DatastreamBean> datastream;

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

    public List<DatastreamBean> getDatastream() {
        return datastream;
    }

    public void setDatastream(List<DatastreamBean> datastream) {
        this.datastream = datastream;
    }

    public static class DatastreamBean {


        /**
         * Unlike the value lists in the other beans, each ValuesBean here carries a name beside
         * its value, so readings can be found by name rather than by position.
         */
        private List<ValuesBean> values;
        private String date_time;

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

        public static class ValuesBean{
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
