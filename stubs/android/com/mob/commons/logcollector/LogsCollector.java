package com.mob.commons.logcollector;

/**
 * Stand-in for the vendor's log collector base (see MobSDK): names the SDK whose log lines it
 * collects. Nothing is uploaded here; NLog writes the lines to the Android log under this tag.
 */
public abstract class LogsCollector {

    protected abstract String getSDKTag();

    protected abstract int getSDKVersion();
}
