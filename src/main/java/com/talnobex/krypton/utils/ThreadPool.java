package com.talnobex.krypton.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work (bitmap capture and saving, socket follow-ups) on shared worker threads.
 */
public class ThreadPool {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
