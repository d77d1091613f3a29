package com.ab.http;

/**
 * Stand-in for andbase's com.ab.http.AbJsonParams: the body of {@link AbHttpUtil#postJson}.
 */
public abstract class AbJsonParams {

    public abstract String getJson();
}
