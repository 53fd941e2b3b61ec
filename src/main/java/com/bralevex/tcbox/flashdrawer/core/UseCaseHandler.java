/*
 * Runs use cases on a TaskDispatcher. execute stores the request and wraps the caller's callback
 * so that results go back through the dispatcher's notifyResponse and onError. It also holds the
 * Espresso idling counter busy from scheduling until the run ends. A lazily created shared
 * instance uses a DefaultTaskDispatcher.
 */
package com.bralevex.tcbox.flashdrawer.core;

import com.bralevex.tcbox.flashdrawer.util.EspressoIdlingResource;

public class UseCaseHandler
{
    private final TaskDispatcher useCaseScheduler;

    public UseCaseHandler(TaskDispatcher useCaseScheduler) {
        this.useCaseScheduler = useCaseScheduler;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {
        useCase.setRequestValues(values);
        // With the wrapper, results reach the caller through the dispatcher instead of on whatever
        // thread onExecute reports from.
        useCase.setUseCaseCallback(new ForwardingCallback<>(callback, this));

        // 设置忙闲处理
        EspressoIdlingResource.increment();
        // The counter is raised before scheduling, so tests see the app as busy even while the
        // task is still queued.
        useCaseScheduler.execute(new Runnable() {
            @Override
            public void run() {
                useCase.run();
                // After the run, the counter is lowered unless the resource already reports idle.
                if (!EspressoIdlingResource.getIdlingResource().isIdleNow()) {
                    EspressoIdlingResource.decrement();
                }
            }
        });
    }

    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        useCaseScheduler.notifyResponse(response, useCaseCallback);
    }

    private <V extends UseCase.ResponseValue> void notifyError(int code, final String msg,
                               final UseCase.UseCaseCallback<V> useCaseCallback) {
        useCaseScheduler.onError(code, msg, useCaseCallback);
    }


    private static UseCaseHandler instance;

    public static UseCaseHandler getInstance() {
        if (instance == null) {
            instance = new UseCaseHandler(new DefaultTaskDispatcher());
        }
        return instance;
    }

    private static final class ForwardingCallback<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {

        private final UseCase.UseCaseCallback<V> callback;
        private final UseCaseHandler handler;

        public ForwardingCallback(UseCase.UseCaseCallback<V> callback, UseCaseHandler handler) {
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void onSuccess(V response) {
            handler.notifyResponse(response, callback);
        }

        @Override
        public void onError(int code, String msg) {
            handler.notifyError(code, msg, callback);
        }
    }
}
