package com.mob.bbssdk.core;

import java.util.List;
import java.util.Map;

/**
 * An HTTP response as a NetworkClient returns it.
 */
public class Response {

    public int code;
    public String body;
    public Map<String, List<String>> headers;
}
