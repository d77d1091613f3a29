package com.mob.bbssdk.core;

import java.util.Map;

/**
 * What a NetworkClient sends: fields (query values of a GET, headers of a POST) and the POST body.
 */
public class RequestParams2 {

    public Map<String, Object> fields;
    public String body;
}
