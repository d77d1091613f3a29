/*
 * Chunk writer that sends each chunk to the shared fallback logger at warn level.
 */
package com.mob.bbssdk.core.impl;

class WarnWriter implements BbsLogger.ChunkWriter {
    final BbsLogger owner;
    WarnWriter(BbsLogger owner) { this.owner = owner; }

    public int write(String s) {
        return BbsLogger.fallbackLogger.w(s);
    }
}
