package com.calnerio.ekaikai.app.usecase;

import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.EspressoIdling;

/**
 * This class allow the execution of use cases in background thread. It manages the creation of threads and when
 * the result is ready it will notify on main (UI) thread.
 */
public class UseCaseExecutor {

    //region Static members

    public static UseCaseExecutor getInstance() {
        // The instance is created lazily on the first call and is backed by a ThreadDispatcher.
        if (instance == null) {
            instance = new UseCaseExecutor(new ThreadDispatcher());
        }

        return instance;
    }

    private static UseCaseExecutor instance;


    //endregion

    //region Constructors

    /**
     * This class is used to keep response to the main thread after a use case has been executed.
     */
    private final TaskDispatcher dispatcher;

    public UseCaseExecutor(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    //endregion

    //region Public methods

    /**
     * Asynchronous call
     *
     * @param useCase  The {@link UseCase} implementation to be executed in background.
     * @param callback The {@link UseCase.UseCaseCallback} to notify the caller with th use case result.
     */
    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValues>
    void execute(final UseCase<T, R> useCase, T requestValues,
                 UseCase.UseCaseCallback<R> callback) {
        final T values = requestValues;
        // The caller's callback is wrapped so every result goes through the dispatcher instead of
        // being invoked directly on the worker thread.
        final CallbackWrapper<R> wrapper = new CallbackWrapper<>(callback, this);

        //todo use case提前检查,降低idling resource 泄露风险
        EspressoIdling.increment();
        // The idling count was raised before the task was submitted, so tests see the app as busy
        // until the worker finishes the use case.
        dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (useCase) {
                    useCase.setRequestValues(values);
                    useCase.setUseCaseCallback(wrapper);
                    useCase.run();
                }

                // The count is only lowered while the resource reports busy, so it is never pushed
                // below idle.
                if (!EspressoIdling.getIdlingResource().isIdleNow()) {
                    EspressoIdling.decrement();
                }
            }
        });
    }

    /**
     * Synchronous call.
     */
    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValues>
    void syncExecute(final UseCase<T, R> useCase, T requestValues,
                     UseCase.UseCaseCallback<R> callback) {
        useCase.setRequestValues(requestValues);
        useCase.setUseCaseCallback(new CallbackWrapper<>(callback, this));
        // This runs on the calling thread and does not touch the idling count. Results still pass
        // through the dispatcher, so with ThreadDispatcher they arrive later on the main thread,
        // not before this method returns.
        useCase.run();
    }

    /**
     * Adapts any caller callback to ProgressCallback, so a use case can always report progress or
     * cancellation.
     */
    private final static class CallbackWrapper<V extends UseCase.ResponseValues> implements ProgressUseCase.ProgressCallback<V> {

        private final UseCase.UseCaseCallback<V> responseCallback;
        private final ProgressUseCase.ProgressCallback<V> progressCallback;
        private final UseCaseExecutor executor;

        public CallbackWrapper(UseCase.UseCaseCallback<V> responseCallback, UseCaseExecutor executor) {
            this.responseCallback = responseCallback;
            // Progress and cancel notifications reach the caller only if its callback implements
            // ProgressCallback. Otherwise EMPTY_CALLBACK drops them.
            if (responseCallback instanceof ProgressUseCase.ProgressCallback) {
                this.progressCallback = (ProgressUseCase.ProgressCallback<V>) responseCallback;
            } else {
                this.progressCallback = ProgressUseCase.EMPTY_CALLBACK;
            }
            this.executor = executor;
        }

        @Override
        public void onProgress(V progress) {
            executor.notifyProgress(progress, progressCallback);
        }

        @Override
        public void onSuccess(V response) {
            executor.notifyResponse(response, responseCallback);
        }

        @Override
        public void onCanceled(ReturnError error) {
            // Cancellation is sent through the dispatcher's cancel path, so the ProgressCallback
            // receives it via onCanceled.
            executor.dispatcher.onCanceled(error, progressCallback);
        }

        @Override
        public void onError(ReturnError error) {
            executor.notifyError(error, responseCallback);
        }
    }

    //endregion

    /**
     * Notify caller on the main UI thread that the use case has produced a response.
     */
    public <V extends UseCase.ResponseValues> void notifyResponse(final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        dispatcher.notifyResponse(response, useCaseCallback);
    }

    private <V extends UseCase.ResponseValues> void notifyError(final ReturnError error, final UseCase.UseCaseCallback<V> useCaseCallback) {
        dispatcher.onError(error, useCaseCallback);
    }

    public <V extends UseCase.ResponseValues> void notifyProgress(final V progress, final ProgressUseCase.ProgressCallback<V> progressCallback) {
        dispatcher.notifyProgress(progress, progressCallback);
    }


}
