package com.zaldevel.ble.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker pool of the SDK: post runs work off the main thread. Callers hand their results
 * back to the main looper themselves.
 */
public class ThreadPoolService {
    private static volatile ThreadPoolService instance;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ble-pool");
        // Pool threads never keep the process alive.
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPoolService() {
    }

    public static ThreadPoolService getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolService.class) {
                if (instance == null) {
                    instance = new ThreadPoolService();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
