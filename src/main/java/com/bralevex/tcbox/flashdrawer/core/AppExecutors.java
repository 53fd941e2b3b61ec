/*
 * Holds three executors shared across the app: one thread for disk I/O, a fixed pool of three
 * threads for network work, and one that posts tasks to the Android main looper. Callers choose
 * one through the accessors.
 */
package com.bralevex.tcbox.flashdrawer.core;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executor pools for the whole application.
 */
public class  AppExecutors {

    private final Executor diskIoExecutor;

    private final Executor networkExecutor;

    private final Executor mainExecutor;

    private AppExecutors(Executor diskIo, Executor networkIO, Executor mainThread) {
        this.diskIoExecutor = diskIo;
        this.networkExecutor = networkIO;
        this.mainExecutor = mainThread;
    }

    public AppExecutors() {
        // Disk tasks share a single thread, so they run one at a time in submission order; network
        // tasks can run up to three at once.
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    public Executor diskIO() {
        return diskIoExecutor;
    }

    public Executor networkIO() {
        return networkExecutor;
    }

    public Executor mainThread() {
        return mainExecutor;
    }

    private static class MainThreadExecutor implements Executor {

        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Posting to a Handler on the main looper runs the command later on the UI thread,
            // never inline on the caller's thread.
            handler.post(command);
        }
    }

}
