package com.obvivio.bean;

/**
 * PIN issue reply (service.aspx?method=getpincode): {"code":"1","pin":…}; code "1" means issued.
 */
public class PinCode {

    private String code;
    private String pin;

    public String getCode() {
        return code;
    }

    public String getPin() {
        return pin;
    }
}
