/*
 * Logger that splits long plain messages into 900-character chunks before handing them to an
 * NLog-based fallback logger. Verbose, debug and warn calls with a lone String go through dispatch
 * and a level-specific ChunkWriter. Calls with format arguments or non-String messages go straight
 * to the fallback. getInstance() must run first, because it is the only place fallbackLogger is
 * created.
 */
package com.mob.bbssdk.core.impl;

import com.mob.bbssdk.core.Logger;
import com.mob.tools.log.NLog;

public class BbsLogger implements Logger {
    private static Logger instance;

    /**
     * Shared with the writer classes, which call it directly for each chunk.
     */
    static Logger fallbackLogger;

    private static final Integer MAX_CHUNK_LENGTH = 900;

    public synchronized static Logger getInstance() {
        if (instance == null) {
            instance = new BbsLogger();
            fallbackLogger = new BbsNLogger();
        }
        return instance;
    }

    public int v(Object s, Object... args) {
        // Only a String with no format arguments (a null or empty array) is chunked; anything else
        // passes through unchanged.
        if (s instanceof String && (args == null || (args != null && args.length == 0))) {
            return dispatch((String) s, new VerboseWriter(this));
        }
        return fallbackLogger.v(s, args);
    }

    public int d(Throwable t) {
        return fallbackLogger.d(t);
    }

    public int d(Object s, Object... args) {
        if (s instanceof String && (args == null || (args != null && args.length == 0))) {
            return dispatch((String) s, new DebugWriter(this));
        }
        return fallbackLogger.d(s, args);
    }

    public int w(Object s, Object... args) {
        if (s instanceof String && (args == null || (args != null && args.length == 0))) {
            return dispatch((String) s, new WarnWriter(this));
        }

        return fallbackLogger.w(s, args);
    }

    private int dispatch(String s, ChunkWriter writer) {
        // Chunked output returns 0 instead of any writer result.
        if (s.length() >= MAX_CHUNK_LENGTH) {
            writeChunks(s, writer);
            return 0;
        }
        return writer.write(s);
    }

    private void writeChunks(String s, ChunkWriter writer) {
        int max = MAX_CHUNK_LENGTH;
        // Example: a 2000-character message gives max_nums 2 and chunks [0,900), [900,1800) and
        // [1800,2000).
        int max_nums = s.length()/max;

        for (int i=0; i<=max_nums; i++) {
            int start = i * max;
            int end = (i+1) * max;
            if (end > s.length()) {
                end = s.length();
            }
            writer.write(s.substring(start, end));
        }
    }

    interface ChunkWriter {
        int write(String s);
    }

    static class BbsNLogger extends NLog implements Logger {
        private BbsNLogger() {
            // Registers a BbsLogCollector under "BBSSDK" that holds a reference back to this
            // logger.
            setCollector("BBSSDK", new BbsLogCollector(this));
        }

        @Override
        protected String getSDKTag() {
            return "BBSSDK";
        }
    }
}
