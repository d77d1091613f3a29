/*
 * A lazily created single logger; getInstance is synchronized so threads racing on first use still
 * share one instance.
 */
package com.mob.moblink.dispatch;

import com.mob.tools.log.NLog;

/**
 * The link SDK's log, under the tag "MOBLINK".
 */
class MobLinkLog extends NLog {

    private static MobLinkLog instance;

    static synchronized MobLinkLog getInstance() {
        if (instance == null) {
            instance = new MobLinkLog();
        }
        return instance;
    }

    @Override
    protected String getSDKTag() {
        return "MOBLINK";
    }
}
