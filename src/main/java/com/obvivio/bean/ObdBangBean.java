package com.obvivio.bean;

/**
 * Binding look-up reply (OBD/obd.ashx): {"obd":{"success":"有信息"|"无信息","pin":…,"shebei":…}}.
 */
public class ObdBangBean {

    private ObdBean obd;

    public ObdBean getObd() {
        return obd;
    }

    /**
     * The binding of one phone: success is "有信息" when a device is bound, shebei is its number.
     */
    public static class ObdBean {

        private String success;
        private String pin;
        private String shebei;

        public String getSuccess() {
            return success;
        }

        public String getPin() {
            return pin;
        }

        public String getShebei() {
            return shebei;
        }
    }
}
