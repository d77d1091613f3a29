package com.obvivio.view.cityselect;

/**
 * A region of sys_region: name, id and the id of the region it belongs to.
 */
public class AreaMobile {
    private String text;
    private String id;
    private long pid;

    public AreaMobile(String text, String id, long pid) {
        this.text = text;
        this.id = id;
        this.pid = pid;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    public long getPid() {
        return pid;
    }
}
