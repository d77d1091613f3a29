package com.mob.tools.network;

/**
 * Stand-in for the vendor's text body part (see com.mob.MobSDK): the text a POST sends, as UTF-8.
 */
public class StringPart {

    private final StringBuilder text = new StringBuilder();

    public StringPart append(String s) {
        text.append(s);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
