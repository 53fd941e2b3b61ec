/*
 * Runs use-case work on a bounded thread pool and delivers success and error results through a
 * Handler to the thread that created the dispatcher, so callbacks run there rather than on a
 * worker thread.
 */
package com.bralevex.tcbox.flashdrawer.core;

import android.os.Handler;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultTaskDispatcher implements TaskDispatcher {

    /** 核心线程数，也是等待队列的容量 */
    public static final int POOL_SIZE = 8;
    /** 允许的最大线程数 */
    public static final int MAX_POOL_SIZE = 128;
    /** 空闲线程等待任务的超时时间 */
    public static final int TIMEOUT = 30;

    /**
     * Handler() with no argument binds to the Looper of the creating thread, so this class must be
     * constructed on a thread that has one, or construction throws.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Eight core threads take tasks first, then up to eight tasks wait in the queue, and only a
     * full queue makes the pool grow toward 128 threads; beyond that the default policy throws
     * RejectedExecutionException, and extra threads idle for 30 seconds are ended.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, MAX_POOL_SIZE, TIMEOUT,
            TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(POOL_SIZE));

    @Override
    public void execute(Runnable r) {
            executor.execute(r);
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response
            , final UseCase.UseCaseCallback<V> callback) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValue> void onError(final int errorCode, final String errorMessage
            , final UseCase.UseCaseCallback<V> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorCode, errorMessage);
            }
        });
    }
}
