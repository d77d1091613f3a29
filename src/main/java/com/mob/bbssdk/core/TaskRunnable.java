/*
 * Runs one BackgroundTask's doInBackground() on a pool thread and sorts its failure. Socket
 * timeouts go to onTimeout. A connection reset is retried once after 500 ms. Every other error
 * goes to onError.
 */
package com.mob.bbssdk.core;

import java.net.SocketException;
import java.net.SocketTimeoutException;

class TaskRunnable implements Runnable {

    final BackgroundTask task;

    TaskRunnable(BackgroundTask task) {
        this.task = task;
    }

    public void run() {
        try {
            task.doInBackground();
        } catch (Throwable t) {
            if (t instanceof SocketTimeoutException) {
                task.onTimeout(t);
            } else if (t instanceof SocketException) {
                SdkLogger.getInstance().d(t.getMessage());
                // Only a SocketException whose message contains this exact reset text is retried.
                // If the second attempt also throws, onError receives that newer error.
                if (t.getMessage() != null && t.getMessage().contains("recvfrom failed: ECONNRESET (Connection reset by peer)")) {
                    try {
                        Thread.sleep(500);
                        task.doInBackground();
                        return;
                    } catch (Throwable t1) {
                        t = t1;
                    }
                }
                task.onError(t);
            } else {
                task.onError(t);
            }
        }
    }
}
