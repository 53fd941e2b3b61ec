/*
 * Runs use case tasks on a bounded thread pool and hands every response, error, progress and
 * cancel event to a Handler, so callbacks run on the thread whose Looper the Handler was built on.
 * Each notify method only posts; the static deliver helper calls the callback later, and posts
 * from one thread are delivered in the order they were posted.
 */
package com.calnerio.ekaikai.app.usecase;

import android.os.Handler;

import com.calnerio.ekaikai.data.ReturnError;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadDispatcher implements TaskDispatcher {

    public static final int POOL_SIZE = 8;
    public static final int MAX_POOL_SIZE = 128;
    public static final int TIMEOUT = 30;

    /**
     * The no-arg Handler takes the current thread's Looper, so this class must be constructed on a
     * thread that has one.
     */
    private final Handler mainHandler = new Handler();

    /**
     * Tasks 1-8 start core threads, 9-16 wait in the queue, and later ones add threads up to 128;
     * with 128 busy and 8 queued, the next task is rejected with RejectedExecutionException. Extra
     * threads end after 30 s idle.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE,
            MAX_POOL_SIZE,
            TIMEOUT,
            TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(POOL_SIZE));


    @Override
    public void execute(Runnable task) {
        this.executor.execute(task);
    }

    private static void deliverResponse(UseCase.UseCaseCallback callback, UseCase.ResponseValues response) {
        callback.onSuccess(response);
    }

    @Override
    public <V extends UseCase.ResponseValues> void notifyResponse(
            final V response, final UseCase.UseCaseCallback<V> callback
    ) {
        mainHandler.post(() -> deliverResponse(callback, response));
    }

    private static void deliverError(UseCase.UseCaseCallback callback, ReturnError error) {
        callback.onError(error);
    }

    @Override
    public <V extends UseCase.ResponseValues> void onError(ReturnError error, UseCase.UseCaseCallback<V> callback) {
        mainHandler.post(() -> deliverError(callback, error));
    }

    private static void deliverProgress(ProgressUseCase.ProgressCallback callback, UseCase.ResponseValues progress) {
        callback.onProgress(progress);
    }

    @Override
    public <V extends UseCase.ResponseValues> void notifyProgress(V progress, ProgressUseCase.ProgressCallback<V> callback) {
        mainHandler.post(() -> deliverProgress(callback, progress));
    }

    private static void deliverCanceled(ProgressUseCase.ProgressCallback callback, ReturnError error) {
        callback.onCanceled(error);
    }

    @Override
    public <V extends UseCase.ResponseValues> void onCanceled(ReturnError error, ProgressUseCase.ProgressCallback<V> callback) {
        mainHandler.post(() -> deliverCanceled(callback, error));
    }
}
