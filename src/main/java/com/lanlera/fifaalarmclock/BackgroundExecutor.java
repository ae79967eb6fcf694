package com.lanlera.fifaalarmclock;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs data work off the main thread, one task at a time and in order.
 */
public class BackgroundExecutor {

    private static final Executor executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
