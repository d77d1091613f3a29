/*
 * Holds a parsed response with the pin, method, rcode and rtip fields and a getheart list whose
 * entries pair a date_time with bare value strings. Its nested types have the same shape as
 * HomeElectricBean's but are separate classes, so an instance of one cannot be passed where the
 * other is expected.
 */
package com.obvivio.bean;

import java.util.List;

public class LatLonBean {
    private String pin;
    private String method;
    private String rcode;
    private String rtip;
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
        private String date_time;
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
        public static class ValuesBean{
            /**
             * Each value is unnamed, so a reader can tell entries apart only by their position in
             * the list.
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
