package com.mob.bbssdk.core;

import com.mob.bbssdk.core.impl.BbsLogger;

/**
 * The forum SDK's logger: the one BbsLogger.
 */
public final class SdkLogger {

    private SdkLogger() {
    }

    public static Logger getInstance() {
        return BbsLogger.getInstance();
    }
}
