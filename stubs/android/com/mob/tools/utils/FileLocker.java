package com.mob.tools.utils;

import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Stand-in for the vendor's inter-process file lock (see com.mob.MobSDK), on FileChannel locks.
 */
public class FileLocker {

    private String path;
    private FileChannel channel;
    private FileLock lock;

    public synchronized void setLockFile(String path) {
        this.path = path;
    }

    /** Takes the lock, waiting for it when block is true; false when it is held elsewhere. */
    public synchronized boolean lock(boolean block) {
        try {
            if (channel == null) {
                channel = new RandomAccessFile(path, "rw").getChannel();
            }
            if (lock == null || !lock.isValid()) {
                lock = block ? channel.lock() : channel.tryLock();
            }
            return lock != null;
        } catch (OverlappingFileLockException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
