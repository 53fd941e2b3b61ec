/*
 * Groups three executors so callers can pick where work runs: a single background thread for disk
 * work, a pool of three threads for network work, and a Handler bound to the main Looper.
 */
package com.calnerio.ekaikai.app;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    
    private final Executor diskIO;
    
    private final Executor networkIO;
    
    private final Executor mainThread;
    
    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }
    
    public AppExecutors() {
        // Disk tasks run one at a time in submission order on their single thread, while up to
        // three network tasks run at once.
        this(new DiskIOExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }
    
    public Executor diskIO() {
        return diskIO;
    }
    
    public Executor networkIO() {
        return networkIO;
    }
    
    public Executor mainThread() {
        return mainThread;
    }
    
    public static class DiskIOExecutor implements Executor {
        
        private final Executor executor = Executors.newSingleThreadExecutor();
        
        @Override
        public void execute(@NonNull Runnable command) {
            executor.execute(command);
        }
    }
    
    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());
        
        @Override
        public void execute(@NonNull Runnable command) {
            // Runnables are queued on the main Looper and run later, never inline, even when
            // execute is called from the main thread.
            handler.post(command);
        }
    }
}
