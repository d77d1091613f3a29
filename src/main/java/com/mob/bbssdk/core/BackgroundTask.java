/*
 * Runs subclass work on one shared thread pool. execute() wraps the task in a TaskRunnable, which
 * calls doInBackground() on a pool thread and sends failures to onTimeout or onError. If the pool
 * refuses the submission, onError runs on the caller's thread.
 */
package com.mob.bbssdk.core;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundTask {
    private static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();
    /**
     * Example: 8 processors give max(2, min(7, 4)) = 4 core threads, and 1 processor gives max(2,
     * 0) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * The pool allows at least 60 threads: 8 processors give max(17, 60) = 60.
     */
    private static final int MAX_POOL_SIZE = Math.max(2 * CPU_COUNT + 1, 60);

    private static final Executor THREAD_POOL;

    static {
        // A SynchronousQueue holds no waiting tasks, so each submission needs an idle or new
        // thread. Once all MAX_POOL_SIZE threads are busy, the default rejection throws and
        // execute() routes that error to onError.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_POOL_SIZE, 60L,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        // Core threads also expire after 60 idle seconds, so an idle pool can shrink to zero
        // threads.
        executor.allowCoreThreadTimeOut(true);
        THREAD_POOL = executor;
    }

    public BackgroundTask(String method) { }

    public void execute() {
        try {
            THREAD_POOL.execute(new TaskRunnable(this));
        } catch (Throwable t) {
            onError(t);
        }
    }

    protected abstract void doInBackground() throws Throwable;

    /**
     * Called only when doInBackground throws a SocketTimeoutException.
     */
    protected abstract void onTimeout(Throwable t);

    protected abstract void onError(Throwable t);
}
