package com.mob.bbssdk.core;

/**
 * The forum SDK's log: a message with optional format arguments, or a Throwable.
 */
public interface Logger {

    int v(Object fmt, Object... args);

    int d(Throwable t);

    int d(Object fmt, Object... args);

    int w(Object fmt, Object... args);
}
