package com.mob.bbssdk.theme0;

import com.mob.bbssdk.gui.BBSViewBuilder;

/**
 * Theme 0 of the forum GUI: the plain views of com.mob.bbssdk.gui.
 */
public class BBSTheme0 extends BBSViewBuilder {

    /** Installs this theme as the forum GUI's view builder. */
    public static void init() {
        BBSViewBuilder.init(new BBSTheme0());
    }
}
