package com.mob.bbssdk.core;

import com.mob.bbssdk.API;

import java.util.HashMap;
import java.util.Map;

/**
 * The forum protocol's encoding: the fields sent beside every request (addCommonParams), the
 * request body (encodeRequest) and the reply text (decodeResponse).
 */
public interface RequestCodec {

    String encodeRequest(API api, int apiType, HashMap<String, Object> data, Map<String, Object> params) throws Throwable;

    Map<String, Object> addCommonParams(API api, int apiType, HashMap<String, Object> data, Map<String, Object> params) throws Throwable;

    String decodeResponse(API api, int apiType, Response response, Map<String, Object> params) throws Throwable;

    Map getResponseData(API api, int apiType, Response response, Map<String, Object> params) throws Throwable;
}
