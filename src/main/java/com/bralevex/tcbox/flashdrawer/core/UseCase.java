/*
 * Base class for one unit of work. A handler stores the request and callback, then calls run,
 * which brackets the subclass's onExecute with an executing flag. cancel sets a flag and calls
 * onCancel only while that flag is up.
 */
package com.bralevex.tcbox.flashdrawer.core;

public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue>
{
    private Q requestValues;
    private UseCaseCallback<P> useCaseCallback;

    public void setRequestValues(Q requestValues) {
        this.requestValues = requestValues;
    }

    public Q getRequestValues() {
        return requestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        return useCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        this.useCaseCallback = useCaseCallback;
    }

    private boolean executing = false;
    private boolean canceled = false;
    /**
     * canceled is cleared once onExecute returns, so isCanceled reads true only during the run in
     * which cancel was called.
     */
    void run() {
        executing = true;
        onExecute(requestValues);
        executing = false;
        canceled = false;
    }
    protected abstract void onExecute(Q requestValues);

    public void cancel() {
        if (!executing) return;

        canceled = true;
        onCancel();
    }

    protected void onCancel() {
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isExecuting() {
        return executing;
    }


    public interface RequestValues {
    }

    public interface ResponseValue {
    }

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError(int code, String msg);
    }
}
