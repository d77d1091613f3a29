package com.mob.tools.log;

import android.util.Log;

import com.mob.commons.logcollector.LogsCollector;

/**
 * Stand-in for the vendor's SDK logger (see com.mob.MobSDK): writes to the Android log under the
 * SDK's tag. A message with arguments is formatted with String.format. The methods return the
 * Android log's result.
 */
public abstract class NLog {

    protected abstract String getSDKTag();

    /** Log collection (the vendor's upload of log lines) is not offered here: nothing to register. */
    protected void setCollector(String sdkTag, LogsCollector collector) {
    }

    private String tag() {
        return getSDKTag();
    }

    private static String text(Object format, Object... args) {
        String s = String.valueOf(format);
        return args == null || args.length == 0 ? s : String.format(s, args);
    }

    public int v(Object format, Object... args) {
        return Log.v(tag(), text(format, args));
    }

    public int d(Object format, Object... args) {
        return Log.d(tag(), text(format, args));
    }

    public int d(Throwable t) {
        return Log.d(tag(), "", t);
    }

    public int w(Object format, Object... args) {
        return Log.w(tag(), text(format, args));
    }

    public int e(Throwable t) {
        return Log.e(tag(), "", t);
    }
}
