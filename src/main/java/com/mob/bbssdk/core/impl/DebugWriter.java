/*
 * Chunk writer that sends each chunk to the shared fallback logger at debug level.
 */
package com.mob.bbssdk.core.impl;

class DebugWriter implements BbsLogger.ChunkWriter {
    final BbsLogger owner;
    DebugWriter(BbsLogger owner) { this.owner = owner; }

    public int write(String s) {
        return BbsLogger.fallbackLogger.d(s);
    }
}
