package com.calnerio.ekaikai.app.usecase;

import com.calnerio.ekaikai.data.ReturnError;

/**
 * UseCase is the base class for all the application logic. This is the class that does work. (Eg:
 * a <code>GetTasksUseCase</code> will fetch data from repositories and transform it to the desired
 * format).
 *
 * @param <Q> the type that will be used as the input of the UseCase.
 * @param <P> the type that will represent the response from the UseCase.
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValues>
{


    private Q mRequestValues;
    private UseCaseCallback<P> mUseCaseCallback;
    private boolean mIsExecuting = false;
    private boolean mIsCanceled = false;

    public void setRequestValues(Q requestValues)
    {
        mRequestValues = requestValues;
    }

    public Q getRequestValues()
    {
        return mRequestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback()
    {
        return mUseCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback)
    {
        mUseCaseCallback = useCaseCallback;
    }

    /**
     * Executes the use case.
     */
    public void run()
    {
        // The flags wrap only a normal return. If executeUseCase throws, mIsExecuting stays true
        // and mIsCanceled keeps its value.
        mIsExecuting = true;
        executeUseCase(mRequestValues);
        mIsExecuting = false;
        // The cancel flag is cleared after each run, so a reused instance starts its next run
        // uncanceled.
        mIsCanceled = false;
    }

    public void cancel()
    {
        // Cancelling when no run is in progress is a no-op: no flag is set and onCancel is not
        // called.
        if (!mIsExecuting)
        {
            return;
        }
        // The flag is set before the hook runs, so onCancel and the running executeUseCase both
        // already see isCanceled() as true.
        mIsCanceled = true;
        onCancel();
    }

    /**
     * This hook runs on the thread that called cancel(), not on the thread running the use case.
     * By default it does nothing.
     */
    protected void onCancel()
    {

    }

    /**
     * The method called to run the use case.
     */
    protected abstract void executeUseCase(Q requestValues);

    /**
     * Data passed to a request.
     */
    public interface RequestValues
    {
    }

    /**
     * Data received from a request.
     */
    public interface ResponseValues
    {
    }

    /**
     * Callback for event feedback.
     */
    public interface UseCaseCallback<R>
    {
        void onSuccess(R response);

        void onError(ReturnError error);
    }

    public boolean isCanceled()
    {
        return mIsCanceled;
    }

    public boolean isExecuting()
    {
        return mIsExecuting;
    }
}
