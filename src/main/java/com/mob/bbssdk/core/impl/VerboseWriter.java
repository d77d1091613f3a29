/*
 * Chunk writer that sends each chunk to the shared fallback logger at verbose level.
 */
package com.mob.bbssdk.core.impl;

class VerboseWriter implements BbsLogger.ChunkWriter {
    final BbsLogger owner;
    VerboseWriter(BbsLogger owner) { this.owner = owner; }

    public int write(String s) {
        return BbsLogger.fallbackLogger.v(s);
    }
}
