/*
 * Log collector bound to a BbsNLogger that supplies the BBSSDK version code and the fixed tag
 * "BBSSDK" to the inherited LogsCollector logic.
 */
package com.mob.bbssdk.core.impl;

import com.mob.commons.BBSSDK;
import com.mob.commons.logcollector.LogsCollector;

class BbsLogCollector extends LogsCollector {

    final BbsLogger.BbsNLogger logger;

    BbsLogCollector(BbsLogger.BbsNLogger logger) {
        super();

        this.logger = logger;
    }

    protected int getSDKVersion() {
        return BBSSDK.SDK_VERSION_CODE;
    }

    @Override
    protected String getSDKTag() {
        return "BBSSDK";
    }

}
